package app.expense.main;

import android.widget.TextView;

import app.expense.core.ResourceIds;

import com.peldetor.expensemanager.R;
import com.peldetor.expensemanager.ui.main.MainActivity;

import j.n.t;

import m.q.c.g_2;

public final class CalendarTextObserver<T>
  implements t
{
  public final MainActivity activity;
  
  public CalendarTextObserver(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }
  
  @Override
  public void a(Object paramObject)
  {
    // The observed value must be a String. It fills the placeholder of toolbar_calendar_indicator
    // in the toolbar calendar text.
    String paramString = (String)paramObject;
    TextView localTextView = (TextView)this.activity.findViewCached(ResourceIds.text_toolbar_calendar);
    g_2.a(localTextView, "text_toolbar_calendar");
    localTextView.setText(this.activity.getString(R.string.toolbar_calendar_indicator, new Object[] { paramString }));
  }
}
