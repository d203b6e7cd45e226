package app.expense.list;

import com.peldetor.expensemanager.ui.main.expense.ExpenseFragment;

import j.n.t;

public final class ExpenseMonthObserver<T> implements t {
    public final ExpenseFragment fragment;

    @Override
    public void a(Object o) {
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
