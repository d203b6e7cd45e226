/*
 * Handles clicks on the expense list screen, with the kind fixed at construction choosing the
 * action. Kind 0 navigates to the new-item destination with a bundle marking the entry as an
 * expense, and kind 1 navigates to the category list dialog. Both paths look up the NavController
 * from the held fragment at click time, and any other kind ends in an exception.
 */
package app.expense.list;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;

import com.peldetor.expensemanager.R;
import com.peldetor.expensemanager.ui.main.expense.ExpenseFragment;

import app.expense.main.MainActivityViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ExpenseActionListener implements View.OnClickListener {
    // 0: open a new expense item, 1: open the category list
    public final int kind;
    /**
     * Fragment used for the NavController lookup on every click; a null controller ends in an
     * exception naming navController instead of navigating.
     */
    public final ExpenseFragment fragment;

    public ExpenseActionListener(int kind, ExpenseFragment fragment) {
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
            NavController navController = androidx.navigation.fragment.NavHostFragment.findNavController(fragment);
            if (navController != null) {
                navController.navigate(R.id.action_expenseFragment_to_categoryListDialogFragment, null, null);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            }
            return;
        }
        Bundle bundle = new Bundle();
        // The ITEM_TYPE key tells the new-item destination to create an EXPENSE entry.
        bundle.putSerializable("ITEM_TYPE", MainActivityViewModel.EntryType.EXPENSE);
        NavController navController = androidx.navigation.fragment.NavHostFragment.findNavController(fragment);
        if (navController != null) {
            navController.navigate(R.id.action_global_newItemFragment, bundle, null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
    }
}
