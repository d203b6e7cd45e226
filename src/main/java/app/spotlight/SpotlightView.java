package app.spotlight;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * The overlay: dims the whole view in the overlay colour and cuts the current target's shape out
 * at the target's centre; the target's own view (title and description) is its child, on top. A
 * tap anywhere goes to the controller.
 */
public class SpotlightView extends FrameLayout {

    private final int overlayColor;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Spotlight target;
    /**
     * The shape's size from 0 to 1, animated when a target is shown.
     */
    private float shapeValue;
    private ValueAnimator revealAnimator;

    public SpotlightView(Context context, int overlayColorRes, SpotlightController controller) {
        super(context);
        overlayColor = ContextCompat.getColor(context, overlayColorRes);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setWillNotDraw(false);
        setOnClickListener(v -> controller.next());
    }

    /**
     * Fades the overlay in; the listener hears the end of the fade.
     */
    public void startSpotlight(long duration, TimeInterpolator interpolator, Animator.AnimatorListener listener) {
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f);
        fadeIn.setDuration(duration);
        fadeIn.setInterpolator(interpolator);
        fadeIn.addListener(listener);
        fadeIn.start();
    }

    /**
     * Shows the target: its view replaces the previous one and its shape grows to full size over
     * the target's duration.
     */
    public void turnUp(Spotlight target) {
        this.target = target;
        removeAllViews();
        addView(target.view);
        if (revealAnimator != null) {
            revealAnimator.cancel();
        }
        revealAnimator = ValueAnimator.ofFloat(0f, 1f);
        revealAnimator.setDuration(target.getDuration());
        revealAnimator.setInterpolator(target.getInterpolator());
        revealAnimator.addUpdateListener(animation -> {
            shapeValue = (float) animation.getAnimatedValue();
            invalidate();
        });
        revealAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A layer of its own, so the cleared shape shows the window beneath.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(overlayColor);
        if (target != null) {
            target.shape.draw(canvas, target.center, shapeValue, clearPaint);
        }
        canvas.restoreToCount(layer);
    }
}
