/*
 * Sends analytics events through the AnalyticsTracker instance obtained for this activity, with
 * one final method per user action that subclasses call directly. Methods with details pack them
 * into a Bundle under fixed string keys and call logEvent with it. The remaining methods log their
 * event through logEvent$default with no bundle. Each reference-typed parameter is checked before
 * logging, and a null one is reported through Intrinsics.checkNotNullParameter instead of being
 * logged.
 */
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
   * Maps the recurrence to a lowercase label under key is_recurring (BIMONTHLY becomes
   * "bi-monthly" with a hyphen) and logs ADD_EXPENSE with that bundle; a constant matching none of
   * the five cases leaves the bundle empty but is still logged.
   */
  public final void fireAddExpenseEvent(MainActivityViewModel.Recurrence recurring)
  {
    if (recurring != null)
    {
      Bundle params = new Bundle();
      switch (recurring)
      {
      case NONE: 
        params.putString("is_recurring", "none");
        break;
      case DAILY: 
        params.putString("is_recurring", "daily");
        break;
      case WEEKLY: 
        params.putString("is_recurring", "weekly");
        break;
      case MONTHLY: 
        params.putString("is_recurring", "monthly");
        break;
      case BIMONTHLY: 
        params.putString("is_recurring", "bi-monthly");
      }
      AnalyticsTracker.Companion.getInstance(this).logEvent(AnalyticsTracker.Events.Event.ADD_EXPENSE, params);
      return;
    }
    // Reached only for a null argument; checkNotNullParameter throws here, naming the parameter,
    // so no event is logged.
    Intrinsics.checkNotNullParameter(recurring, "recurring");
    throw null;
  }
  
  /**
   * Logs RADIO_EXPENSE_INCOME with the given text stored unchanged under key list_view.
   */
  public final void fireRadioExpenseIncomeEvent(String type)
  {
    if (type != null)
    {
      Bundle params = new Bundle();
      params.putString("list_view", type);
      AnalyticsTracker.Companion.getInstance(this).logEvent(AnalyticsTracker.Events.Event.RADIO_EXPENSE_INCOME, params);
      return;
    }
    Intrinsics.checkNotNullParameter(type, "type");
    throw null;
  }
  
  /**
   * Both symbols are required, but newSymbol is checked only after prevSymbol is found non-null,
   * so when both are null the error names prevSymbol.
   */
  public final void fireChangeCurrencyEvent(String prevSymbol, String newSymbol)
  {
    if (prevSymbol != null)
    {
      if (newSymbol != null)
      {
        Bundle params = new Bundle();
        params.putString("prev_currency", prevSymbol);
        params.putString("currency", newSymbol);
        AnalyticsTracker.Companion.getInstance(this).logEvent(AnalyticsTracker.Events.Event.CHANGE_CURRENCY, params);
        return;
      }
      Intrinsics.checkNotNullParameter(newSymbol, "newSymbol");
      throw null;
    }
    Intrinsics.checkNotNullParameter(prevSymbol, "prevSymbol");
    throw null;
  }
  
  // Falls back to NONE when bit 0 of the mask marks the recurrence as omitted.
  public static void fireAddExpenseEvent$default(BaseEventActivity activity, MainActivityViewModel.Recurrence recurring, int mask, Object marker)
  {
    // Only a null marker is accepted; any other value throws before anything is logged.
    if (marker != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fireAddExpenseEvent");
    }
    // Example: mask 1 with recurring WEEKLY logs none, while mask 0 with WEEKLY logs weekly;
    // higher mask bits are ignored.
    activity.fireAddExpenseEvent((mask & 1) != 0 ? MainActivityViewModel.Recurrence.NONE : recurring);
  }
  
  public final void fireUpdateExpenseEvent()
  {
    // Mask 2 sets bit 1, which by the same convention as fireAddExpenseEvent$default marks the
    // second argument, the null bundle, as omitted so the tracker's own default for it applies;
    // the other parameterless events below call it the same way.
    AnalyticsTracker.logEvent$default(AnalyticsTracker.Companion.getInstance(this), AnalyticsTracker.Events.Event.UPDATE_EXPENSE, null, 2);
  }
  
  /**
   * All four ints are stored as given, with no range or order check between the previous and new
   * month.
   */
  public final void fireChangeMonthEvent(int prevMonth, int prevYear, int newMonth, int newYear)
  {
    Bundle params = new Bundle();
    params.putInt("prev_month", prevMonth);
    params.putInt("new_month", newMonth);
    params.putInt("prev_year", prevYear);
    params.putInt("new_year", newYear);
    AnalyticsTracker.Companion.getInstance(this).logEvent(AnalyticsTracker.Events.Event.CHANGE_MONTH, params);
  }
  
  /**
   * true logs UNMARK_SETTLE and false logs MARK_SETTLE; neither carries a bundle.
   */
  public final void fireSettleEvent(boolean unmark)
  {
    if (unmark)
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
