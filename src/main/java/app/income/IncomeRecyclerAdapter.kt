/*
 * Lists Income entries in a RecyclerView, one row per income with its title, account, amount in
 * the view model's currency and date. The list comes in through the constructor or setIncomes, and
 * getItemCount follows whatever list is current. onCreateViewHolder inflates a row and ViewHolder
 * keeps its subviews, which onBindViewHolder then fills. The account is fetched in a coroutine and
 * shown only if the row still holds the same income. Tapping a row hands the income to the
 * interaction listener as an INCOME entry.
 */
package app.income

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.expense.main.MainActivityViewModel
import app.iteminteraction.ItemSelectionListener
import app.expense.model.Income
import app.util.formatCurrency
import app.util.handleItem
import com.peldetor.expensemanager.R
import com.peldetor.expensemanager.ui.customview.AccountView
import com.peldetor.expensemanager.ui.main.MainActivity
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class IncomeRecyclerAdapter(
    private val context: Context,
    private val interactionListener: ItemSelectionListener,
    @JvmField var incomes: List<Income>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaces the whole list, so every visible row is rebound, as no per-item change is reported.
     */
    fun setIncomes(incomes: List<Income>) {
        this.incomes = incomes
        notifyDataSetChanged()
    }

    /**
     * Looks each subview up once per inflated row, so rebinding only sets values.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.text_income_title)
        val valueView: TextView = itemView.findViewById(R.id.text_income_value)
        val dateView: TextView = itemView.findViewById(R.id.text_income_date)
        val container: ConstraintLayout = itemView.findViewById(R.id.container)
        val accountView: AccountView =
            itemView.findViewById(R.id.category_view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_income, parent, false)
        // Forces full width and content height on every row, whatever the inflated root's own
        // params are.
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val income = incomes[holder.adapterPosition]
        val viewHolder = holder as ViewHolder
        viewHolder.titleView.text = income.title
        // Look the account up off the main thread, then show it on the main thread, unless the
        // holder has been bound to another income meanwhile
        viewHolder.itemView.tag = income
        GlobalScope.launch {
            // The context must be a MainActivity and the income must have a non-null accountId, or
            // the coroutine throws.
            val account = (context as MainActivity).viewModel
                .getAccount(income.accountId!!)
            MainScope().launch {
                if (viewHolder.itemView.tag !== income) return@launch
                viewHolder.accountView.setAccount(account)
            }
        }
        // The currency LiveData must already hold a value when rows are bound.
        viewHolder.valueView.text = income.amount.formatCurrency(
            (context as MainActivity).viewModel.getCurrency().value!!
        )

        // Dates always show as two-digit day, two-digit month and four-digit year, whatever the
        // device locale.
        val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        viewHolder.dateView.text = dateFormat.format(income.date)
        viewHolder.container.setOnClickListener {
            // Reads the income again at the holder's position when tapped, rather than using the
            // one captured at bind time, and passes its copy().
            interactionListener.handleItem(
                MainActivityViewModel.EntryType.INCOME,
                income = incomes[holder.adapterPosition].copy()
            )
        }
    }

    override fun getItemCount(): Int {
        return incomes.size
    }
}
