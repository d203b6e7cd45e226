/*
 * Binds per-account totals to list rows. Each row shows the account's color, title, and expense
 * and income totals formatted in the activity's current currency. Tapping a row navigates to the
 * account screen with the account id as its argument. The items list is replaced from outside, and
 * the new rows appear only after the caller notifies the adapter.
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
import app.util.formatCurrency
import com.peldetor.expensemanager.R
import com.peldetor.expensemanager.ui.main.MainActivity

class AccountOverviewAdapter(
    private val context: Context,
    dataList: List<AccountOverviewModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Taken once, when the adapter is built. If it is null, row taps do nothing.
     */
    private val navController: NavController? = MainActivity.getNavController()

    var items: List<AccountOverviewModel> = dataList

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Indexes items by the holder's adapter position rather than by the position argument.
        val holderPos = holder.adapterPosition
        val accountOverviewModel: AccountOverviewModel = items.get(holderPos)
        val accountHolder: AccountViewHolder = holder as AccountViewHolder
        // colorCode must be a string Color.parseColor accepts, such as "#RRGGBB". Any other string
        // makes the parse throw.
        accountHolder.colorIndicator.setBackgroundColor(Color.parseColor(accountOverviewModel.colorCode))
        accountHolder.titleText.text = accountOverviewModel.title
        // The context must be a MainActivity whose currency value is already set. Otherwise the
        // cast or the !! throws.
        accountHolder.expenseText.text = formatCurrency(
            accountOverviewModel.expenseTotal,
            (context as MainActivity).viewModel.getCurrency().value!!
        )
        accountHolder.incomeText.text = formatCurrency(
            accountOverviewModel.incomeTotal,
            context.viewModel.getCurrency().value!!
        )
        accountHolder.containerLayout.setOnClickListener {
            val bundle = Bundle()
            // The id travels under the key account_id for the destination screen to read.
            bundle.putInt(
                "account_id",
                accountOverviewModel.id
            )
            navController?.navigate(
                R.id.action_global_accountIntoFragment,
                bundle,
                null
            )
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AccountViewHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.list_account_overview, viewGroup, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class AccountViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {

        /**
         * Each id must exist in list_account_overview, or the !! throws when the holder is
         * created.
         */
        val titleText: TextView = view.findViewById<TextView>(R.id.text_title)!!
        val colorIndicator: View = view.findViewById<View>(R.id.color_code_indicator)!!
        val incomeText: TextView = view.findViewById<TextView>(R.id.text_account_income)!!
        val expenseText: TextView = view.findViewById<TextView>(R.id.text_account_expense)!!
        val containerLayout: ConstraintLayout = view.findViewById<ConstraintLayout>(R.id.container)!!
    }
}
