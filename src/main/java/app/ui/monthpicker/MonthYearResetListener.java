/*
 * Restores a month-year picker dialog to the date held in a Calendar when its reset label is
 * clicked.
 */
package app.ui.monthpicker;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.peldetor.expensemanager.R;

import com.peldetor.expensemanager.ui.main.monthpicker.MonthYearPickerDialog;

import java.util.Calendar;

public final class MonthYearResetListener implements View.OnClickListener {
    public final MonthYearPickerDialog dialog;
    public final NumberPicker monthPicker;
    /**
     * The calendar is read on every click, so whatever date it holds at that moment is the one
     * restored.
     */
    public final Calendar calendar;
    public final NumberPicker yearPicker;

    public MonthYearResetListener(MonthYearPickerDialog dialog, NumberPicker monthPicker, Calendar calendar, NumberPicker yearPicker) {
        this.dialog = dialog;
        this.monthPicker = monthPicker;
        this.calendar = calendar;
        this.yearPicker = yearPicker;
    }

    @Override
    public final void onClick(View view) {
        // Calendar.MONTH is zero-based, so March sets the month picker to 2. The picker's values
        // are expected to use the same numbering.
        monthPicker.setValue(calendar.get(Calendar.MONTH));
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        TextView resetLabel = (TextView) dialog.requireView().findViewById(R.id.text_reset);
        // The reset label is hidden but keeps its layout space.
        resetLabel.setVisibility(View.INVISIBLE);
    }
}
