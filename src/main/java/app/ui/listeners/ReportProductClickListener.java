/*
 * Forwards taps on the product report screen's volume fields. It holds two ReportProductActivity
 * references and passes them to the handler in constructor order. Mode 0 goes to the pumped volume
 * handler and any other value to the water volume handler.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.ReportProductActivity;

public final class ReportProductClickListener implements View.OnClickListener {
    public final int mode;
    public final ReportProductActivity activity;
    public final ReportProductActivity secondActivity;

    public ReportProductClickListener(final ReportProductActivity activity, ReportProductActivity activity1, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.secondActivity = activity1;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                ReportProductActivity.onPumpedVolumeClicked(activity, secondActivity, v);
                break;

            default:
                ReportProductActivity.onWaterVolumeClicked(activity, secondActivity, v);
                break;
        }
    }
}
