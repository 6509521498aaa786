/*
 * Forwards taps on the report checkpoint screen: mode 0 validates and any other value deletes.
 * Because default covers everything except 0, a wrongly built mode reaches the delete handler
 * rather than validation.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.ReportCheckpointActivity;

public final class ReportCheckpointClickListener implements View.OnClickListener {
    public final int mode;
    public final ReportCheckpointActivity activity;

    public ReportCheckpointClickListener(final ReportCheckpointActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                ReportCheckpointActivity.onValidateClick(activity, v);
                break;

            default:
                ReportCheckpointActivity.onDeleteClick(activity, v);
                break;
        }
    }
}
