/*
 * Logs IN_APP_REVIEW_DIALOG_SHOWN once the review flow task completes, using the activity held by
 * the ReviewRequestListener that created this listener.
 */
package app.expense.main;

import app.analytics.AnalyticsTracker;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public final class ReviewFlowListener<ResultT>
  implements OnCompleteListener<Void>
{
  public final ReviewRequestListener requestListener;
  
  public ReviewFlowListener(ReviewRequestListener requestListener)
  {
    this.requestListener = requestListener;
  }
  
  @Override
  public final void onComplete(Task<Void> task)
  {
    // The task is not inspected, so the event is logged whether the flow succeeded or failed.
    AnalyticsTracker.logEvent$default(AnalyticsTracker.Companion.getInstance(this.requestListener.activity), AnalyticsTracker.Events.Event.IN_APP_REVIEW_DIALOG_SHOWN, null, 2);
  }
}
