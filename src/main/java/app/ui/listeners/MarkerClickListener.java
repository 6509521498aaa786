/*
 * Forwards clicks on the marker screen to one of seven static handlers chosen by the action code,
 * passing the screen and the clicked view. Codes 0 to 5 each map to one handler, while 6 and every
 * other value fall to the operational-constraints handler.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.MarkerActivity;

public final class MarkerClickListener implements View.OnClickListener {
    // Selects which handler the click is forwarded to.
    public final int action;
    public final MarkerActivity activity;

    public MarkerClickListener(MarkerActivity markerActivity, int action) {
        this.action = action;
        this.activity = markerActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MarkerActivity.onPositionClick(this.activity, view);
                return;
            case 1:
                MarkerActivity.onHistoryClick(this.activity, view);
                return;
            case 2:
                MarkerActivity.onAddressClick(this.activity, view);
                return;
            case 3:
                MarkerActivity.onEditLocationClick(this.activity, view);
                return;
            case 4:
                MarkerActivity.onCustomerClick(this.activity, view);
                return;
            case 5:
                MarkerActivity.onVehicleConstraintsClick(this.activity, view);
                return;
            // Any code outside 0 to 5, negative included, ends here, so a mistyped code still runs
            // this handler instead of failing.
            default:
                MarkerActivity.onOperationalConstraintsClick(this.activity, view);
                return;
        }
    }
}
