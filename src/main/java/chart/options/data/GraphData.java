package chart.options.data;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * One curve of a graph: its points and how it is drawn.
 */
public class GraphData {
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        /** Held weakly, as in ChartOptions.Builder; callers read colours through it. */
        public WeakReference<Context> contextRef;

        public PointMap pointData = null;
        public int lineColor = 0;
        public int strokeWidth = 0;
        public boolean gradientEnabled = false;
        public int gradientStartColor = 0;
        public int gradientEndColor = 0;

        public Builder(Context context) {
            contextRef = new WeakReference<>(context);
        }

        public GraphData build() {
            return new GraphData(this);
        }
    }

    public final PointMap pointData;
    public final int lineColor;
    public final int strokeWidth;
    public final boolean gradientEnabled;
    public final int gradientStartColor;
    public final int gradientEndColor;

    /**
     * The point map is kept, not copied, so later changes to it show on the next draw.
     */
    public GraphData(Builder builder) {
        pointData = builder.pointData == null ? new PointMap() : builder.pointData;
        lineColor = builder.lineColor;
        strokeWidth = builder.strokeWidth;
        gradientEnabled = builder.gradientEnabled;
        gradientStartColor = builder.gradientStartColor;
        gradientEndColor = builder.gradientEndColor;
    }
}
