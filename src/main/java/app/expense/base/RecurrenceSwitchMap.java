/*
 * Builds, once at class load, a table indexed by Recurrence ordinal that gives each of the five
 * constants a case number from 1 (BIMONTHLY) to 5 (NONE); slots for any constant not listed stay
 * 0.
 */
package app.expense.base;

import app.expense.main.MainActivityViewModel;

public final /* synthetic */ class RecurrenceSwitchMap {
    public static final /* synthetic */ int[] $EnumSwitchMapping$0;

    static {
        $EnumSwitchMapping$0 = new int[MainActivityViewModel.Recurrence.values().length];
        $EnumSwitchMapping$0[MainActivityViewModel.Recurrence.BIMONTHLY.ordinal()] = 1;
        $EnumSwitchMapping$0[MainActivityViewModel.Recurrence.MONTHLY.ordinal()] = 2;
        $EnumSwitchMapping$0[MainActivityViewModel.Recurrence.WEEKLY.ordinal()] = 3;
        $EnumSwitchMapping$0[MainActivityViewModel.Recurrence.DAILY.ordinal()] = 4;
        $EnumSwitchMapping$0[MainActivityViewModel.Recurrence.NONE.ordinal()] = 5;
    }
}
