/*
 * Routes View clicks to one of two static AssignmentFragment handlers, chosen by kind.
 */
package app.ui.listeners2;

import android.view.View;

import com.calmeno.mj_fleet.ui.fragments.AssignmentFragment;

public final class AssignmentClickListener implements View.OnClickListener {
    /**
     * Kind 0 calls the first handler, and every other value, not only 1, calls the second.
     */
    public final int kind;
    public final AssignmentFragment fragment;

    public AssignmentClickListener(AssignmentFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                AssignmentFragment.onSecondButtonClick(fragment, view);
                break;
            case 0:
                AssignmentFragment.onFirstButtonClick(fragment, view);
                break;
        }
    }
}
