/*
 * Shows the expense graph screen using the activity-scoped MainActivityViewModel. On view creation
 * it sets the title, fires a graph-view event and refreshes the selected date. It then subscribes
 * one graph-data observer and two budget observers. findTopExpense and roundTo are public helpers
 * for picking the largest unpaid expense and rounding.
 */
package com.peldetor.expensemanager.ui.main.graph

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.graph.BudgetObserver
import app.expense.model.Expense
import app.expense.base.BaseEventActivity
import app.expense.base.BaseFragment
import app.expense.main.MainActivityViewModel
import app.graph.GraphDataObserver
import com.peldetor.expensemanager.R
import com.peldetor.expensemanager.ui.main.MainActivity

class GraphFragment : BaseFragment() {
    lateinit var viewModel: MainActivityViewModel


    // Returns the unpaid expense with the largest amount, or null if there is none.
    fun findTopExpense(list: List<Expense>): Expense? {
        val unpaidExpenses = ArrayList<Expense>()
        for (expense in list) {
            if (!expense.paid) {
                unpaidExpenses.add(expense)
            }
        }
        // Sorted largest first, so index 0 is the top one; unpaid amounts 5 and 9 plus a paid 12
        // leave [9, 5] and return 9. Equal amounts keep their input order.
        unpaidExpenses.sortWith(AmountComparator<Expense>())
        return if (unpaidExpenses.size > 0) unpaidExpenses.removeAt(0) else null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel =
            ViewModelProvider(activity!!).get(MainActivityViewModel::class.java)
        return inflater.inflate(R.layout.fragment_graph, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as MainActivity).setToolbarTitle("Expense Graph")
        (activity as BaseEventActivity).fireGraphViewEvent()
        // Clips the recycler's drawing to its view outline.
        requireView().findViewById<RecyclerView>(R.id.recycler_expense_graph).clipToOutline = true
        viewModel.updateSelectedDate(viewModel.calendar)
        viewModel.getExpensesAndIncomes().observe(
            viewLifecycleOwner,
            GraphDataObserver(this)
        )
        viewModel.getPaidExpenseSum().observe(
            viewLifecycleOwner,
            BudgetObserver(0, this)
        )
        viewModel.getMoneySaved().observe(
            viewLifecycleOwner,
            BudgetObserver(1, this)
        )
    }

    // Rounds n to i decimal places.
    fun roundTo(n: Float, i: Int): Float {
        // factor is 10^i; for i of 0 or less the loop does not run and n rounds to a whole number.
        // For roundTo(3.14159f, 2), 314.159 rounds to 314, giving 3.14. rint sends halves to even,
        // so 0.125 to two places gives 0.12.
        var factor = 1.0f
        for (x in 0 until i) {
            factor *= 10.0f
        }
        return Math.rint((factor * n).toDouble()).toFloat() / factor
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Orders expenses by descending amount.
    private class AmountComparator<T> :
        Comparator<T> {
        /**
         * The arguments are swapped so larger amounts sort first; any element that is not an
         * Expense throws ClassCastException.
         */
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                (o2 as Expense).amount,
                (o1 as Expense).amount
            )
        }

    }
}
