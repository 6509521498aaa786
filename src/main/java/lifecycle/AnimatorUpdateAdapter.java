/*
 * Animator update listener that forwards each animation frame to one of two static handlers chosen
 * by kind. It passes the stored target and argument together with the live ValueAnimator. It keeps
 * no state of its own and does no work between frames.
 */
package lifecycle;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class AnimatorUpdateAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public AnimatorUpdateAdapter(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        // Kind 0 pairs a ViewPropertyAnimatorUpdateListener with its View. Every other kind treats
        // the target as an AppBarLayout and the argument as a MaterialShapeDrawable.
        switch (kind) {
            case 0:
                ViewPropertyAnimatorCompat.a((ViewPropertyAnimatorUpdateListener) target, (View) argument,
                        animation);
                return;
            default:
                AppBarLayout.b((AppBarLayout) target, (MaterialShapeDrawable) argument, animation);
                return;
        }
    }
}
