/*
 * Forwards taps on the vehicle state screen: mode 0 goes to the record button handler, 1 to
 * delete, and 2 or any other value to validate. The activity given to the constructor is kept and
 * handed to each handler call.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.VehicleStateActivity;

public final class VehicleStateClickListener implements View.OnClickListener {
    public final int mode;
    public final VehicleStateActivity activity;

    public VehicleStateClickListener(final VehicleStateActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                VehicleStateActivity.onRecordButtonClick(activity, v);
                break;

            case 1:
                VehicleStateActivity.onDeleteClick(activity, v);
                break;

            default:
                VehicleStateActivity.onValidateClick(activity, v);
                break;
        }
    }
}
