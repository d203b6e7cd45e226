package app.expense.list;

import com.peldetor.expensemanager.ui.main.expense.ExpenseFragment;

import androidx.lifecycle.Observer;

public final class ExpenseMonthObserver implements Observer {
    public final ExpenseFragment fragment;

    @Override
    public void onChanged(Object o) {
        Integer selectedId = (Integer) o;
        if (selectedId != null) {
            fragment.categoryId = selectedId;
            fragment.observeCategoryExpenses();
        }
    }

    public ExpenseMonthObserver(ExpenseFragment expenseFragment) {
        this.fragment = expenseFragment;
    }

}
