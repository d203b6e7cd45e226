package app.expense.list;

import android.view.View;

import com.peldetor.expensemanager.ui.main.expense.CategoryListDialogFragment;

/**
 * Stores the tapped category's id as the view model's selection, then dismisses the fragment.
 * The position is read from holder when the tap happens.
 */
public final class CategoryItemClickListener implements View.OnClickListener {
    public final CategoryListDialogFragment.CategoryAdapter owner;
    public final CategoryListDialogFragment.CategoryViewHolder holder;

    @Override
    public final void onClick(View view) {
        owner.fragment.getViewModel().getSelectedIndex().setValue(owner.categoryList.get(holder.getAdapterPosition()).categoryId);
        owner.fragment.dismiss();
    }

    public CategoryItemClickListener(CategoryListDialogFragment.CategoryAdapter categoryAdapter, CategoryListDialogFragment.CategoryViewHolder categoryViewHolder) {
        this.owner = categoryAdapter;
        this.holder = categoryViewHolder;
    }

}
