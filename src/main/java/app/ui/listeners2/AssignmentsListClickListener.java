/*
 * Routes View clicks to one of four static AssignmentsListFragment handlers, passing the stored
 * fragment and the clicked view. The handler is chosen by kind, which is fixed at construction.
 */
package app.ui.listeners2;

import android.view.View;

import com.calmeno.mj_fleet.ui.fragments.AssignmentsListFragment;

public final class AssignmentsListClickListener implements View.OnClickListener {
    /**
     * Values 0, 1 and 2 select the first three handlers, and any other value, for example 3 or -1,
     * selects the fourth.
     */
    public final int kind;
    public final AssignmentsListFragment fragment;

    public AssignmentsListClickListener(AssignmentsListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                AssignmentsListFragment.onFourthButtonClick(fragment, view);
                break;
            case 1:
                AssignmentsListFragment.onSecondButtonClick(fragment, view);
                break;
            case 2:
                AssignmentsListFragment.onThirdButtonClick(fragment, view);
                break;
            case 0:
                AssignmentsListFragment.onFirstButtonClick(fragment, view);
                break;
        }
    }
}
