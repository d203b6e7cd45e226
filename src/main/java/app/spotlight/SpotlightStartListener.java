/*
 * When the overlay's fade-in animator ends, shows the head of the config's target list, the same
 * list SpotlightController trims on each tap.
 */
package app.spotlight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.SpotlightConfig;

/**
 * Shows the first target once the overlay has faded in.
 */
public class SpotlightStartListener extends AnimatorListenerAdapter {

    private final SpotlightConfig config;

    public SpotlightStartListener(SpotlightConfig config) {
        this.config = config;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SpotlightView view = SpotlightConfig.getOverlayView();
        // With an empty list the overlay stays dimmed with no cut-out.
        if (view != null && !config.targets.isEmpty()) {
            view.turnUp(config.targets.get(0));
        }
    }
}
