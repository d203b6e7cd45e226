/*
 * Lists categories in a RecyclerView, one row per entry, each showing the title, a colour swatch
 * and a delete icon. A row tap hands a copy of the category to the selection listener as a
 * CATEGORY entry. A confirmed delete goes to the main screen's view model, then to the activity's
 * delete-category event, so the context must be a MainActivity and a BaseEventActivity. The rows
 * are indexed by the holder's adapter position. The categories field is public and mutable; it is
 * read on every bind and count, so changes to it need an adapter notification.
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
import app.expense.model.Category
import app.expense.base.BaseEventActivity
import app.expense.main.MainActivityViewModel
import app.iteminteraction.ItemSelectionListener
import app.util.handleItem
import com.peldetor.expensemanager.R
import com.peldetor.expensemanager.ui.main.MainActivity

class CategoryAdapter(
    private val context: Context,
    private val interactionListener: ItemSelectionListener,
    @JvmField var categories: MutableList<Category>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Sets row layout params directly, giving each category row full width and a height that wraps
     * its content.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_category, parent, false)
        itemView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        return CategoryViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Indexes by the holder's adapter position, which reflects adapter changes that have not
        // been laid out yet.
        val category = categories.get(holder.adapterPosition)

        (holder as CategoryViewHolder).titleView.text = category.title
        // The category is fetched again at click time by the holder's current adapter position and
        // then copied, so the listener never holds the list's own instance.
        holder.container.setOnClickListener {
            interactionListener.handleItem(
                MainActivityViewModel.EntryType.CATEGORY,
                category = this@CategoryAdapter.categories.get(holder.adapterPosition).copy()
            )
        }

        // Parsing throws IllegalArgumentException unless colorCode is in a form Color.parseColor
        // understands, such as "#RRGGBB".
        holder.colorView.setBackgroundColor(Color.parseColor(category.colorCode))

        // Hides delete when a single category is left, so at least one always stays in this list.
        // Visibility is only refreshed when a row is rebound.
        if (categories.size > 1)
            holder.deleteButton.visibility = View.VISIBLE
        else
            holder.deleteButton.visibility = View.GONE

        // The confirm action removes the category captured at bind time. The dialog has no
        // negative button; backing out of it simply closes it.
        holder.deleteButton.setOnClickListener {
            AlertDialog.Builder(this.context)
                .setMessage(this.context.getString(R.string.warning_delete_category))
                .setPositiveButton(
                    context.getString(R.string.delete),
                    DialogInterface.OnClickListener { _, _ ->
                        (context as MainActivity).viewModel.deleteCategory(category)
                        (context as BaseEventActivity).fireDeleteCategoryEvent()
                    }
                ).show()
        }
    }

    override fun getItemCount(): Int {
        return this.categories.size
    }

    /**
     * Finds the row's views once when the holder is created; later binds reuse these references.
     */
    class CategoryViewHolder internal constructor(v: View) : RecyclerView.ViewHolder(v) {
        val titleView: TextView = itemView.findViewById(R.id.text_category_title)
        val colorView: View = itemView.findViewById(R.id.category_color_view)
        val deleteButton: ImageView = itemView.findViewById(R.id.image_delete)
        val container: ConstraintLayout = itemView.findViewById(R.id.container)
    }
}
