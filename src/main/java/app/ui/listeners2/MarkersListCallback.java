/*
 * Serves MarkersListFragment both as an activity result callback and as a SearchView close
 * listener. Results are routed by kind: 0 and 1 go to the first two result handlers, and any other
 * value goes to the third.
 */
package app.ui.listeners2;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.SearchView;

import com.calmeno.mj_fleet.ui.fragments.MarkersListFragment;

public final class MarkersListCallback implements ActivityResultCallback, SearchView.OnCloseListener {
    public final int kind;
    public final MarkersListFragment fragment;

    public MarkersListCallback(MarkersListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (kind) {
            default:
                MarkersListFragment.onThirdActivityResult(fragment, (ActivityResult) result);
                break;
            case 1:
                MarkersListFragment.onSecondActivityResult(fragment, (ActivityResult) result);
                break;
            case 0:
                MarkersListFragment.onFirstActivityResult(fragment, (ActivityResult) result);
                break;
        }
    }

    @Override
    public final boolean onClose() {
        // Ignores kind, so every instance closes the search the same way. The fragment's boolean
        // goes back to SearchView, where true means the default close behaviour is skipped.
        return MarkersListFragment.onSearchClose(fragment);
    }
}
