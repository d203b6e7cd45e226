/*
 * Contract for drawing an outline at a center point, scaled by value.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public interface Shape {
    void draw(Canvas canvas, PointF center, float value, Paint paint);
}
