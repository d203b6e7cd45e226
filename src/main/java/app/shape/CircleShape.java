/*
 * Draws a circle on the canvas at the given center, with the stored radius scaled by value.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class CircleShape implements Shape {

    public float radius;

    public CircleShape(float radius) {
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas, PointF center, float value, Paint paint) {
        // Radius 100 at value 0.5 draws a circle of radius 50.
        canvas.drawCircle(center.x, center.y, radius * value, paint);
    }
}
