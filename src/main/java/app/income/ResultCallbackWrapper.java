package app.income;

import app.spotlight.SpotlightStateListener;

/**
 * Holds the given callback, but onEnded() performs no work and never calls it.
 */
public final class ResultCallbackWrapper implements SpotlightStateListener {
    public final IncomeTutorialLambda callback;

    public ResultCallbackWrapper(IncomeTutorialLambda incomeTutorialLambda) {
        this.callback = incomeTutorialLambda;
    }

    @Override
    public void onEnded() {
    }

}
