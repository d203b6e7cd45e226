/*
 * Turns caller-set chart settings into final values. The nested Builder holds public fields and a
 * weakly held context, and build() hands the builder to the ChartOptions constructor. The
 * constructor replaces each zero color with a color read through that context from a ColorRes
 * resource id. It also fills in a default empty-data message, copies the size and duration values
 * unchanged, and then clears the builder's context reference.
 */
package chart.options;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

public class ChartOptions {
    public static class Builder {
        /**
         * Held weakly, and cleared by the ChartOptions constructor, so the builder keeps the
         * context only until build() runs.
         */
        public WeakReference<Context> contextRef;

        /**
         * Zero here means "use the resource default". A deliberate 0 (fully transparent as an ARGB
         * int) is never kept.
         */
        public int axisColor = 0;
        public int backgroundColor = 0;
        public int guidelineColor = 0;
        public int scaleTextColor = 0;

        public int strokeWidth = 0;
        public int margin = 0;
        public int padding = 0;

        /**
         * Copied as is into ChartOptions; 2000 unless the caller overrides it.
         */
        public long durationMillis = 2000;

        public String emptyMessage = null;

        public Builder(Context context) {
            contextRef = new WeakReference<>(context);
        }

        public ChartOptions build() {
            return new ChartOptions(this, new ChartStyle());
        }
    }

    public String emptyMessage;

    public int backgroundColor;
    public int guidelineColor;
    public int axisColor;
    public int scaleTextColor;

    public int strokeWidth;
    public int margin;
    public int padding;

    public long durationMillis;

    /**
     * The style argument is accepted but not read here.
     */
    public ChartOptions(Builder builder, ChartStyle style) {
        // A color of 0 falls back to the default color resource
        backgroundColor = builder.backgroundColor == 0 ? ContextCompat.getColor(builder.contextRef.get(), ColorRes.Black) : builder.backgroundColor;
        scaleTextColor = builder.scaleTextColor == 0 ? ContextCompat.getColor(builder.contextRef.get(), ColorRes.scaleTextColor) : builder.scaleTextColor;
        guidelineColor = builder.guidelineColor == 0 ? ContextCompat.getColor(builder.contextRef.get(), ColorRes.guidelineColor) : builder.guidelineColor;
        axisColor = builder.axisColor == 0 ? ContextCompat.getColor(builder.contextRef.get(), ColorRes.axisColor) : builder.axisColor;

        margin = builder.margin;
        strokeWidth = builder.strokeWidth;
        padding = builder.padding;

        // Only null is replaced with "NO DATA"; an empty string is kept as given.
        emptyMessage = builder.emptyMessage == null ? "NO DATA" : builder.emptyMessage;

        durationMillis = builder.durationMillis;

        // Must stay after the four color lookups, which read the context through this reference.
        builder.contextRef.clear();
    }
}
