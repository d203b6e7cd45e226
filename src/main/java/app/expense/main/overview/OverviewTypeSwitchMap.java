/*
 * Builds a table indexed by EntryType ordinal numbering EXPENSE 1, INCOME 2, ACCOUNT 3 and
 * CATEGORY 4; EXPENSE and INCOME have swapped numbers compared with TypeSwitchMap, so the two
 * tables are not interchangeable.
 */
package app.expense.main.overview;

import app.expense.main.MainActivityViewModel;

public final /* synthetic */ class OverviewTypeSwitchMap {
    public static final /* synthetic */ int[] $EnumSwitchMapping$0;

    static {
        $EnumSwitchMapping$0 = new int[MainActivityViewModel.EntryType.values().length];
        $EnumSwitchMapping$0[MainActivityViewModel.EntryType.EXPENSE.ordinal()] = 1;
        $EnumSwitchMapping$0[MainActivityViewModel.EntryType.INCOME.ordinal()] = 2;
        $EnumSwitchMapping$0[MainActivityViewModel.EntryType.ACCOUNT.ordinal()] = 3;
        $EnumSwitchMapping$0[MainActivityViewModel.EntryType.CATEGORY.ordinal()] = 4;
    }
}
