package app.income;

import app.spotlight.SpotlightStateListener;

/**
 * Holds the given tutorial, but onEnded() performs no work and never calls it.
 */
public final class TutorialStateListener implements SpotlightStateListener {
    public final IncomeTutorial tutorial;

    public TutorialStateListener(IncomeTutorial incomeTutorial) {
        this.tutorial = incomeTutorial;
    }

    @Override
    public void onEnded() {
    }

}
