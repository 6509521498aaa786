/*
 * Forwards taps on the vehicle selection screen's fields to its static handlers, chosen by mode.
 * Mode 0 selects the vehicle and 1 the milestone. Modes 2 to 4 open the equipment, transfer case
 * and vacuum pump counters. Mode 5 and any other value open the high pressure pump counter. Each
 * handler gets the stored activity and the tapped view.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.VehicleSelectionActivity;

public final class VehicleSelectionClickListener implements View.OnClickListener {
    public final int mode;
    public final VehicleSelectionActivity activity;

    public VehicleSelectionClickListener(final VehicleSelectionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                VehicleSelectionActivity.onVehicleClick(activity, v);
                break;

            case 1:
                VehicleSelectionActivity.onMilestoneClick(activity, v);
                break;

            case 2:
                VehicleSelectionActivity.onEquipmentCounterClick(activity, v);
                break;

            case 3:
                VehicleSelectionActivity.onTransferCaseCounterClick(activity, v);
                break;

            case 4:
                VehicleSelectionActivity.onVacuumPumpCounterClick(activity, v);
                break;

            default:
                VehicleSelectionActivity.onHighPressurePumpCounterClick(activity, v);
                break;
        }
    }
}
