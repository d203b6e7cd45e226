/*
 * Observes a selected category id and passes each non-null value to the fragment: the id is stored
 * in categoryId first, then observeCategoryExpenses is called; a null value changes nothing.
 */
package app.expense.list;

import com.peldetor.expensemanager.ui.main.expense.ExpenseFragment;

import androidx.lifecycle.Observer;

public final class SelectedCategoryObserver implements Observer {
    public final ExpenseFragment fragment;

    @Override
    public void onChanged(Object o) {
        Integer selectedId = (Integer) o;
        if (selectedId != null) {
            fragment.categoryId = selectedId;
            fragment.observeCategoryExpenses();
        }
    }

    public SelectedCategoryObserver(ExpenseFragment expenseFragment) {
        this.fragment = expenseFragment;
    }

}
