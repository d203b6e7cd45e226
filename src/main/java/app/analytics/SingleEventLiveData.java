package app.analytics;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

public final class SingleEventLiveData<T> extends MutableLiveData<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner == null) {
            Intrinsics.checkNotNullParameter(owner, "owner");
            throw null;
        }

        if (observer == null) {
            Intrinsics.checkNotNullParameter(observer, "observer");
            throw null;
        }

        // Deliver each value only once, to the first observer that sees it.
        super.observe(owner, new Observer<T>() {
            @Override
            public final void onChanged(T it) {
                // Only one wrapped observer can flip the flag for each value. Other observers, and
                // redelivery after re-subscribing, get nothing until setValue sets it again.
                if (SingleEventLiveData.this.pending.compareAndSet(true, false)) {
                    observer.onChanged(it);
                }

            }
        });
    }

    @Override
    public void setValue(T value) {
        // The flag is set before the value is handed on, so the wrapper's compareAndSet can claim
        // it.
        this.pending.set(true);
        super.setValue(value);
    }
}
