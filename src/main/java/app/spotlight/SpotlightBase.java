/*
 * Holds the shape, center, content view, duration and interpolator of one spotlight as public
 * fields filled by the constructor, two of which can also be read through getters.
 */
package app.spotlight;

import android.animation.TimeInterpolator;
import android.graphics.PointF;
import android.view.View;

import app.shape.Shape;

public abstract class SpotlightBase {

    /**
     * The fields are public, so callers may replace them after construction.
     */
    public Shape shape;
    public PointF center;
    public View view;
    public long duration;
    public TimeInterpolator interpolator;

    public SpotlightBase(Shape shape, PointF center, View view, long duration,
                         TimeInterpolator interpolator) {
        this.shape = shape;
        this.center = center;
        this.view = view;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    public TimeInterpolator getInterpolator() {
        return interpolator;
    }

    public long getDuration() {
        return duration;
    }

    public void start() {

    }

}
