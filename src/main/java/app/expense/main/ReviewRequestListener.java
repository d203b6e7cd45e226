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
  
  public ReviewRequestListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }
  
  @Override
  public final void onComplete(Task<ReviewInfo> paramR)
  {
    Intrinsics.checkNotNullParameter(paramR, "request");
    // Only a successful request launches the review flow. A failed request is dropped without
    // logging anything.
    if (paramR.isSuccessful())
    {
      ReviewInfo localReviewInfo = (ReviewInfo)paramR.getResult();
      ReviewManager localReviewManager = this.activity.getReviewManager();
      MainActivity localMainActivity = this.activity;
      localReviewManager.launchReviewFlow(localMainActivity, localReviewInfo).addOnCompleteListener(new ReviewFlowListener(this));
    }
  }
}
