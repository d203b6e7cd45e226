package app.expense.list;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.ResourceIds;

import com.peldetor.expensemanager.R;
import com.peldetor.expensemanager.ui.main.expense.ExpenseFragment;

import j.n.t;

import java.util.List;

import m.q.c.g_2;

/**
 * Each emission refreshes the month indicator, the empty-state group and the adapter. The list is
 * read from field f of the emitted m.f.
 */
public final class ExpenseListObserver<T> implements t {
    public final ExpenseFragment fragment;

    @Override
    public void a(Object o) {
        m.f result = (m.f) o;
        TextView expenseIndicator = (TextView) fragment.getCachedView(ResourceIds.text_expense_indicator);
        g_2.a(expenseIndicator, "text_expense_indicator");
        expenseIndicator.setText(fragment.C().getString(R.string.total_expense_month_indicator, fragment.getViewModel().getSelectedMonth().a()));
        List expenses = (List) result.f;
        // An empty list shows the no-expense group and a non-empty one hides it.
        if (expenses.size() > 0) {
            Group noExpenseGroup = (Group) fragment.getCachedView(ResourceIds.group_no_expense);
            g_2.a(noExpenseGroup, "group_no_expense");
            noExpenseGroup.setVisibility(View.GONE);
        } else {
            Group noExpenseGroup = (Group) fragment.getCachedView(ResourceIds.group_no_expense);
            g_2.a(noExpenseGroup, "group_no_expense");
            noExpenseGroup.setVisibility(View.VISIBLE);
        }
        // The list is passed on even when empty, so the adapter also receives the empty result.
        ExpenseFragment.getAdapter(fragment).setExpenses(expenses);
    }

    public ExpenseListObserver(ExpenseFragment expenseFragment) {
        this.fragment = expenseFragment;
    }

}
