/*
 * Draws a rounded rectangle centered on a point. Its width and height are scaled by value, while
 * the corner radius is never scaled.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public class RoundedRectShape implements Shape {
    public float height;
    public float width;
    public float cornerRadius;

    public RoundedRectShape(float height, float width, float cornerRadius) {
        this.height = height;
        this.width = width;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void draw(Canvas canvas, PointF center, float value, Paint paint) {
        // These are half extents. Width 200, height 100 and value 0.5 give 50 and 25, so the
        // rectangle spans center.x ± 50 and center.y ± 25.
        float scaledWidth = width / 2 * value;
        float scaledHeight = height / 2 * value;
        RectF rectF = new RectF(center.x - scaledWidth, center.y - scaledHeight,
                center.x + scaledWidth, center.y + scaledHeight);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
    }
}
