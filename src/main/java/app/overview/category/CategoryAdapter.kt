/*
 * Shows one row per category summary with a colour swatch, title, percentage and amount in the
 * selected currency; tapping a row navigates to the expense screen with that category's id. The
 * nav controller is taken from MainActivity once, when the adapter is built. dataList is replaced
 * from outside, followed by notifyDataSetChanged.
 */
package app.overview.category

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.peldetor.expensemanager.R
import com.peldetor.expensemanager.ui.main.MainActivity
import app.util.formatCurrency

class CategoryAdapter(private val context: Context, var dataList: MutableList<CategoryOverviewModel>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * If this is null when the adapter is built, row taps do nothing, because navigate is called
     * through ?.
     */
    private val navController: NavController? = MainActivity.getNavController()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context!!)
                .inflate(R.layout.list_category_overview, parent, false)
        return CategoryHolder(view)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val categoryOverviewModel = dataList[holder.adapterPosition]
        // colorCode must be in a form Color.parseColor accepts, such as #RRGGBB, or binding throws
        // IllegalArgumentException.
        val categoryHolder = holder as CategoryHolder

        (categoryHolder.colorIndicator).setBackgroundColor(Color.parseColor(categoryOverviewModel.colorCode))
        categoryHolder.titleView.text = categoryOverviewModel.title
        // The whole-number percent is filled into the percent_string resource.
        categoryHolder.percentView.text = context.getString(R.string.percent_string,categoryOverviewModel.percent)
        categoryHolder.amountView.text = formatCurrency(categoryOverviewModel.amount,
                (context as MainActivity).viewModel.getSelectedCurrency())

        // The click lambda captures the model of this bind; rebinding the holder replaces the
        // listener with one for the new row.
        categoryHolder.container.setOnClickListener {
            val bundle = Bundle()
            // The category id is passed to the destination in a Bundle under the key category_id.
            bundle.putInt("category_id", categoryOverviewModel.id)
            navController?.navigate(R.id.action_global_expenseFragment, bundle, null)
        }
    }

    class CategoryHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById<TextView>(R.id.text_title)!!
        val colorIndicator: View = itemView.findViewById<View>(R.id.color_code_indicator)!!
        val percentView: TextView = itemView.findViewById<TextView>(R.id.text_percent)!!
        val amountView: TextView = itemView.findViewById<TextView>(R.id.text_amount)!!
        val container: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.container)!!
    }
}
