/*
 * Static wrappers, each forwarding straight to one platform call. They build WindowInsetsAnimation
 * objects and bounds, set insets on a WindowInsets.Builder, and read process exit history from
 * ActivityManager. The class is abstract and holds no state.
 */
package platform.insets;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

import java.util.List;

/**
 * Static wrappers around window insets animation, insets builder and activity manager calls.
 */
public abstract class InsetsAnimationHelpers {

    public static void doNothing() {
    }

    public static WindowInsetsAnimation.Bounds newBounds(Insets lower, Insets upper) {
        return new WindowInsetsAnimation.Bounds(lower, upper);
    }

    public static WindowInsetsAnimation newWindowInsetsAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static List getProcessExitReasons(ActivityManager activityManager) {
        // Per the ActivityManager API, a null package means the caller's own package, pid 0
        // applies no process filter, and maxNum 0 applies no count limit.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }
}
