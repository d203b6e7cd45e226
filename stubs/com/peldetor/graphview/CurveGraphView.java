// Stand-in for the maker's own graph library (com.peldetor.graphview), which no registry serves.
package com.peldetor.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.Map;

import chart.options.ChartOptions;
import chart.options.data.GraphData;

/**
 * Draws each GraphData as a smooth curve through its points (x: day index, y: value) over
 * guidelines and axes, in the order given, so the last one lies on top.
 */
public class CurveGraphView extends View {
    private ChartOptions options;
    private int days;
    private int maxValue;
    private GraphData[] graphData = new GraphData[0];

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public CurveGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the chart options; nothing is drawn before they are set. */
    public void setChartOptions(ChartOptions options) {
        this.options = options;
        invalidate();
    }

    /** Plots the curves over a month of the given days, scaled so that maxValue is the top. */
    public void setData(int days, int maxValue, GraphData... graphData) {
        this.days = days;
        this.maxValue = maxValue;
        this.graphData = graphData;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (options == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        canvas.drawColor(options.backgroundColor);
        paint.setShader(null);
        paint.setTextSize(11 * density);

        float inset = options.margin + options.padding;
        float left = getPaddingLeft() + inset + paint.measureText(String.valueOf(maxValue)) + 6 * density;
        float top = getPaddingTop() + inset + paint.getTextSize() / 2;
        float right = getWidth() - getPaddingRight() - inset - 4 * density;
        float bottom = getHeight() - getPaddingBottom() - inset - paint.getTextSize() - 6 * density;

        if (days <= 0 || maxValue <= 0 || right <= left || bottom <= top) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(options.scaleTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(options.emptyMessage, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }

        // Guidelines at quarters of the maximum, each labelled with its value.
        paint.setStrokeWidth(density);
        for (int i = 1; i <= 4; i++) {
            float y = bottom - (bottom - top) * i / 4f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(options.guidelineColor);
            canvas.drawLine(left, y, right, y, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(options.scaleTextColor);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(String.valueOf(maxValue * i / 4), left - 4 * density, y + paint.getTextSize() / 3, paint);
        }
        // Day numbers of the first and the last day under the x axis.
        float textY = bottom + 4 * density + paint.getTextSize();
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("1", left, textY, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(String.valueOf(days), right, textY, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(options.axisColor);
        paint.setStrokeWidth(Math.max(1, options.strokeWidth / 2f) * density);
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);

        float stepX = days > 1 ? (right - left) / (days - 1) : 0;
        for (GraphData data : graphData) {
            Map<Integer, Integer> points = data.pointData.pointMap;
            if (points.isEmpty()) {
                continue;
            }
            path.reset();
            float firstX = 0, lastX = 0, lastY = 0;
            boolean first = true;
            for (Map.Entry<Integer, Integer> point : points.entrySet()) {
                float x = left + stepX * point.getKey();
                float y = bottom - (bottom - top) * Math.min(point.getValue(), maxValue) / maxValue;
                if (first) {
                    path.moveTo(x, y);
                    firstX = x;
                    first = false;
                } else {
                    // Control points halfway across keep the curve between the two values.
                    float midX = (lastX + x) / 2;
                    path.cubicTo(midX, lastY, midX, y, x, y);
                }
                lastX = x;
                lastY = y;
            }
            float lineWidth = (data.strokeWidth > 0 ? data.strokeWidth : Math.max(1, options.strokeWidth)) * density;
            if (points.size() == 1) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(data.lineColor);
                canvas.drawCircle(lastX, lastY, lineWidth * 1.5f, paint);
                continue;
            }
            if (data.gradientEnabled) {
                int startColor = data.gradientStartColor;
                int endColor = data.gradientEndColor;
                if (startColor == 0 && endColor == 0) {
                    // No gradient colours given: the line colour fading out downwards.
                    startColor = (data.lineColor & 0x00ffffff) | 0x55000000;
                    endColor = data.lineColor & 0x00ffffff;
                }
                Path fill = new Path(path);
                fill.lineTo(lastX, bottom);
                fill.lineTo(firstX, bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.BLACK);
                paint.setShader(new LinearGradient(0, top, 0, bottom, startColor, endColor, Shader.TileMode.CLAMP));
                canvas.drawPath(fill, paint);
                paint.setShader(null);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(data.lineColor);
            paint.setStrokeWidth(lineWidth);
            canvas.drawPath(path, paint);
        }
    }
}
