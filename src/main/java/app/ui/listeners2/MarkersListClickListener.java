/*
 * Routes View clicks to one of four static MarkersListFragment handlers, passing the stored
 * fragment and the clicked view.
 */
package app.ui.listeners2;

import android.view.View;

import com.calmeno.mj_fleet.ui.fragments.MarkersListFragment;

public final class MarkersListClickListener implements View.OnClickListener {
    /**
     * Values 0, 1 and 2 pick the first three handlers, and any other value, such as 3, picks the
     * fourth.
     */
    public final int kind;
    public final MarkersListFragment fragment;

    public MarkersListClickListener(MarkersListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                MarkersListFragment.onFourthButtonClick(fragment, view);
                break;
            case 1:
                MarkersListFragment.onSecondButtonClick(fragment, view);
                break;
            case 2:
                MarkersListFragment.onThirdButtonClick(fragment, view);
                break;
            case 0:
                MarkersListFragment.onFirstButtonClick(fragment, view);
                break;
        }
    }
}
