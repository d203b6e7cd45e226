package app.expense.base

import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The calendar's month as a range: the first millisecond of its first day to the last millisecond
 * of its last day. The calendar itself is not moved.
 */
fun getMonthRange(calendar: Calendar): Pair<Date, Date> {
    val start = calendar.clone() as Calendar
    start.set(Calendar.DAY_OF_MONTH, 1)
    start.set(Calendar.HOUR_OF_DAY, 0)
    start.set(Calendar.MINUTE, 0)
    start.set(Calendar.SECOND, 0)
    start.set(Calendar.MILLISECOND, 0)
    val end = start.clone() as Calendar
    end.add(Calendar.MONTH, 1)
    end.add(Calendar.MILLISECOND, -1)
    return Pair(start.time, end.time)
}

/** Number of days in the calendar's month. */
fun Calendar.getDaysInMonth(): Int = getActualMaximum(Calendar.DAY_OF_MONTH)

/** The calendar's month name, e.g. "February", for the toolbar label. */
fun getDateLabel(calendar: Calendar): String =
    calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())!!
