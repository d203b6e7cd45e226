/*
 * Builds two tables indexed by Recurrence ordinal, each numbering the five constants 1 to 5 in the
 * order BIMONTHLY, DAILY, MONTHLY, WEEKLY, NONE; both tables hold identical entries.
 */
package app.expense.main;

public final /* synthetic */ class FrequencySwitchMap {
    public static final /* synthetic */ int[] $EnumSwitchMapping$0;
    public static final /* synthetic */ int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0 = new int[MainActivityViewModel.Recurrence.values().length];
        // This numbering differs from RecurrenceSwitchMap: DAILY is 2 here but 4 there, and
        // MONTHLY is 3 here but 2 there, so case numbers from one table cannot be used against the
        // other.
        $EnumSwitchMapping$0[MainActivityViewModel.Recurrence.BIMONTHLY.ordinal()] = 1;
        $EnumSwitchMapping$0[MainActivityViewModel.Recurrence.DAILY.ordinal()] = 2;
        $EnumSwitchMapping$0[MainActivityViewModel.Recurrence.MONTHLY.ordinal()] = 3;
        $EnumSwitchMapping$0[MainActivityViewModel.Recurrence.WEEKLY.ordinal()] = 4;
        $EnumSwitchMapping$0[MainActivityViewModel.Recurrence.NONE.ordinal()] = 5;
        $EnumSwitchMapping$1 = new int[MainActivityViewModel.Recurrence.values().length];
        $EnumSwitchMapping$1[MainActivityViewModel.Recurrence.BIMONTHLY.ordinal()] = 1;
        $EnumSwitchMapping$1[MainActivityViewModel.Recurrence.DAILY.ordinal()] = 2;
        $EnumSwitchMapping$1[MainActivityViewModel.Recurrence.MONTHLY.ordinal()] = 3;
        $EnumSwitchMapping$1[MainActivityViewModel.Recurrence.WEEKLY.ordinal()] = 4;
        $EnumSwitchMapping$1[MainActivityViewModel.Recurrence.NONE.ordinal()] = 5;
    }
}
