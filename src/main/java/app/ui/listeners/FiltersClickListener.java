/*
 * Forwards clicks on the assignment filters screen: action 0 calls the right-arrow handler and any
 * other value calls the validate handler. Each handler receives the screen and the clicked view,
 * and nothing else is stored.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.AssignmentsFiltersActivity;

public final class FiltersClickListener implements View.OnClickListener {
    // Selects which handler the click is forwarded to.
    public final int action;
    public final AssignmentsFiltersActivity activity;

    public FiltersClickListener(AssignmentsFiltersActivity assignmentsFiltersActivity, int action) {
        this.action = action;
        this.activity = assignmentsFiltersActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AssignmentsFiltersActivity.onArrowRightClick(this.activity, view);
                return;
            default:
                AssignmentsFiltersActivity.onValidateClick(this.activity, view);
                return;
        }
    }
}
