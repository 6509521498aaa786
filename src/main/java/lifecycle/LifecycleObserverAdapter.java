/*
 * Lifecycle observer that routes each state change, with its source and event, to one of two
 * static handlers chosen by kind. Kind 0 is for a MenuHostHelper. Any other kind is for a
 * LifecycleController paired with a coroutine Job.
 */
package lifecycle;

import androidx.core.view.MenuHostHelper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleController;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.format.ExpressionHelpers;
import kotlinx.coroutines.Job;

public final class LifecycleObserverAdapter implements LifecycleEventObserver {
    public final int kind;
    public final Object target;
    public final Object argument;

    public LifecycleObserverAdapter(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                MenuHostHelper helper = (MenuHostHelper) target;
                // The argument is passed to ExpressionHelpers.requireNullObject before the menu
                // helper runs, and it is not given to that helper.
                ExpressionHelpers.requireNullObject(argument);
                MenuHostHelper.b(helper, source, event);
                break;
            default:
                // Cast before the call, so an argument that is not a Job fails here with
                // ClassCastException.
                Job job = (Job) argument;
                LifecycleController.a((LifecycleController) target, job, source, event);
                break;
        }
    }
}
