/*
 * Turns a click into one of three VehicleRecommendationItem static actions, opening detail, moving
 * up or moving down, passing the held item and the clicked view, with the action fixed by a kind
 * code at construction.
 */
package app.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.items.VehicleRecommendationItem;

public final class VehicleRecommendationClickListener implements View.OnClickListener {
    public final int kind;
    public final VehicleRecommendationItem item;

    public VehicleRecommendationClickListener(VehicleRecommendationItem vehicleRecommendationItem, int i) {
        this.kind = i;
        this.item = vehicleRecommendationItem;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        VehicleRecommendationItem vehicleRecommendationItem = this.item;
        // Codes 0 and 1 are matched exactly; any other code, such as 2 or 7, calls moveDown.
        switch (i) {
            case 0:
                VehicleRecommendationItem.openDetail(vehicleRecommendationItem, view);
                break;
            case 1:
                VehicleRecommendationItem.moveUp(vehicleRecommendationItem, view);
                break;
            default:
                VehicleRecommendationItem.moveDown(vehicleRecommendationItem, view);
                break;
        }
    }
}
