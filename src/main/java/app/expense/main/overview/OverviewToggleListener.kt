package app.expense.main.overview

import android.widget.Button
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import app.expense.base.BaseEventActivity as ProjectActivity
import app.expense.model.Expense
import app.expense.model.Income
import com.peldetor.expensemanager.R
import com.peldetor.expensemanager.ui.main.overview.OverviewFragment

/**
 * Switches the overview list between expenses and incomes. Any checked id other than
 * radio_expenses is treated as incomes.
 */
class OverviewToggleListener(private val fragment: OverviewFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val list: List<*>
        val adapter: RecyclerView.Adapter<*>
        val recyclerView: RecyclerView
        val button: Button = fragment.requireView().findViewById(R.id.button_add_transaction)
        if (checkedId == R.id.radio_expenses) {
            button.setText(fragment.getString(R.string.cta_add_expense))
            val (_, second) = fragment.viewModel.getExpensesAndIncomes().value!! as Pair<List<Income>, List<Expense>>
            // At most five entries are shown
            val expenses = second.toMutableList().subList(0, if (second.size <= 5) second.size else 5)
            list = expenses
            fragment.expenseRecyclerAdapter.setExpenses(expenses)
            recyclerView = fragment.requireView().findViewById(R.id.recycler_expense)
            adapter = fragment.expenseRecyclerAdapter
        } else {
            button.setText(fragment.getString(R.string.cta_add_income))
            val (first, _) = fragment.viewModel.getExpensesAndIncomes().value!! as Pair<List<Income>, List<Expense>>
            // Same five-entry cap as expenses: 3 incomes show 3, 8 incomes show 5.
            val incomes = first.toMutableList().subList(0, if (first.size <= 5) first.size else 5)
            list = incomes
            fragment.incomeRecyclerAdapter.setIncomes(incomes)
            recyclerView = fragment.requireView().findViewById(R.id.recycler_expense)
            adapter = fragment.incomeRecyclerAdapter
        }
        // Both branches use recycler_expense; only the adapter attached to it changes.
        recyclerView.adapter = adapter
        // The empty state follows the shown count, which is at most five.
        fragment.setNoTransactionState(list.size)
        val projectActivity: ProjectActivity = fragment.activity!! as ProjectActivity
        projectActivity.fireRadioExpenseIncomeEvent(if (checkedId == R.id.radio_expenses) "expense" else "income")
    }
}
