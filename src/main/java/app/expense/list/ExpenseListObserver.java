/*
 * Keeps the expense screen in step with a LiveData of kotlin.Pair values. On every emission it
 * rewrites the month indicator, shows the empty-state group when the pair's second value is an
 * empty list and hides it otherwise, then passes that list to the recycler adapter.
 */
package app.expense.list;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.peldetor.expensemanager.R;

import com.peldetor.expensemanager.ui.main.expense.ExpenseFragment;

import androidx.lifecycle.Observer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each emission refreshes the month indicator, the empty-state group and the adapter. The list is
 * read from the second value of the emitted kotlin.Pair.
 */
public final class ExpenseListObserver implements Observer {
    public final ExpenseFragment fragment;

    @Override
    public void onChanged(Object o) {
        kotlin.Pair pair = (kotlin.Pair) o;
        TextView expenseIndicator = (TextView) fragment.findCachedView(R.id.text_expense_indicator);
        Intrinsics.checkNotNull(expenseIndicator, "text_expense_indicator");
        // The label comes from the view model's date label at emission time, not from the pair, so
        // it shows whatever date label is current when the list arrives.
        expenseIndicator.setText(fragment.getResources().getString(R.string.total_expense_month_indicator, fragment.getViewModel().getDateLabel().getValue()));
        List expenses = (List) pair.getSecond();
        if (expenses.size() > 0) {
            Group noExpenseGroup = (Group) fragment.findCachedView(R.id.group_no_expense);
            Intrinsics.checkNotNull(noExpenseGroup, "group_no_expense");
            noExpenseGroup.setVisibility(View.GONE);
        } else {
            Group noExpenseGroup = (Group) fragment.findCachedView(R.id.group_no_expense);
            Intrinsics.checkNotNull(noExpenseGroup, "group_no_expense");
            noExpenseGroup.setVisibility(View.VISIBLE);
        }
        // The list is handed on even when it is empty, so the adapter is cleared at the same time
        // as the empty-state group appears.
        fragment.getRecyclerAdapter().setExpenses(expenses);
    }

    public ExpenseListObserver(ExpenseFragment expenseFragment) {
        this.fragment = expenseFragment;
    }

}
