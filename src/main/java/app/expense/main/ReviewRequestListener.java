/*
 * Receives the result of a review-info request for MainActivity and, on success, starts the in-app
 * review flow with the activity's ReviewManager, attaching a ReviewFlowListener that records its
 * completion.
 */
package app.expense.main;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import com.peldetor.expensemanager.ui.main.MainActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import kotlin.jvm.internal.Intrinsics;

public final class ReviewRequestListener<ResultT>
  implements OnCompleteListener<ReviewInfo>
{
  public final MainActivity activity;
  
  public ReviewRequestListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onComplete(Task<ReviewInfo> request)
  {
    Intrinsics.checkNotNullParameter(request, "request");
    // A failed request is dropped: no review flow starts and no analytics event is logged.
    if (request.isSuccessful())
    {
      ReviewInfo reviewInfo = request.getResult();
      ReviewManager reviewManager = this.activity.getReviewManager();
      reviewManager.launchReviewFlow(this.activity, reviewInfo).addOnCompleteListener(new ReviewFlowListener(this));
    }
  }
}
