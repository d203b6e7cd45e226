/*
 * Computes expense and income totals for every account over the period held by the fragment's view
 * model calendar. It then hands the finished list to the fragment's adapter on the main thread.
 * start launches this work in the given scope, and load can also be called directly from a
 * coroutine.
 */
package app.overview.category

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AccountTotalsLoader(
    private val scope: CoroutineScope,
    private val observer: AccountOverviewObserver
) {

    /** Runs load in the loader's scope; nothing else starts it. */
    fun start() = scope.launch { load() }

    suspend fun load() {
        val accountOverviews: ArrayList<AccountOverviewModel> = ArrayList()
        for (account in observer.viewModel.getAccounts()) {
            // Every account must have an id. A null id throws here and ends the whole load.
            val accountId: Int = account.accountId!!
            val expenses = observer.viewModel.getExpensesForPeriod(
                accountId,
                observer.fragment.getViewModel().calendar
            )
            val incomes = observer.viewModel.getIncomesForPeriod(
                accountId,
                observer.fragment.getViewModel().calendar
            )
            // Amounts are summed as Float. For example, expenses of 10.5 and 4.5 give 15.0, and an
            // account with no transactions gets 0.0.
            var expenseTotal: Float = 0.0f
            val expenseIterator = expenses.iterator()
            while (expenseIterator.hasNext()) {
                expenseTotal += expenseIterator.next().amount
            }
            var incomeTotal: Float = 0.0f
            val incomeIterator = incomes.iterator()
            while (incomeIterator.hasNext()) {
                incomeTotal += incomeIterator.next().amount
            }
            accountOverviews.add(
                AccountOverviewModel(
                    accountId,
                    account.title,
                    account.colorCode,
                    incomeTotal,
                    expenseTotal
                )
            )
        }
        // The adapter is updated in a new coroutine on the main dispatcher. The list is swapped
        // and redrawn on the UI thread whichever thread load ran on.
        MainScope().launch {
            val recyclerAdapter = observer.fragment.recyclerAdapter
            recyclerAdapter.items = accountOverviews
            recyclerAdapter.notifyDataSetChanged()
        }
    }
}
