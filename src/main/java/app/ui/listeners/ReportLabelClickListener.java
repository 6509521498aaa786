/*
 * Forwards taps on labelled report options, passing the label captured at construction. Mode 0
 * reaches the degreasing handler and any other value the obturation type handler. Each handler
 * gets the activity, the label and the tapped view.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.ReportActivity;

public final class ReportLabelClickListener implements View.OnClickListener {
    public final int mode;
    public final ReportActivity activity;
    public final String label;

    public ReportLabelClickListener(final ReportActivity activity, String label, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                ReportActivity.clickDegreasing(activity, label, v);
                break;

            default:
                ReportActivity.clickObturationType(activity, label, v);
                break;
        }
    }
}
