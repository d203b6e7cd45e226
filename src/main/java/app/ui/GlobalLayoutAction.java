/*
 * Runs a callback once a view has been laid out with a nonzero width and height, then stops
 * listening.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function1;

public final class GlobalLayoutAction implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final Function1 action;

    public void onGlobalLayout() {
        if (this.view.getMeasuredWidth() > 0 && this.view.getMeasuredHeight() > 0) {
            // Unregistering before invoking means the action runs at most once, even if it causes
            // another layout pass.
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            this.action.invoke(this.view);
        }
    }

    public GlobalLayoutAction(View view, Function1 action) {
        this.view = view;
        this.action = action;
    }
}
