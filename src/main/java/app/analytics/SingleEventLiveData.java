package app.analytics;

import j.n.m_2;
import j.n.s;
import j.n.t;

import java.util.concurrent.atomic.AtomicBoolean;

import m.q.c.g_2;

public final class SingleEventLiveData<T> extends s<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void a(m_2 owner, t<? super T> observer) {
        if (owner == null) {
            g_2.a("owner");
            throw null;
        }

        if (observer == null) {
            g_2.a("observer");
            throw null;
        }

        // Deliver each value only once, to the first observer that sees it.
        super.a(owner, new t<T>() {
            @Override
            public final void a(T it) {
                // Only one wrapped observer can flip the flag for each value. Other observers, and
                // redelivery after re-subscribing, get nothing until b sets it again.
                if (SingleEventLiveData.this.pending.compareAndSet(true, false)) {
                    observer.a(it);
                }

            }
        });
    }

    @Override
    public void b(T value) {
        // The flag is set before the value is handed on, so the wrapper's compareAndSet can claim
        // it.
        this.pending.set(true);
        super.b(value);
    }
}
