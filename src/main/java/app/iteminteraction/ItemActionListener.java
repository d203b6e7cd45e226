/*
 * Handles a delete click in the item interaction fragment, with kind 0 acting on its expense and
 * kind 1 on its income. Each path asks the fragment's view model to delete the item, then fires
 * the delete event on the host activity, then clears the fragment's view cache. A missing view
 * model or item raises an exception before anything is deleted, and any other kind ends in an
 * exception.
 */
package app.iteminteraction;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.expense.base.BaseEventActivity;
import app.expense.main.MainActivityViewModel;
import app.expense.model.Expense;
import app.expense.model.Income;

import com.peldetor.expensemanager.ui.main.iteminteraction.ItemInteractionFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ItemActionListener implements View.OnClickListener {
    // 0: delete the expense, 1: delete the income
    public final int kind;
    /**
     * Supplies the view model and the expense or income to delete; both are read at click time,
     * not at construction.
     */
    public final ItemInteractionFragment fragment;

    public ItemActionListener(int kind, ItemInteractionFragment fragment) {
        super();
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            ItemInteractionFragment incomeFragment = this.fragment;
            MainActivityViewModel mainActivityViewModel = incomeFragment.viewModel;
            if (mainActivityViewModel != null) {
                Income income = incomeFragment.income;
                if (income != null) {
                    mainActivityViewModel.deleteIncome(income);
                    // The host activity is cast to BaseEventActivity, and the same delete-expense
                    // event is fired for an income as for an expense.
                    FragmentActivity activity = incomeFragment.getActivity();
                    ((BaseEventActivity) activity).fireDeleteExpenseEvent();
                    incomeFragment.clearViewCache();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            return;
        }
        ItemInteractionFragment expenseFragment = this.fragment;
        MainActivityViewModel mainActivityViewModel = expenseFragment.viewModel;
        if (mainActivityViewModel != null) {
            Expense expense = expenseFragment.expense;
            if (expense != null) {
                mainActivityViewModel.deleteExpense(expense);
                FragmentActivity activity = expenseFragment.getActivity();
                ((BaseEventActivity) activity).fireDeleteExpenseEvent();
                expenseFragment.clearViewCache();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
