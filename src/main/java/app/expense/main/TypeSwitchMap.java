/*
 * Builds a table indexed by EntryType ordinal that numbers INCOME 1, EXPENSE 2, ACCOUNT 3 and
 * CATEGORY 4; any constant not listed stays 0.
 */
package app.expense.main;

public final /* synthetic */ class TypeSwitchMap {
    public static final /* synthetic */ int[] $EnumSwitchMapping$0;

    static {
        $EnumSwitchMapping$0 = new int[MainActivityViewModel.EntryType.values().length];
        $EnumSwitchMapping$0[MainActivityViewModel.EntryType.INCOME.ordinal()] = 1;
        $EnumSwitchMapping$0[MainActivityViewModel.EntryType.EXPENSE.ordinal()] = 2;
        $EnumSwitchMapping$0[MainActivityViewModel.EntryType.ACCOUNT.ordinal()] = 3;
        $EnumSwitchMapping$0[MainActivityViewModel.EntryType.CATEGORY.ordinal()] = 4;
    }
}
