/*
 * Binds expenses into rows showing the title, a settled mark for paid items, the share of total as
 * a percentage rounded to two places, and the formatted amount. The currency comes from
 * MainActivity's view model, so the adapter's context must be that activity. The separator is
 * hidden only on the last row, so rows are divided without a trailing line.
 */
package app.graph

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.expense.model.Expense
import com.peldetor.expensemanager.R
import com.peldetor.expensemanager.ui.main.MainActivity
import kotlin.math.round
import app.util.formatCurrency

/**
 * Lists expenses with their share of [total] as a percentage and their formatted amount.
 */
class GraphExpenseAdapter(
        private val context: Context,
        var expenseList: MutableList<Expense>,
        private val total: Float
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ExpenseViewHolder
        val expense = expenseList[holder.adapterPosition]
        if (holder.adapterPosition == expenseList.size-1) {
            holder.separator.visibility = View.GONE
        } else {
            holder.separator.visibility = View.VISIBLE
        }
        if (expense.paid) {
            holder.settledImage.visibility = View.VISIBLE
        } else {
            holder.settledImage.visibility = View.GONE
        }
        holder.nameText.text = expenseList[holder.adapterPosition].title
        // Example: an amount of 250 with a total of 800 gives 31.25. With a total of 0, the float
        // division yields an infinite or NaN value, and that value is shown as text.
        val percent = expenseList[holder.adapterPosition].amount / total * 100
        // round the percentage to two decimal places
        val precision: Int = 2
        // After the loop scale is 10^precision: 100 for 2. Example: 12.3456 becomes
        // round(1234.56) / 100 = 12.35.
        var scale = 1.0f
        for (i in 0 until precision)  scale *= 10
        val percentRounded =  round(percent * scale) / scale
        holder.percentText.text = "$percentRounded %"
        holder.valueText.text = expense.amount.formatCurrency((context as MainActivity).viewModel.getCurrency().value!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated without attaching it to the parent, because the RecyclerView adds it
        // itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_expense_graph, parent, false)
        return ExpenseViewHolder(view)
    }

    override fun getItemCount(): Int {
        return expenseList.size
    }

    /**
     * The five row views are looked up once, when the holder is created, and reused on every bind.
     * A missing id throws here rather than during binding.
     */
    class ExpenseViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val settledImage: ImageView = itemView.findViewById<ImageView>(R.id.image_settled)!!
        val separator: View = itemView.findViewById<View>(R.id.separator_list_item_expense_graph)!!
        val nameText: TextView = itemView.findViewById<TextView>(R.id.text_expense_name)!!
        val percentText: TextView = itemView.findViewById<TextView>(R.id.text_expense_percent)!!
        val valueText: TextView = itemView.findViewById<TextView>(R.id.text_expense_value)!!
    }
}
