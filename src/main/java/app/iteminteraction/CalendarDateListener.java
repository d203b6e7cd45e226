/*
 * Takes the date chosen in a DatePickerDialog and writes it into the fragment's shared calendar.
 * It then tints the calendar icon with the accent color and shows the formatted date and time in
 * the detail label. While the fragment's datePickerShowing flag is set, it also checks the notify
 * chip and clears the flag. Because the calendar belongs to the fragment, later reads of it there
 * see the picked date.
 */
package app.iteminteraction;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetor.expensemanager.R;

import com.peldetor.expensemanager.ui.main.iteminteraction.ItemInteractionFragment;
import com.github.okdroid.checkablechipview.CheckableChipView;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

import utils.DateUtils;

public final class CalendarDateListener implements DatePickerDialog.OnDateSetListener {
    public final ItemInteractionFragment fragment;

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker and Calendar.MONTH both count months from zero. Picking March 5 gives month = 2,
        // which is stored as is.
        this.fragment.calendar.set(Calendar.YEAR, year);
        // Only year, month and day are set, so the time shown in the label is whatever hour and
        // minute the calendar already held.
        this.fragment.calendar.set(Calendar.MONTH, month);
        this.fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        ImageView imageView = (ImageView) this.fragment.findCachedView(R.id.image_calendar);
        Context context = this.fragment.getContext();
        // When the context is null, the calendar has already been updated, and the method then
        // throws a NullPointerException without changing any view.
        if (context != null) {
            imageView.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.colorAccent));
            TextView calendarDetail = (TextView) this.fragment.findCachedView(R.id.text_calendar_detail);
            Intrinsics.checkExpressionValueIsNotNull(calendarDetail, "text_calendar_detail");
            calendarDetail.setText(this.fragment.getString(R.string.calendar_indicator_item_fragment, DateUtils.formatDate(this.fragment.calendar), DateUtils.formatTime(this.fragment.calendar)));
            // Clearing the flag limits the automatic chip check to one date set per raising of the
            // flag. Later date changes leave the chip as the user left it.
            if (this.fragment.datePickerShowing) {
                CheckableChipView notifyCheck = (CheckableChipView) this.fragment.findCachedView(R.id.check_notify);
                Intrinsics.checkExpressionValueIsNotNull(notifyCheck, "check_notify");
                notifyCheck.setChecked(true);
                this.fragment.datePickerShowing = false;
            }
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public CalendarDateListener(ItemInteractionFragment itemInteractionFragment) {
        this.fragment = itemInteractionFragment;
    }

}
