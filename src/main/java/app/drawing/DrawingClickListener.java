/*
 * Routes a click on a drawing-screen view to one of fifteen static handlers of DrawingActivity,
 * chosen by the kind fixed at construction. Each handler receives the stored activity and the
 * clicked view, so one listener class can serve many buttons, each with its own kind.
 */
package app.drawing;

import android.view.View;

import com.calmetor.draw.activity.DrawingActivity;

public final class DrawingClickListener implements View.OnClickListener {
    // Selects which click handler of the activity runs.
    public final int kind;
    public final DrawingActivity activity;

    /**
     * Keeps a strong reference to the activity for as long as the listener stays registered on a
     * view.
     */
    public DrawingClickListener(DrawingActivity drawingActivity, int i) {
        this.kind = i;
        this.activity = drawingActivity;
    }

    public final void onClick(View view) {
        // Kinds 0 to 13 each map to a distinct handler, and each case returns at once, so exactly
        // one handler runs per click.
        switch (this.kind) {
            case 0:
                DrawingActivity.k(this.activity, view);
                return;
            case 1:
                DrawingActivity.p(this.activity, view);
                return;
            case 2:
                DrawingActivity.e(this.activity, view);
                return;
            case 3:
                DrawingActivity.m(this.activity, view);
                return;
            case 4:
                DrawingActivity.g(this.activity, view);
                return;
            case 5:
                DrawingActivity.f(this.activity, view);
                return;
            case 6:
                DrawingActivity.s(this.activity, view);
                return;
            case 7:
                DrawingActivity.q(this.activity, view);
                return;
            case 8:
                DrawingActivity.d(this.activity, view);
                return;
            case 9:
                DrawingActivity.i(this.activity, view);
                return;
            case 10:
                DrawingActivity.r(this.activity, view);
                return;
            case 11:
                DrawingActivity.o(this.activity, view);
                return;
            case 12:
                DrawingActivity.h(this.activity, view);
                return;
            case 13:
                DrawingActivity.n(this.activity, view);
                return;
            // Any kind outside 0 to 13, such as 14 or -1, falls through to this handler instead of
            // being ignored.
            default:
                DrawingActivity.l(this.activity, view);
                return;
        }
    }
}
