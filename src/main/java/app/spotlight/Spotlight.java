/*
 * Builds a spotlight by inflating a title-and-description layout and pairing that view with the
 * shape, center, duration and interpolator held in the shared builder state. Builder adds optional
 * text and a container position. build() applies only the ones that were set and passes everything
 * to the private constructor.
 */
package app.spotlight;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetor.expensemanager.R;
import app.SpotlightConfig;
import app.shape.Shape;

public class Spotlight extends SpotlightBase {

    private Spotlight(Shape shape, PointF center, View view, long duration,
                      TimeInterpolator interpolator, SpotlightConfig config) {
        super(shape, center, view, duration, interpolator);
    }

    public static class Builder extends SpotlightBuilder<Builder, Spotlight> {

        public CharSequence title;
        public CharSequence description;
        /**
         * Top-left of the text container inside the inflated layout, or null to keep the layout's
         * own placement.
         */
        public PointF position;

        public Builder(Activity activity) {
            super(activity);
        }

        public Builder setPosition(float x, float y) {
            this.position = new PointF(x, y);
            return this;
        }

        public Spotlight build() {
            FrameLayout parent = new FrameLayout(activityRef.get());
            // With a non-null root, inflate attaches the layout to parent and returns parent, so
            // the lookups below search under it. activityRef.get() must still return the activity
            // at this point.
            View inflatedLayout = activityRef.get().getLayoutInflater().inflate(R.layout.layout_spotlight, parent);
            TextView titleView = inflatedLayout.findViewById(R.id.title);
            TextView descriptionView = inflatedLayout.findViewById(R.id.description);
            LinearLayout containerView = inflatedLayout.findViewById(R.id.container);
            if (title != null) {
                titleView.setText(title);
            }
            if (description != null) {
                descriptionView.setText(description);
            }
            if (position != null) {
                containerView.setX(position.x);
                containerView.setY(position.y);
            }
            return new Spotlight(shape, center, inflatedLayout, duration, interpolator, config);
        }
    }
}
