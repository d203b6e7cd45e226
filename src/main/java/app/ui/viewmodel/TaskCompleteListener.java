package app.ui.viewmodel;

import c.d.a.b.l.c_2;
import c.d.a.b.l.h_2;
import c.d.b.l.r;

public final class TaskCompleteListener<TResult> implements c_2<r> {
    /**
     * It holds no state, so one shared instance serves every caller.
     */
    public static final TaskCompleteListener INSTANCE = new TaskCompleteListener<>();

    @Override
    public final void a(h_2<r> it) {
        it.d();
    }
}
