package app.income;

import c.e.a.c_2;

/**
 * Holds the given callback, but a() performs no work and never calls it.
 */
public final class ResultCallbackWrapper implements c_2 {
    public final IncomeTutorialLambda callback;

    public ResultCallbackWrapper(IncomeTutorialLambda incomeTutorialLambda) {
        this.callback = incomeTutorialLambda;
    }

    @Override
    public void a() {
    }

}
