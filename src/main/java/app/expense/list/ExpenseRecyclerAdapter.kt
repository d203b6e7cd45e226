/*
 * Shows a mutable list of expenses as rows with title, cost in the current currency, date, account
 * and category, and sends taps back through the adapter. Account and category are looked up in a
 * background coroutine and applied on the main thread only while the row's tag still holds the
 * same expense. The settle button and the title each get an ItemToggleListener that calls
 * togglePaid or toggleSelected. Those report to the ItemSelectionListener and keep one
 * selectedPosition, which setExpenses consults when a new list arrives. The context must be a
 * MainActivity, whose viewModel supplies currency, accounts and categories.
 */
package app.expense.list

import android.content.Context
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.expense.model.Expense
import app.iteminteraction.ItemSelectionListener
import com.peldetor.expensemanager.R
import com.peldetor.expensemanager.ui.customview.AccountView
import com.peldetor.expensemanager.ui.customview.CategoryView
import com.peldetor.expensemanager.ui.main.MainActivity
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.util.dpToPx
import app.util.formatCurrency

class ExpenseRecyclerAdapter(@JvmField val context: Context,
                             @JvmField val interactionListener: ItemSelectionListener,
                             @JvmField var expenses: MutableList<Expense>,
                             private val editable: Boolean)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every holder made in onCreateViewHolder is appended here and never removed, so the list
     * grows with the holders RecyclerView creates, not with the number of expenses.
     */
    private val viewHolders = mutableListOf<ExpenseHolder>()

    /**
     * Index into expenses of the one selected row, or NO_POSITION when none is selected; changed
     * by toggleSelected, togglePaid and setExpenses.
     */
    @JvmField var selectedPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_expense, parent, false)
        val expenseHolder = ExpenseHolder(view)
        viewHolders.add(expenseHolder)
        return expenseHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val expenseHolder = holder as ExpenseHolder
        // The expense is read at the holder's adapterPosition rather than the position argument.
        val expense = expenses[expenseHolder.adapterPosition]

        // Look up account and category off the main thread, then show them on the main thread,
        // unless the holder has been bound to another expense meanwhile
        expenseHolder.itemView.tag = expense
        GlobalScope.launch {
            // The !! on accountId and categoryId makes an expense without either throw inside this
            // coroutine.
            val account = (context as MainActivity).viewModel.getAccount(expense.accountId!!)
            val category = (context as MainActivity).viewModel.getCategory(expense.categoryId!!)
            MainScope().launch {
                // The check is by identity, so an equal but distinct Expense object from a later
                // setExpenses also counts as a different expense and is skipped.
                if (expenseHolder.itemView.tag !== expense) return@launch
                expenseHolder.accountView.setAccount(account)
                expenseHolder.categoryView.setCategory(category)
            }
        }

        expenseHolder.titleView.text = expense.title
        // The currency LiveData must already hold a value when a row is bound, or the !! throws.
        val currency = (context as MainActivity).viewModel.getCurrency().value!!
        expenseHolder.costView.text = formatCurrency(expense.amount, currency)

        // Both branches set the strike-through and the button's look explicitly, because holders
        // are recycled; a row reused from a paid expense would otherwise stay struck through.
        if(expense.paid) {
            expenseHolder.costView.apply { paintFlags = paintFlags or STRIKE_THRU_TEXT_FLAG }
            expenseHolder.doneButton.layoutParams.height = dpToPx(32f,context)
            expenseHolder.doneButton.background = null
            expenseHolder.doneButton.layoutParams.width = dpToPx(90f,context)
            expenseHolder.doneButton.setTextColor(ContextCompat.getColor(context, R.color.grayExpensePaid))
            expenseHolder.doneButton.text = context.getString(R.string.settled)
        }
        else {
            // Clears only the strike-through bit and keeps any other paint flags.
            expenseHolder.costView.apply { paintFlags = paintFlags and STRIKE_THRU_TEXT_FLAG.inv() }
            expenseHolder.doneButton.background = context.getDrawable(R.drawable.bg_button_splash)
            expenseHolder.doneButton.layoutParams.height = dpToPx(32f,context)
            expenseHolder.doneButton.layoutParams.width = dpToPx(90f,context)
            expenseHolder.doneButton.text = context.getString(R.string.settle)
            expenseHolder.doneButton.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
        }
        // Padding is zeroed after the background is set, since setting a background drawable can
        // apply that drawable's padding to the view.
        expenseHolder.doneButton.setPadding(0,0,0,0)

        // Dates show as two-digit day, two-digit month and four-digit year, with a fixed US locale
        // whatever the device language.
        val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        expenseHolder.dateView.text = dateFormat.format(expense.date)

        // New listeners are made on each bind; they keep the holder, so a click acts on the
        // holder's adapterPosition at click time.
        expenseHolder.doneButton.setOnClickListener(ItemToggleListener(ItemToggleListener.PAID, this, expenseHolder))
        expenseHolder.titleView.setOnClickListener(ItemToggleListener(ItemToggleListener.SELECTED, this, expenseHolder))
    }

    /**
     * type picks the action: PAID toggles paid, SELECTED toggles selection, and any other value
     * does nothing.
     */
    class ItemToggleListener(private val type: Int, private val adapter: ExpenseRecyclerAdapter,
                             private val holder: ExpenseHolder) : View.OnClickListener {
        override fun onClick(v: View) {
            when(type) {
                PAID -> adapter.togglePaid(holder)
                SELECTED -> adapter.toggleSelected(holder)
            }
        }

        companion object {
            const val PAID = 0
            const val SELECTED = 1
        }
    }

    /**
     * The paid toggle is always reported; in the editable list a selected row is also deselected
     * and redrawn, while the read-only list keeps its selection.
     */
    private fun togglePaid(holder: ExpenseHolder) {
        val expense = expenses[holder.adapterPosition]
        interactionListener.onPaidToggled(expense)

        if(editable) {
            if(selectedPosition == holder.adapterPosition) {
                interactionListener.onItemDeselected()
                selectedPosition = RecyclerView.NO_POSITION
                notifyItemChanged(holder.adapterPosition)
            }
        }
    }

    /**
     * Editable list: with nothing selected a tap selects the row, a tap on the selected row clears
     * it, and a tap on another row does nothing, e.g. with row 2 selected a tap on row 5 changes
     * nothing. Read-only list: every tap selects the tapped row and only that row is redrawn.
     */
    private fun toggleSelected(holder: ExpenseHolder) {
        val expense = expenses[holder.adapterPosition]
        val position = selectedPosition

        if(editable) {
            if(position == RecyclerView.NO_POSITION) {
                selectedPosition = holder.adapterPosition
                interactionListener.onItemSelected(expense)
                notifyItemChanged(holder.adapterPosition)
            }
            else if(position == holder.adapterPosition) {
                selectedPosition = RecyclerView.NO_POSITION
                interactionListener.onItemDeselected()
                notifyItemChanged(holder.adapterPosition)
            }
        } else {
            selectedPosition = holder.adapterPosition
            interactionListener.onItemSelected(expense)
            notifyItemChanged(holder.adapterPosition)
        }
    }

    override fun getItemCount(): Int = expenses.size

    fun setExpenses(value: List<Expense>) {
        // The old list is kept so the selected row's uid can be compared with the new list at the
        // same index.
        val previous = this.expenses
        this.expenses = value.toMutableList()
        // When a row was selected and the new list holds the same expense there, the editable list
        // reports it as removed and the read-only list reports it as changed. The selection is then
        // cleared.
        if(selectedPosition != RecyclerView.NO_POSITION && selectedPosition < value.size
                && previous[selectedPosition].uid == value[selectedPosition].uid) {

            if(editable) notifyItemRemoved(selectedPosition)
            else notifyItemChanged(selectedPosition)

            selectedPosition = RecyclerView.NO_POSITION
        } else {
            // Here the selection index is kept even when it now points at another expense or past
            // the end, e.g. index 4 with a new list of 3 items.
            notifyDataSetChanged()
        }
    }

    /**
     * Looks up the row's views once per holder; each !! throws if the inflated layout lacks that
     * id.
     */
    class ExpenseHolder(view: View) : RecyclerView.ViewHolder(view) {
        val accountView: AccountView = itemView.findViewById<AccountView>(R.id.account_view)!!
        val categoryView: CategoryView = itemView.findViewById<CategoryView>(R.id.category_view)!!
        val titleView: TextView = itemView.findViewById<TextView>(R.id.text_title)!!
        val costView: TextView = itemView.findViewById<TextView>(R.id.text_cost)!!
        val dateView: TextView = itemView.findViewById<TextView>(R.id.text_date)!!
        val container: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.container)!!
        val doneButton: Button = itemView.findViewById<Button>(R.id.image_done)!!
    }

}
