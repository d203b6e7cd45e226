/*
 * A bottom-sheet picker for a month and year, starting from the "month" (0-based) and "year"
 * arguments, with the year range reaching ten years either side of the start year. Pressing select
 * writes the chosen pair to the activity-scoped view model and refreshes its selected date. It
 * then fires a change-month event with 1-based months and dismisses. Every dismissal asks
 * MainActivity to refresh its current fragment. A reset link appears only when the starting month
 * is not today's month.
 */
package com.peldetor.expensemanager.ui.main.monthpicker

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.peldetor.expensemanager.R
import app.expense.base.BaseEventActivity
import app.ui.monthpicker.MonthYearResetListener
import com.peldetor.expensemanager.ui.main.MainActivity
import app.expense.main.MainActivityViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Calendar
import java.util.Date

class MonthYearPickerDialog : BottomSheetDialogFragment() {
    lateinit var viewModel: MainActivityViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This is assigned here so it already exists when the select button, wired up in
        // onViewCreated, uses it.
        viewModel = ViewModelProvider(activity!!).get(MainActivityViewModel::class.java)
        return inflater.inflate(R.layout.dialog_date_picker, container, false)
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme;
    }

    /**
     * Runs on any dismissal, whether after select or after cancelling, so the visible fragment
     * reloads either way.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as MainActivity).refreshCurrentFragment()

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val monthPicker: NumberPicker = view.findViewById(R.id.picker_month)
        val yearPicker: NumberPicker = view.findViewById(R.id.picker_year)
        // The twelve labels map to values 0 through 11, matching the zero-based numbering of
        // Calendar.MONTH.
        monthPicker.displayedValues = arrayOf("Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec")
        monthPicker.minValue = 0
        monthPicker.maxValue = 11
        monthPicker.value = arguments!!.getInt("month")
        // For a start year Y, the picker allows Y−10 through Y+10 and starts at Y.
        yearPicker.minValue = arguments!!.getInt("year") - 10
        yearPicker.maxValue = arguments!!.getInt("year") + 10
        yearPicker.value = arguments!!.getInt("year")

        val currentCalendar = Calendar.getInstance()
        currentCalendar.time = Date()
        val currentMonth = currentCalendar.get(Calendar.MONTH)
        val currentYear = currentCalendar.get(Calendar.YEAR)
        // Offer a reset only when the shown month is not the current one
        if (currentMonth != arguments!!.getInt("month") || currentYear != arguments!!.getInt("year")) {
            requireView().findViewById<TextView>(R.id.text_reset).visibility = View.VISIBLE
            // The reset listener gets both pickers and today's calendar, so it can move the
            // pickers back to the current month.
            requireView().findViewById<TextView>(R.id.text_reset).setOnClickListener(MonthYearResetListener(this, monthPicker, currentCalendar, yearPicker))
        }
        requireView().findViewById<Button>(R.id.button_select).setOnClickListener {
            val newMonth = monthPicker.value
            val newYear = yearPicker.value
            // The month passed here is the raw zero-based picker value.
            viewModel.setYearMonth(newYear, newMonth)
            viewModel.updateSelectedDate(viewModel.calendar)
            val eventActivity = activity!! as BaseEventActivity
            // Old and new months are shifted to 1-based, so picker value 0 becomes 1. The old
            // values come from the arguments, not from the pickers.
            eventActivity.fireChangeMonthEvent(arguments!!.getInt("month") + 1, arguments!!.getInt("year"), newMonth + 1, newYear)
            dismiss()
        }
    }

}
