/*
 * Sorts mixed Expense and Income items newest first by comparing second's date time to first's;
 * anything else fails the Income cast.
 */
package com.peldetor.expensemanager.ui.main.account

import app.expense.model.Expense
import app.expense.model.Income

class DateComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T) = ((if (second is Expense) {
        second.date
    } else {
        (second as Income).date
    }).time.compareTo((if (first is Expense) {
        first.date
    } else {
        (first as Income).date
    }).time))
}
