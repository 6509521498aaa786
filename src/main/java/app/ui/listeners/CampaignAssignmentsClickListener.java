/*
 * Forwards taps on the campaign assignments list screen to its static handlers. Mode 0 opens the
 * filters, and any other value, not only 1, reaches the back handler, so an unplanned mode acts as
 * back.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.CampaignAssignmentsListActivity;

public final class CampaignAssignmentsClickListener implements View.OnClickListener {
    public final int mode;
    public final CampaignAssignmentsListActivity activity;

    public CampaignAssignmentsClickListener(final CampaignAssignmentsListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                CampaignAssignmentsListActivity.onFilterClick(activity, v);
                break;

            default:
                CampaignAssignmentsListActivity.onBackClick(activity, v);
                break;
        }
    }
}
