/*
 * Forwards clicks that need only the view to static handlers, with no captured screen or data.
 * Codes 0 to 5 call six AssignmentActivity methods, and 6 or any other value calls the places-map
 * handler.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.AssignmentActivity;
import com.calmeno.mj_fleet.ui.PlacesMapActivity;

public final class ViewClickListener implements View.OnClickListener {
    // Selects which handler the click is forwarded to.
    public final int action;

    /**
     * The action code is the whole state, so instances with the same code behave the same and
     * could be shared among views.
     */
    public ViewClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AssignmentActivity.ignoreView(view);
                return;
            case 1:
                AssignmentActivity.ignoreTap(view);
                return;
            case 2:
                AssignmentActivity.ignoreClick(view);
                return;
            case 3:
                AssignmentActivity.ignorePress(view);
                return;
            case 4:
                AssignmentActivity.ignoreSelect(view);
                return;
            case 5:
                AssignmentActivity.ignoreTouch(view);
                return;
            default:
                PlacesMapActivity.onViewClick(view);
                return;
        }
    }
}
