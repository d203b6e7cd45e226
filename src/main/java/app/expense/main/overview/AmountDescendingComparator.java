package app.expense.main.overview;

import app.expense.model.Expense;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class AmountDescendingComparator<T>
  implements Comparator<T>
{
  @Override
  public final int compare(T a, T b)
  {
    // The arguments are swapped, so the order is the reverse of compareValues.
    return ComparisonsKt.compareValues(Float.valueOf(((Expense)b).amount), Float.valueOf(((Expense)a).amount));
  }
}
