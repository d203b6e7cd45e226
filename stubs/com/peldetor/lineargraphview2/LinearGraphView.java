// Stand-in for the maker's own bar graph library (com.peldetor.lineargraphview2), which no registry serves.
package com.peldetor.lineargraphview2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.expense.data.Category;

/**
 * A rounded bar standing for the total; each category takes its share of it from the left, in
 * its own colour and in the order given.
 */
public class LinearGraphView extends View {
    private List<Category> categories = new ArrayList<>();
    private float total;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final Path clip = new Path();

    public LinearGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<Category> categories, float total) {
        this.categories = categories;
        this.total = total;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bar.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (bar.width() <= 0 || bar.height() <= 0) {
            return;
        }
        float radius = bar.height() / 2;
        paint.setColor(0x40808080);
        canvas.drawRoundRect(bar, radius, radius, paint);

        float whole = total;
        float sum = 0;
        for (Category category : categories) {
            sum += category.value;
        }
        if (sum > whole) {
            whole = sum;
        }
        if (whole <= 0) {
            return;
        }
        clip.reset();
        clip.addRoundRect(bar, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        float x = bar.left;
        for (Category category : categories) {
            float segment = bar.width() * category.value / whole;
            paint.setColor(Color.parseColor(category.colorCode));
            canvas.drawRect(x, bar.top, x + segment, bar.bottom, paint);
            x += segment;
        }
        canvas.restore();
    }
}
