package app.expense.main.overview;

import android.widget.RadioButton;

import app.expense.core.ResourceIds;
import app.expense.main.MainActivityViewModel;

import c.d.a.b.e.n.p;

import com.peldetor.expensemanager.ui.main.overview.OverviewFragment;

import j.n.t;

import java.util.List;

import m.f;
import m.n.a;

import m.q.c.g_2;

public final class OverviewDataObserver<T>
  implements t
{
  public final MainActivityViewModel clickHandler;
  public final OverviewFragment fragment;
  
  public OverviewDataObserver(MainActivityViewModel paramMainActivityViewModel, OverviewFragment paramOverviewFragment)
  {
    this.clickHandler = paramMainActivityViewModel;
    this.fragment = paramOverviewFragment;
  }
  
  @Override
  public void a(Object paramObject)
  {
    // The pair holds the incomes first and the expenses second.
    f localPair = (f)paramObject;
    List localIncomes = (List)localPair.e;
    List localExpenses = (List)localPair.f;
    OverviewFragment.onExpensesChanged(this.fragment, localExpenses);
    this.fragment.showMaxExpense(localExpenses);
    int i;
    // Caps the list at five, so subList never runs past the end. For example, 8 expenses show 5
    // and 3 expenses show 3.
    if (localExpenses.size() > 5) {
      i = 5;
    } else {
      i = localExpenses.size();
    }
    List localTopExpenses = p.b(localExpenses).subList(0, i);
    OverviewFragment.getExpenseAdapter(this.fragment).setItems(localTopExpenses);
    if (localIncomes.size() <= 5) {
      i = localIncomes.size();
    } else {
      i = 5;
    }
    List localTopIncomes = p.b(localIncomes).subList(0, i);
    OverviewFragment.getIncomeAdapter(this.fragment).setItems(localTopIncomes);
    RadioButton localRadioButton = (RadioButton)this.fragment.findViewCached(ResourceIds.radio_incomes);
    g_2.a(localRadioButton, "radio_incomes");
    // The empty state follows whichever list the radio buttons currently show.
    if (localRadioButton.isChecked()) {
      OverviewFragment.setNoTransactionState(this.fragment, localTopIncomes.size());
    } else {
      OverviewFragment.setNoTransactionState(this.fragment, localTopExpenses.size());
    }
    // The full expense list is passed here, not only the top five.
    DueTransactionNotifier localNotifier = new DueTransactionNotifier(this, localExpenses);
    new a(localNotifier).start();
  }
}
