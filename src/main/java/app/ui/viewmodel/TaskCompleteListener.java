/*
 * Completion callback for a Firebase instance-ID task; onComplete only reads the task's success
 * flag, and the single stateless INSTANCE can be shared.
 */
package app.ui.viewmodel;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

public final class TaskCompleteListener<TResult> implements OnCompleteListener<InstanceIdResult> {
    public static final TaskCompleteListener INSTANCE = new TaskCompleteListener<>();

    @Override
    public final void onComplete(Task<InstanceIdResult> task) {
        task.isSuccessful();
    }
}
