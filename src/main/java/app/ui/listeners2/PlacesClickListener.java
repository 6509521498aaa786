/*
 * Routes View clicks to one of three static PlacesFragment handlers, chosen by kind.
 */
package app.ui.listeners2;

import android.view.View;

import com.calmeno.mj_fleet.ui.fragments.PlacesFragment;

public final class PlacesClickListener implements View.OnClickListener {
    /**
     * Kind 0 and kind 1 pick the first two handlers, and every other value picks the third.
     */
    public final int kind;
    public final PlacesFragment fragment;

    public PlacesClickListener(PlacesFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                PlacesFragment.onThirdButtonClick(fragment, view);
                break;
            case 1:
                PlacesFragment.onSecondButtonClick(fragment, view);
                break;
            case 0:
                PlacesFragment.onFirstButtonClick(fragment, view);
                break;
        }
    }
}
