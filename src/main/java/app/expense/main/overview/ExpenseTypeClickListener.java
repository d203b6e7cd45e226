/*
 * Opens the new-item screen from the overview on click, passing under ITEM_TYPE the entry type
 * that matches the radio button currently selected in the fragment.
 */
package app.expense.main.overview;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.navigation.NavController;

import com.peldetor.expensemanager.R;
import app.expense.main.MainActivityViewModel;

import com.peldetor.expensemanager.ui.main.overview.OverviewFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ExpenseTypeClickListener
  implements View.OnClickListener
{
  public final OverviewFragment fragment;
  
  public ExpenseTypeClickListener(OverviewFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    Bundle args = new Bundle();
    RadioButton expensesRadio = (RadioButton)this.fragment.findCachedView(R.id.radio_expenses);
    // Throws if radio_expenses cannot be found, for example once the fragment's view is gone and
    // findCachedView returns null.
    Intrinsics.checkNotNull(expensesRadio, "radio_expenses");
    // Anything but a checked expenses button, including a checked incomes button, yields INCOME.
    args.putSerializable("ITEM_TYPE", expensesRadio.isChecked() ? MainActivityViewModel.EntryType.EXPENSE : MainActivityViewModel.EntryType.INCOME);
    NavController navController = this.fragment.navController;
    // navController must be set on the fragment before any click; if it is still null the click
    // fails naming it, without navigating.
    if (navController != null)
    {
      navController.navigate(R.id.action_global_newItemFragment, args, null);
      return;
    }
    Intrinsics.throwUninitializedPropertyAccessException("navController");
    throw null;
  }
}
