/*
 * Refreshes the overview fragment whenever the observed value emits a pair of income and expense
 * lists. Totals and the largest expense come from the full expense list, while each recycler
 * adapter receives at most the first five entries of its list. The empty state is then set for
 * whichever tab is selected, and a DueTransactionNotifier is started on a new thread with the full
 * expense list.
 */
package app.expense.main.overview;

import android.widget.RadioButton;

import com.peldetor.expensemanager.R;
import app.expense.main.MainActivityViewModel;

import kotlin.collections.CollectionsKt;

import com.peldetor.expensemanager.ui.main.overview.OverviewFragment;

import androidx.lifecycle.Observer;

import java.util.List;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public final class OverviewDataObserver
  implements Observer
{
  public final MainActivityViewModel viewModel;
  public final OverviewFragment fragment;
  
  public OverviewDataObserver(MainActivityViewModel viewModel, OverviewFragment fragment)
  {
    this.viewModel = viewModel;
    this.fragment = fragment;
  }
  
  @Override
  public void onChanged(Object value)
  {
    // The pair holds the incomes first and the expenses second.
    Pair pair = (Pair)value;
    List incomes = (List)pair.getFirst();
    List expenses = (List)pair.getSecond();
    // Both calls get the full list, so totals and the maximum also count entries beyond the five
    // shown.
    this.fragment.updateExpenseTotals(expenses);
    this.fragment.showMaxExpense(expenses);
    int shownCount;
    // Caps the count at five: 8 expenses give 5, 3 give 3 and 0 give 0, so subList never goes past
    // the list's end.
    if (expenses.size() > 5) {
      shownCount = 5;
    } else {
      shownCount = expenses.size();
    }
    // No sorting happens here, so the adapter gets the first entries in the order emitted, as a
    // view of a fresh copy rather than of the emitted list.
    List topExpenses = CollectionsKt.toMutableList(expenses).subList(0, shownCount);
    this.fragment.getExpenseRecyclerAdapter().setExpenses(topExpenses);
    // Same cap of five with the condition written the other way round.
    if (incomes.size() <= 5) {
      shownCount = incomes.size();
    } else {
      shownCount = 5;
    }
    List topIncomes = CollectionsKt.toMutableList(incomes).subList(0, shownCount);
    this.fragment.getIncomeRecyclerAdapter().setIncomes(topIncomes);
    RadioButton incomesRadio = (RadioButton)this.fragment.findCachedView(R.id.radio_incomes);
    Intrinsics.checkNotNull(incomesRadio, "radio_incomes");
    // Uses the capped count, which is zero only when the selected list is empty.
    if (incomesRadio.isChecked()) {
      this.fragment.setNoTransactionState(topIncomes.size());
    } else {
      this.fragment.setNoTransactionState(topExpenses.size());
    }
    DueTransactionNotifier notifier = new DueTransactionNotifier(this, expenses);
    // Arguments mean start now, non-daemon, default class loader and name, and priority -1, which
    // leaves the thread's priority unchanged; the notifier runs off the calling thread.
    kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, notifier);
  }
}
