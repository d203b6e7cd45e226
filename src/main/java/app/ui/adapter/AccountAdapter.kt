/*
 * Shows the accounts list in a RecyclerView, one row per entry, each with a title, a colour swatch
 * and a delete icon. Tapping a row passes a copy of that account to the selection listener as an
 * ACCOUNT entry. Confirming the delete dialog asks the main screen's view model to remove the
 * account and then fires a delete-account event on the activity. The dialog therefore needs a
 * context that is both a MainActivity and a BaseEventActivity. Binding and getItemCount read the
 * public accounts field directly, so code that changes it must notify the adapter.
 */
package app.ui.adapter

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.expense.model.Account
import app.expense.base.BaseEventActivity
import app.expense.main.MainActivityViewModel
import app.iteminteraction.ItemSelectionListener
import app.util.handleItem
import com.peldetor.expensemanager.R
import com.peldetor.expensemanager.ui.main.MainActivity

class AccountAdapter(
    private val context: Context,
    private val interactionListener: ItemSelectionListener,
    @JvmField var accounts: MutableList<Account>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The inflated row is given full-width, content-height layout params, which replace whatever
     * the inflater derived from the parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_account, parent, false)
        itemView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        return AccountViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Looks the account up by the holder's layout position rather than by the position
        // argument.
        val account = this.accounts[holder.layoutPosition]

        (holder as AccountViewHolder).titleView.text = account.title
        // The handler reads the list again at click time, so a row that has moved since binding
        // reports the account it now shows. Passing a copy keeps the listener from editing the
        // list's own object.
        holder.container.setOnClickListener {
            interactionListener.handleItem(
                MainActivityViewModel.EntryType.ACCOUNT,
                account = this@AccountAdapter.accounts[holder.layoutPosition].copy()
            )
        }

        // colorCode must be a string that Color.parseColor accepts, such as "#1A2B3C"; any other
        // value makes binding throw IllegalArgumentException.
        holder.colorView.setBackgroundColor(Color.parseColor(account.colorCode))

        // With one account the icon is hidden, so the last account can't be deleted from this
        // list. Rows bound earlier keep their old visibility until they are rebound.
        holder.deleteButton.visibility =
            if (this.accounts.size > 1) View.VISIBLE else View.GONE

        // The dialog deletes the account captured when the row was bound, not the one at the
        // current position. Only a positive button is set, so dismissing the dialog changes
        // nothing.
        holder.deleteButton.setOnClickListener {
            AlertDialog.Builder(this.context)
                .setMessage(this.context.getString(R.string.warning_delete_account))
                .setPositiveButton(
                    context.getString(R.string.delete),
                    DialogInterface.OnClickListener { _, _ ->
                        (context as MainActivity).viewModel.deleteAccount(account)
                        (context as BaseEventActivity).fireDeleteAccountEvent()
                    }
                ).show()
        }
    }

    override fun getItemCount(): Int {
        return this.accounts.size
    }

    /**
     * Looks up the row's child views once per holder, so binding reuses them instead of searching
     * again.
     */
    class AccountViewHolder internal constructor(v: View) : RecyclerView.ViewHolder(v) {
        val titleView: TextView = itemView.findViewById(R.id.text_account_title)
        val colorView: View = itemView.findViewById(R.id.account_color_view)
        val deleteButton: ImageView = itemView.findViewById(R.id.image_delete)
        val container: ConstraintLayout = itemView.findViewById(R.id.container)
    }
}
