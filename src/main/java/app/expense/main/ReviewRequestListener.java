package app.expense.main;

import c.d.a.d.a.g.a;
import c.d.a.d.a.g.r;

import com.peldetor.expensemanager.ui.main.MainActivity;
import com.google.android.play.core.review.ReviewInfo;

import m.q.c.g_2;

public final class ReviewRequestListener<ResultT>
  implements a<ReviewInfo>
{
  public final MainActivity activity;
  
  public ReviewRequestListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }
  
  @Override
  public final void a(r<ReviewInfo> paramR)
  {
    g_2.a(paramR, "request");
    // Only a successful request launches the review flow. A failed request is dropped without
    // logging anything.
    if (paramR.f())
    {
      ReviewInfo localReviewInfo = (ReviewInfo)paramR.d();
      c.d.a.d.a.e.a localReviewManager = this.activity.getReviewManager2();
      MainActivity localMainActivity = this.activity;
      ((c.d.a.d.a.e.d)localReviewManager).a(localMainActivity, localReviewInfo).a(new ReviewFlowListener(this));
    }
  }
}
