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
  public final MainActivityViewModel clickHandler;
  public final OverviewFragment fragment;
  
  public OverviewDataObserver(MainActivityViewModel paramMainActivityViewModel, OverviewFragment paramOverviewFragment)
  {
    this.clickHandler = paramMainActivityViewModel;
    this.fragment = paramOverviewFragment;
  }
  
  @Override
  public void onChanged(Object paramObject)
  {
    // The pair holds the incomes first and the expenses second.
    Pair localPair = (Pair)paramObject;
    List localIncomes = (List)localPair.getFirst();
    List localExpenses = (List)localPair.getSecond();
    this.fragment.updateExpenseTotals(localExpenses);
    this.fragment.showMaxExpense(localExpenses);
    int i;
    // Caps the list at five, so subList never runs past the end. For example, 8 expenses show 5
    // and 3 expenses show 3.
    if (localExpenses.size() > 5) {
      i = 5;
    } else {
      i = localExpenses.size();
    }
    List localTopExpenses = CollectionsKt.toMutableList(localExpenses).subList(0, i);
    this.fragment.getExpenseRecyclerAdapter().setExpenses(localTopExpenses);
    if (localIncomes.size() <= 5) {
      i = localIncomes.size();
    } else {
      i = 5;
    }
    List localTopIncomes = CollectionsKt.toMutableList(localIncomes).subList(0, i);
    this.fragment.getIncomeRecyclerAdapter().setIncomes(localTopIncomes);
    RadioButton localRadioButton = (RadioButton)this.fragment.findCachedView(R.id.radio_incomes);
    Intrinsics.checkNotNull(localRadioButton, "radio_incomes");
    // The empty state follows whichever list the radio buttons currently show.
    if (localRadioButton.isChecked()) {
      this.fragment.setNoTransactionState(localTopIncomes.size());
    } else {
      this.fragment.setNoTransactionState(localTopExpenses.size());
    }
    // The full expense list is passed here, not only the top five.
    DueTransactionNotifier localNotifier = new DueTransactionNotifier(this, localExpenses);
    kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, localNotifier);
  }
}
