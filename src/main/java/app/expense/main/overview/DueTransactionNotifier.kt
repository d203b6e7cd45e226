/*
 * When invoked, schedules a notification for every expense in the list that is marked to notify
 * and is still unpaid.
 */
package app.expense.main.overview

import app.expense.model.Expense
import com.peldetor.expensemanager.ui.main.MainActivity

class DueTransactionNotifier(private val observer: OverviewDataObserver, private val expenses: List<Expense>) :
    () -> Unit {
    override fun invoke() {
        for (expense in expenses) {
            if (expense.notify && !expense.paid) {
                val activity: MainActivity = observer.fragment.activity as MainActivity
                // While the activity's service is unbound, that expense is skipped and nothing is
                // scheduled for it.
                if (activity.bound) {
                    activity.notificationService.scheduleNotification(expense)
                }
            }
        }
    }
}
