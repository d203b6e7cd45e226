package app.spotlight;

/**
 * Hears the overlay's end: called once the last target has been tapped away and the overlay removed.
 */
public interface SpotlightStateListener {
    void onEnded();
}
