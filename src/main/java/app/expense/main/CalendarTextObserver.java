/*
 * Updates the toolbar calendar label of the given MainActivity each time the observed value
 * changes, treating the value as a month label String.
 */
package app.expense.main;

import android.widget.TextView;

import com.peldetor.expensemanager.R;

import com.peldetor.expensemanager.ui.main.MainActivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class CalendarTextObserver
  implements Observer
{
  public final MainActivity activity;
  
  public CalendarTextObserver(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onChanged(Object value)
  {
    String monthLabel = (String)value;
    TextView calendarText = (TextView)this.activity.findViewCached(R.id.text_toolbar_calendar);
    // Fails here if the toolbar view cannot be found through the activity's view cache.
    Intrinsics.checkNotNullExpressionValue(calendarText, "text_toolbar_calendar");
    // The label is the single format argument of toolbar_calendar_indicator; a value that is not a
    // String fails at the cast above.
    calendarText.setText(this.activity.getString(R.string.toolbar_calendar_indicator, new Object[] { monthLabel }));
  }
}
