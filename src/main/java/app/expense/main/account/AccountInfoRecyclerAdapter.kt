/*
 * Shows a mixed list of expenses and incomes in a RecyclerView, using a different row layout for
 * each kind. The view type is chosen per position, with 1 for Expense and 2 for anything else, and
 * that value decides which holder is inflated and how it is bound. While a row is bound, the
 * amount is formatted with the currency from MainActivity's view model. An expense's category is
 * loaded on a background coroutine and applied on the main thread only if the row still shows that
 * expense. Tapping a row sends a copy of its entry and its entry type to the
 * ItemSelectionListener.
 */
package app.expense.main.account

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.expense.main.MainActivityViewModel
import app.iteminteraction.ItemSelectionListener
import app.expense.model.Expense
import app.expense.model.Income
import com.peldetor.expensemanager.R
import com.peldetor.expensemanager.ui.customview.CategoryView
import com.peldetor.expensemanager.ui.main.MainActivity
import app.util.formatCurrency
import app.util.handleItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Items should be Expense or Income objects; any item that is not an Expense is later cast to
 * Income, and that cast throws if the item is neither.
 */
class AccountInfoRecyclerAdapter(
    private val context: Context,
    private val interactionListener: ItemSelectionListener,
    var items: List<Any>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class IncomeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById(R.id.text_income_title)
        val valueText: TextView = view.findViewById(R.id.text_income_value)
        val dateText: TextView = view.findViewById(R.id.text_income_date)
        val containerLayout: ConstraintLayout = view.findViewById(R.id.container)
    }

    class ExpenseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val containerLayout: ConstraintLayout = view.findViewById(R.id.container)
        val titleText: TextView = view.findViewById(R.id.text_title)
        val costText: TextView = view.findViewById(R.id.text_cost)
        val dateText: TextView = view.findViewById(R.id.text_date)
        val categoryView: CategoryView = view.findViewById(R.id.categoryView)
        val settledText: TextView = view.findViewById(R.id.text_settled)
    }

    /**
     * The numbers here must match the checks in onCreateViewHolder: 1 means Expense and 2 means
     * any other item.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is Expense) {
            1
        } else {
            2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_acc_info_expense, parent, false)
            ExpenseViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_acc_info_income, parent, false)
            IncomeViewHolder(view)
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IncomeViewHolder) {

            // The item is read through adapterPosition rather than the position parameter.
            val item = (items[holder.adapterPosition] as Income)
            holder.titleText.text = item.title
            holder.valueText.text =
                item.amount.formatCurrency((context as MainActivity).viewModel.getCurrency().value!!)
            // The date is formatted as day, month and four-digit year, separated by dashes, with
            // US locale rules.
            val format = SimpleDateFormat("dd-MM-yyyy", Locale.US)
            holder.dateText.text = format.format(item.date)

            holder.containerLayout.setOnClickListener {
                // The item is looked up again when the row is clicked, so the click uses whatever
                // item is at the holder's position at that moment.
                val clickedIncome = items[holder.adapterPosition] as Income
                interactionListener.handleItem(MainActivityViewModel.EntryType.INCOME, income = clickedIncome.copy())
            }

        } else if (holder is ExpenseViewHolder) {

            val item = items[holder.adapterPosition] as Expense
            // Look up the category in the background, then show it on the main thread, unless the
            // holder has been bound to another expense meanwhile
            holder.itemView.tag = item
            GlobalScope.launch {
                // This runs off the main thread through GlobalScope, and categoryId must be
                // non-null.
                val category = (context as MainActivity).viewModel.getCategory(item.categoryId!!)
                MainScope().launch {
                    // The identity check (!==) compares object references, so even an equal but
                    // separate Expense object bound later makes this result be dropped.
                    if (holder.itemView.tag !== item) return@launch
                    holder.categoryView.setCategory(category)
                }
            }

            // The settled label is set explicitly in both branches because recycled holders may
            // still show the previous row's state.
            if (item.paid) {
                holder.settledText.visibility = View.VISIBLE
            } else {
                holder.settledText.visibility = View.GONE
            }
            holder.titleText.text = item.title
            holder.costText.text =
                (item.amount).formatCurrency((context as MainActivity).viewModel.getCurrency().value!!)

            val format = SimpleDateFormat("dd-MM-yyyy", Locale.US)
            holder.dateText.text = format.format(item.date)

            // Passing a copy means the listener does not get the same object that is stored in
            // items.
            holder.containerLayout.setOnClickListener {
                val clickedExpense = items[holder.adapterPosition] as Expense
                interactionListener.handleItem(MainActivityViewModel.EntryType.EXPENSE, clickedExpense.copy())
            }
        }
    }
}
