/*
 * Redraws the graph screen of the given fragment each time the observed pair changes. The second
 * element of the pair is copied, and a sorted copy goes to the line graph. One expense, picked by
 * the fragment, fills the highlighted card, and the remaining expenses fill a recycler list. The
 * income sum and currency are read from the fragment's view model on every call, so both must
 * already hold values. Views are found through requireView, so the fragment's view must exist when
 * a change arrives.
 */
package app.graph

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldetor.expensemanager.R
import app.expense.model.Expense
import com.peldetor.expensemanager.ui.customview.LinearGraphView
import com.peldetor.expensemanager.ui.main.graph.GraphFragment
import app.util.formatCurrency

/**
 * Draws the graph from a sorted copy of the expenses, shows the top expense on its own
 * and lists the remaining expenses below.
 */
class GraphDataObserver<T>(private val fragment: GraphFragment) : Observer<T> {
    override fun onChanged(t: T) {
        // Unchecked cast: only the second element is used, and it must be a MutableList<Expense>.
        // It is the view model's shared list, so this works on a copy of it.
        val expensesWithDataRaw = t as Pair<*, MutableList<Expense>>
        val expenses = expensesWithDataRaw.second.toMutableList()
        // Sorting runs only with two or more items, and zero or one item is copied as is. Either
        // way the result is a new mutable list, so the graph gets its own list and not the one
        // edited below.
        val sortedExpenses = (if (expenses.size > 1) {
            expenses.toTypedArray().apply {
                sortWith(PinnedFirstComparator())
            }.asList()
        } else expenses.toList()).toMutableList()

        (fragment.requireView().findViewById<LinearGraphView>(R.id.linear_graph)).run {
            setData(sortedExpenses,(fragment.viewModel.getIncomeSum().value!!).toFloat())
        }

        // The top expense is picked from the unsorted copy. A null result takes the run branch,
        // which hides the card's detail, title and button and shows only the subtitle.
        val topExpense: Expense? = fragment.findTopExpense(expenses)

        topExpense?.let {
            fragment.requireView().findViewById<TextView>(R.id.text_costly_expense_detail)
                    .visibility = View.VISIBLE
            fragment.requireView().findViewById<Button>(R.id.button_settle_max_expense)
                    .visibility = View.VISIBLE
            fragment.requireView().findViewById<TextView>(R.id.text_costly_expense_title)
                    .visibility = View.VISIBLE
            fragment.requireView().findViewById<TextView>(R.id.text_costly_expense_subtitle).text =
                    "Major upcoming expense"
            fragment.requireView().findViewById<Button>(R.id.button_settle_max_expense)
                    .setOnClickListener(GraphItemClickListener(fragment, it))
            fragment.requireView().findViewById<TextView>(R.id.text_costly_expense_title).text = it.title
            fragment.requireView().findViewById<TextView>(R.id.text_costly_expense_detail).text =
                    it.amount.formatCurrency(fragment.viewModel.getCurrency().value!!)
        } ?: run {
            fragment.requireView().findViewById<TextView>(R.id.text_costly_expense_subtitle).text =
                    "No Pending Expense this month \\m/"
            fragment.requireView().findViewById<TextView>(R.id.text_costly_expense_detail)
                    .visibility = View.GONE
            fragment.requireView().findViewById<TextView>(R.id.text_costly_expense_title)
                    .visibility = View.GONE
            fragment.requireView().findViewById<Button>(R.id.button_settle_max_expense)
                    .visibility = View.GONE
        }

        // This removes the first element equal to the top expense from the unsorted copy only. The
        // recycler list then shows the others in their incoming order, while the graph still draws
        // every expense. When there is no top expense, nothing matches.
        if (expenses.contains(topExpense))
            expenses.remove(topExpense)

        fragment.requireView().findViewById<RecyclerView>(R.id.recycler_expense_graph).run {
            layoutManager = LinearLayoutManager(fragment.activity!!)
            adapter = GraphExpenseAdapter(fragment.context!!, expenses, fragment.viewModel.getIncomeSum().value!!.toFloat())
        }
    }
}
