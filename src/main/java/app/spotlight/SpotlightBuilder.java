/*
 * Collects the settings shared by spotlight builders, starting from defaults, and returns the
 * concrete builder type from each setter so calls can be chained. The activity is held through a
 * weak reference, so a builder does not keep it alive.
 */
package app.spotlight;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;

import app.SpotlightConfig;
import app.shape.CircleShape;
import app.shape.Shape;

import java.lang.ref.WeakReference;

public abstract class SpotlightBuilder<T extends SpotlightBuilder<T, S>, S extends SpotlightBase> {

    public static final PointF ZERO_POINT = new PointF(0f, 0f);
    public static final TimeInterpolator DEFAULT_INTERPOLATOR = new DecelerateInterpolator(2f);
    public static final Shape DEFAULT_SHAPE = new CircleShape(100f);

    public WeakReference<Activity> activityRef;
    /**
     * Starts as the shared ZERO_POINT; setCenter assigns a new PointF instead of changing that
     * shared instance.
     */
    public PointF center = ZERO_POINT;
    public Shape shape = DEFAULT_SHAPE;
    public long duration = 1000L;
    public TimeInterpolator interpolator = DEFAULT_INTERPOLATOR;
    public SpotlightConfig config;

    public SpotlightBuilder(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public T setCenter(float x, float y) {
        this.center = new PointF(x, y);
        // This unchecked cast holds only when T is the subclass that extends this builder.
        return (T) this;
    }

    public T setShape(Shape shape) {
        if (shape != null) {
            this.shape = shape;
        } else {
            throw new IllegalArgumentException("Shape cannot be null");
        }
        return (T) this;
    }

}
