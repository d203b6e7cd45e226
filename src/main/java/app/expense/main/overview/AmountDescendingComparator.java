package app.expense.main.overview;

import app.expense.model.Expense;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class AmountDescendingComparator<T>
  implements Comparator<T>
{
  @Override
  public final int compare(T paramT1, T paramT2)
  {
    // The arguments are swapped, so the order is the reverse of p.a.
    return ComparisonsKt.compareValues(Float.valueOf(((Expense)paramT2).amount), Float.valueOf(((Expense)paramT1).amount));
  }
}
