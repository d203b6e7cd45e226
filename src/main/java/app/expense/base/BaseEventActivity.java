package app.expense.base;

import android.os.Bundle;

import app.analytics.AnalyticsTracker;
import app.expense.main.MainActivityViewModel;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseEventActivity
  extends AppCompatActivity
{
  /**
   * Logs ADD_EXPENSE with "is_recurring" set to the recurrence in lower case. BIMONTHLY is sent as
   * "bi-monthly", with a hyphen the constant name lacks.
   */
  public final void fireAddExpenseEvent(MainActivityViewModel.Recurrence paramRecurrence)
  {
    if (paramRecurrence != null)
    {
      Bundle localBundle = new Bundle();
      switch (paramRecurrence)
      {
      case NONE: 
        localBundle.putString("is_recurring", "none");
        break;
      case DAILY: 
        localBundle.putString("is_recurring", "daily");
        break;
      case WEEKLY: 
        localBundle.putString("is_recurring", "weekly");
        break;
      case MONTHLY: 
        localBundle.putString("is_recurring", "monthly");
        break;
      // This is the last case, so the missing break changes nothing.
      case BIMONTHLY: 
        localBundle.putString("is_recurring", "bi-monthly");
      }
      AnalyticsTracker.Companion.getInstance(this).logEvent(AnalyticsTracker.Events.Event.ADD_EXPENSE, localBundle);
      return;
    }
    // A null recurrence never reaches the tracker. If the call above returns, throw null raises a
    // NullPointerException.
    Intrinsics.checkNotNullParameter(paramRecurrence, "recurring");
    throw null;
  }
  
  /**
   * The type string is logged unchanged under "list_view"; null is rejected before any bundle is
   * built.
   */
  public final void fireRadioExpenseIncomeEvent(String paramString)
  {
    if (paramString != null)
    {
      Bundle localBundle = new Bundle();
      localBundle.putString("list_view", paramString);
      AnalyticsTracker.Companion.getInstance(this).logEvent(AnalyticsTracker.Events.Event.RADIO_EXPENSE_INCOME, localBundle);
      return;
    }
    Intrinsics.checkNotNullParameter(paramString, "type");
    throw null;
  }
  
  public final void fireChangeCurrencyEvent(String paramString1, String paramString2)
  {
    // Both symbols must be non-null. The previous symbol is checked first, so when both are null
    // the failure names prevSymbol.
    if (paramString1 != null)
    {
      if (paramString2 != null)
      {
        Bundle localBundle = new Bundle();
        localBundle.putString("prev_currency", paramString1);
        localBundle.putString("currency", paramString2);
        AnalyticsTracker.Companion.getInstance(this).logEvent(AnalyticsTracker.Events.Event.CHANGE_CURRENCY, localBundle);
        return;
      }
      Intrinsics.checkNotNullParameter(paramString2, "newSymbol");
      throw null;
    }
    Intrinsics.checkNotNullParameter(paramString1, "prevSymbol");
    throw null;
  }
  
  // Falls back to NONE when bit 0 of the mask marks the recurrence as omitted.
  public static void fireAddExpenseEvent$default(BaseEventActivity paramBaseEventActivity, MainActivityViewModel.Recurrence paramRecurrence, int paramInt, Object paramObject)
  {
    // A non-null trailing argument is rejected before any event is logged.
    if (paramObject != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fireAddExpenseEvent");
    }
    // For example, a mask of 1 logs "none" whatever recurrence was passed.
    paramBaseEventActivity.fireAddExpenseEvent((paramInt & 1) != 0 ? MainActivityViewModel.Recurrence.NONE : paramRecurrence);
  }
  
  public final void fireUpdateExpenseEvent()
  {
    AnalyticsTracker.logEvent$default(AnalyticsTracker.Companion.getInstance(this), AnalyticsTracker.Events.Event.UPDATE_EXPENSE, null, 2);
  }
  
  /**
   * Arguments come in the order previous month, previous year, new month, new year. They are not
   * grouped by field, so swapping the middle two mislabels both values.
   */
  public final void fireChangeMonthEvent(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    Bundle localBundle = new Bundle();
    localBundle.putInt("prev_month", paramInt1);
    localBundle.putInt("new_month", paramInt3);
    localBundle.putInt("prev_year", paramInt2);
    localBundle.putInt("new_year", paramInt4);
    AnalyticsTracker.Companion.getInstance(this).logEvent(AnalyticsTracker.Events.Event.CHANGE_MONTH, localBundle);
  }
  
  public final void fireSettleEvent(boolean paramBoolean)
  {
    // true logs UNMARK_SETTLE and false logs MARK_SETTLE.
    if (paramBoolean)
    {
      AnalyticsTracker.logEvent$default(AnalyticsTracker.Companion.getInstance(this), AnalyticsTracker.Events.Event.UNMARK_SETTLE, null, 2);
      return;
    }
    AnalyticsTracker.logEvent$default(AnalyticsTracker.Companion.getInstance(this), AnalyticsTracker.Events.Event.MARK_SETTLE, null, 2);
  }
  
  public final void fireAddAccountEvent()
  {
    AnalyticsTracker.logEvent$default(AnalyticsTracker.Companion.getInstance(this), AnalyticsTracker.Events.Event.ADD_ACCOUNT, null, 2);
  }
  
  public final void fireAddCategoryEvent()
  {
    AnalyticsTracker.logEvent$default(AnalyticsTracker.Companion.getInstance(this), AnalyticsTracker.Events.Event.ADD_CATEGORY, null, 2);
  }
  
  public final void fireDeleteAccountEvent()
  {
    AnalyticsTracker.logEvent$default(AnalyticsTracker.Companion.getInstance(this), AnalyticsTracker.Events.Event.DELETE_ACCOUNT, null, 2);
  }

  public final void fireDeleteCategoryEvent()
  {
    AnalyticsTracker.logEvent$default(AnalyticsTracker.Companion.getInstance(this), AnalyticsTracker.Events.Event.DELETE_CATEGORY, null, 2);
  }
  
  public final void fireDeleteExpenseEvent()
  {
    AnalyticsTracker.logEvent$default(AnalyticsTracker.Companion.getInstance(this), AnalyticsTracker.Events.Event.DELETE_EXPENSE, null, 2);
  }
  
  public final void fireOpenAccountViewEvent()
  {
    AnalyticsTracker.logEvent$default(AnalyticsTracker.Companion.getInstance(this), AnalyticsTracker.Events.Event.OPEN_ACCOUNT_VIEW, null, 2);
  }
  
  public final void fireGraphViewEvent()
  {
    AnalyticsTracker.logEvent$default(AnalyticsTracker.Companion.getInstance(this), AnalyticsTracker.Events.Event.GRAPH_VIEW, null, 2);
  }
  
  public final void fireListPendingExpenseEvent()
  {
    AnalyticsTracker.logEvent$default(AnalyticsTracker.Companion.getInstance(this), AnalyticsTracker.Events.Event.LIST_PENDING_EXPENSE, null, 2);
  }
  
  public final void fireUpdateAccountEvent()
  {
    AnalyticsTracker.logEvent$default(AnalyticsTracker.Companion.getInstance(this), AnalyticsTracker.Events.Event.UPDATE_ACCOUNT, null, 2);
  }
  
  public final void fireUpdateCategoryEvent()
  {
    AnalyticsTracker.logEvent$default(AnalyticsTracker.Companion.getInstance(this), AnalyticsTracker.Events.Event.UPDATE_CATEGORY, null, 2);
  }
}
