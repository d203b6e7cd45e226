package app.spotlight;

import android.view.ViewGroup;

import app.SpotlightConfig;

/**
 * Steps the overlay through the config's targets on each tap.
 */
public class SpotlightController {

    private final SpotlightConfig config;

    public SpotlightController(SpotlightConfig config) {
        this.config = config;
    }

    /**
     * Drops the target on screen and shows the next; after the last the overlay removes itself
     * from its parent and the state listener hears the end.
     */
    public void next() {
        SpotlightView view = SpotlightConfig.getOverlayView();
        if (view == null || !config.closeOnTouchOutside) {
            return;
        }
        if (!config.targets.isEmpty()) {
            config.targets.remove(0);
        }
        if (!config.targets.isEmpty()) {
            view.turnUp(config.targets.get(0));
            return;
        }
        ((ViewGroup) view.getParent()).removeView(view);
        if (config.stateListener != null) {
            config.stateListener.onEnded();
        }
    }
}
