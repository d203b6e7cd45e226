package app;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;

import app.spotlight.Spotlight;
import app.spotlight.SpotlightStateListener;
import app.spotlight.SpotlightView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * What the spotlight overlay shows and how. The activity and the overlay on screen are held
 * statically and weakly: the last config created names the activity.
 */
public class SpotlightConfig {

    public static WeakReference<Activity> activityRef;
    /**
     * Set by the caller once it has created the overlay view.
     */
    public static WeakReference<SpotlightView> overlayViewRef;

    /**
     * A colour resource id; the overlay resolves it.
     */
    public int overlayColorRes;
    /**
     * Fade-in of the overlay.
     */
    public long duration;
    public TimeInterpolator interpolator;
    /**
     * Shown in order; the head is the target on screen and is removed when the overlay steps on.
     */
    public ArrayList<Spotlight> targets;
    /**
     * When true a tap anywhere moves to the next target; when false taps do nothing.
     */
    public boolean closeOnTouchOutside;
    public SpotlightStateListener stateListener;

    public SpotlightConfig(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static Context getContext() {
        return activityRef == null ? null : activityRef.get();
    }

    public static SpotlightView getOverlayView() {
        return overlayViewRef == null ? null : overlayViewRef.get();
    }
}
