package app.graph;

import app.expense.model.Expense;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Only Expense elements can be compared; any other T fails the cast.
 */
public final class PinnedFirstComparator<T> implements Comparator<T> {
    // Descending by the paid flag, so flagged expenses come first.
    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues(Boolean.valueOf(((Expense) second).paid), Boolean.valueOf(((Expense) first).paid));
    }
}
