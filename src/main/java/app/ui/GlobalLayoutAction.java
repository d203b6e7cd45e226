package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import m.q.b.l_2;

public final class GlobalLayoutAction implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final l_2 action;

    public void onGlobalLayout() {
        // Both measured sizes must be positive. The listener removes itself before the action
        // runs, so the action runs once.
        if (this.view.getMeasuredWidth() > 0 && this.view.getMeasuredHeight() > 0) {
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            this.action.a(this.view);
        }
    }

    public GlobalLayoutAction(View view, l_2 action) {
        this.view = view;
        this.action = action;
    }
}
