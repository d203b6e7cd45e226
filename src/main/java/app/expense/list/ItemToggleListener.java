/*
 * Reacts to clicks on one row of the expense recycler adapter, with the kind choosing the action.
 * Kind 0 records the row as selected and saves a copy of its expense with the paid flag flipped.
 * Kind 1 passes a field-by-field copy of the expense to the adapter's interaction listener as an
 * EXPENSE entry. Any other kind ends in an exception.
 */
package app.expense.list;

import android.view.View;

import app.expense.main.MainActivityViewModel;
import app.expense.model.Expense;
import app.util.ExtensionsKt;

import com.peldetor.expensemanager.ui.main.MainActivity;

public final class ItemToggleListener implements View.OnClickListener {
    // 0: toggle the paid state, 1: hand a copy of the expense on
    public final int kind;
    public final ExpenseRecyclerAdapter adapter;
    public final ExpenseRecyclerAdapter.ExpenseHolder holder;

    public ItemToggleListener(int kind, ExpenseRecyclerAdapter adapter, ExpenseRecyclerAdapter.ExpenseHolder holder) {
        super();
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            // The position is read from the holder at click time, so the adapter's list must still
            // hold an expense at that index.
            Expense source = adapter.expenses.get(holder.getPosition());

            Expense copiedExpense = new Expense(source.uid, source.accountId, source.categoryId, source.title, source
                    .amount, source.paid, source.date, source.notify);
            ExtensionsKt.handleItem(adapter.interactionListener, MainActivityViewModel.EntryType.EXPENSE, copiedExpense, null, null, null);
            return;
        }
        adapter.selectedPosition = holder.getPosition();
        Expense source = adapter.expenses.get(holder.getPosition());

        // Only paid is inverted, so an unpaid expense becomes a paid copy. The activity gets the
        // new flag first, and then the view model's editExpense gets the copy.
        Expense modifiedExpense = new Expense(source.uid, source.accountId, source.categoryId, source.title, source
                .amount, !source.paid, source.date, source.notify);
        ((MainActivity) adapter.context).setPaid(modifiedExpense.paid);
        ((MainActivity) adapter.context).getViewModel().editExpense(modifiedExpense);
    }
}
