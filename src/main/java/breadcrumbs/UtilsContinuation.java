/*
 * Task continuation that runs when its preceding task finishes. It hands the shared
 * TaskCompletionSource and that task to one of three static Utils methods chosen by kind, and
 * returns whatever that method returns.
 */
package breadcrumbs;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.Utils;

public final class UtilsContinuation implements Continuation {
    public final int kind;

    public final TaskCompletionSource completionSource;

    public UtilsContinuation(int kind, TaskCompletionSource taskCompletionSource) {
        this.kind = kind;
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final Object then(Task task) {
        int kind = this.kind;
        TaskCompletionSource taskCompletionSource = this.completionSource;
        // Kinds 0 and 1 each have their own helper. Every other value, for instance 2 or -1, falls
        // through to the default branch.
        switch (kind) {
            case 0:
                return Utils.a(taskCompletionSource, task);
            case 1:
                return Utils.d(taskCompletionSource, task);
            default:
                return Utils.b(taskCompletionSource, task);
        }
    }
}
