/*
 * Switches the overview list between expenses and incomes when the radio selection changes. It
 * relabels the add button and loads at most five entries of the chosen kind from the view model's
 * current pair into the matching adapter. It then attaches that adapter to the shared recycler
 * view, updates the empty state and reports the choice as an event. Any checked id other than the
 * expenses radio is treated as incomes.
 */
package app.expense.main.overview

import android.widget.Button
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import app.expense.base.BaseEventActivity
import com.peldetor.expensemanager.R
import com.peldetor.expensemanager.ui.main.overview.OverviewFragment

class OverviewToggleListener(private val fragment: OverviewFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val shownItems: List<*>
        val adapter: RecyclerView.Adapter<*>
        val recyclerView: RecyclerView
        val addButton: Button = fragment.requireView().findViewById(R.id.button_add_transaction)
        if (checkedId == R.id.radio_expenses) {
            addButton.setText(fragment.getString(R.string.cta_add_expense))
            // The pair holds incomes first and expenses second. Its value must already be loaded,
            // or the !! throws.
            val (_, allExpenses) = fragment.viewModel.getExpensesAndIncomes().value!!
            // At most five entries are shown
            val expenses = allExpenses.toMutableList().subList(0, if (allExpenses.size <= 5) allExpenses.size else 5)
            shownItems = expenses
            fragment.expenseRecyclerAdapter.setExpenses(expenses)
            recyclerView = fragment.requireView().findViewById(R.id.recycler_expense)
            adapter = fragment.expenseRecyclerAdapter
        } else {
            addButton.setText(fragment.getString(R.string.cta_add_income))
            val (allIncomes, _) = fragment.viewModel.getExpensesAndIncomes().value!!
            val incomes = allIncomes.toMutableList().subList(0, if (allIncomes.size <= 5) allIncomes.size else 5)
            shownItems = incomes
            fragment.incomeRecyclerAdapter.setIncomes(incomes)
            // Both branches use the same recycler view, so only the adapter attached to it
            // changes.
            recyclerView = fragment.requireView().findViewById(R.id.recycler_expense)
            adapter = fragment.incomeRecyclerAdapter
        }
        recyclerView.adapter = adapter
        // The count passed here is that of the capped list, so it is zero only when there are no
        // entries of that kind at all.
        fragment.setNoTransactionState(shownItems.size)
        val eventActivity: BaseEventActivity = fragment.activity!! as BaseEventActivity
        // The event name is derived from the same checked id, so it matches the branch taken
        // above.
        eventActivity.fireRadioExpenseIncomeEvent(if (checkedId == R.id.radio_expenses) "expense" else "income")
    }
}
