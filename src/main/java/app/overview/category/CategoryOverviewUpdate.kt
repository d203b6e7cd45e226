/*
 * Sums the given expenses per category and pushes the results into a category overview fragment:
 * its graph, its total label and its CategoryAdapter. update launches in the caller's scope,
 * builds graph entries and list rows only for categories that have spending, then moves to a fresh
 * MainScope to assign them to the fragment and refresh the views. The viewModel's expense sum must
 * already hold a value.
 */
package app.overview.category

import android.widget.TextView
import com.peldetor.expensemanager.R
import app.expense.model.Category
import app.expense.model.Expense
import com.peldetor.lineargraphview2.LinearGraphView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.util.formatCurrency
import kotlin.math.roundToInt

class CategoryOverviewUpdate(private val observer: CategoryObserver,
                             private val expenses: List<Expense>) {

    fun update(scope: CoroutineScope) = scope.launch {
        val fragment = observer.fragment
        val viewModel = observer.viewModel
        // Percentages are taken against this total, not against the sum of the expenses given, so
        // they need not add up to 100. A total of 0 makes the division infinite, or NaN when the
        // cost is also 0, and roundToInt throws on NaN.
        val totalExpense = viewModel.getExpenseSum().value!!

        var cost: Float
        val costHashMap = hashMapOf<Int, Float>()
        // For example, expenses (category 1, 10), (category 2, 5), (category 1, 2.5) give {1:
        // 12.5, 2: 5}.
        for (expense in expenses) {
            val categoryId = expense.categoryId!!
            cost = if(costHashMap.containsKey(categoryId)) costHashMap[categoryId]!! else 0f
            costHashMap[categoryId] = cost + expense.amount
        }

        // Both lists are built afresh, so no rows from an earlier month linger, and the lists the
        // graph and the adapter show are only replaced on the main thread, never changed here.
        val categories = ArrayList<app.expense.data.Category>()
        val items = ArrayList<CategoryOverviewModel>()

        // Rows follow the order of getCategories, and categories with no expenses here are left
        // out.
        for(category in viewModel.getCategories()) {
            val categoryId = category.categoryId!!
            if(costHashMap.containsKey(categoryId)) {
                cost = costHashMap[categoryId]!!
                // toInt truncates, so a cost of 12.5 becomes 12 in the graph while the list row
                // keeps 12.5.
                categories.add(app.expense.data.Category(category.title, category.colorCode, cost.toInt()))
                // For example, a cost of 12.5 against a total of 50 gives 25.
                val percent = (100 * cost / totalExpense).roundToInt()
                items.add(CategoryOverviewModel(categoryId,
                        category.title, category.colorCode, cost, percent))
            }
        }

        // This MainScope is new on each call and is not tied to the scope passed to update.
        MainScope().launch {
            // The page may have been left meanwhile: no views to update then.
            if (fragment.view == null) return@launch
            fragment.categories = categories
            fragment.items = items
            val lineGraphView =
                    fragment.requireView().findViewById<LinearGraphView>(R.id.linear_graph_view)
            lineGraphView.setData(fragment.categories, totalExpense)
            lineGraphView.requestLayout()

            val textViewTotalExpense = fragment.requireView().findViewById<TextView>(R.id.total_expense)
            textViewTotalExpense.text = formatCurrency(totalExpense, fragment.viewModel.getSelectedCurrency())

            val adapter = fragment.recyclerAdapter
            // The adapter's whole list is replaced and fully refreshed.
            adapter.dataList = fragment.items
            adapter.notifyDataSetChanged()
        }
    }

}
