/*
 * Forwards taps on the campaign maps screen's buttons to its static handlers, chosen by mode. The
 * numbering differs from the assignments map listener: here 0 is filter, 1 back, 2 my position,
 * and 3 or any other value the layer switch. Mode numbers are not interchangeable between the two
 * classes.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.CampaignMapsActivity;

public final class CampaignMapsClickListener implements View.OnClickListener {
    public final int mode;
    public final CampaignMapsActivity activity;

    public CampaignMapsClickListener(final CampaignMapsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                CampaignMapsActivity.onFilterClick(activity, v);
                break;

            case 1:
                CampaignMapsActivity.onBackClick(activity, v);
                break;

            case 2:
                CampaignMapsActivity.onMyPositionClick(activity, v);
                break;

            default:
                CampaignMapsActivity.onLayerSwitchClick(activity, v);
                break;
        }
    }
}
