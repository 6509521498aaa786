/*
 * Runnable that delivers a stored int to one of three static handlers chosen by kind: a
 * ResourcesCompat font callback, a SideSheetBehavior, or PlayerTaskHandler$1.dispatchStateChange.
 * The target is cast separately in each branch, so it must match the kind.
 */
package dispatch;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.calmeno.mj_fleet.utils.PlayerTaskHandler;
import com.calmeno.mj_fleet.utils.PlayerTaskHandler$1;

public final class IntArgRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    public IntArgRunnable(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int value = this.value;
        Object target = this.target;
        switch (kind) {
            case 0:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) target, value);
                return;
            case 1:
                SideSheetBehavior.b((SideSheetBehavior) target, value);
                return;
            // Kind 2, or any value other than 0 and 1, reaches this branch and passes the stored
            // int unchanged.
            default:
                PlayerTaskHandler$1.dispatchStateChange((PlayerTaskHandler) target, value);
                return;
        }
    }
}
