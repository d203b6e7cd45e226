/*
 * Orders Currency objects by display name in the default locale; Kotlin's compareValues places a
 * null name before any other.
 */
package app.ui.adapter;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.Currency;

public final class CurrencyNameComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return ComparisonsKt.compareValues((Comparable) ((Currency) a).getDisplayName(), (Comparable) ((Currency) b).getDisplayName());
    }
}
