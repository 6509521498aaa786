/*
 * Forwards a click carrying a position and a serializable extra to one of two screens. Action 0
 * treats the activity as a ReportActivity and the extra as a Checkpoint. Any other value treats
 * them as a VehicleSelectionActivity and a VehicleStatusState. The fields are typed as
 * BaseActivity and Serializable so one class fits both, and the casts happen only on click.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.model.entities.Checkpoint;
import com.calmeno.mj_fleet.model.entities.VehicleStatusState;
import com.calmeno.mj_fleet.ui.BaseActivity;
import com.calmeno.mj_fleet.ui.ReportActivity;
import com.calmeno.mj_fleet.ui.VehicleSelectionActivity;

import java.io.Serializable;

public final class ReportStateClickListener implements View.OnClickListener {
    // Selects which handler the click is forwarded to; also decides the types of activity and extra.
    public final int action;
    public final BaseActivity activity;
    public final Serializable extra;
    public final int position;

    /**
     * No pairing check happens here: a wrong activity or extra type for the chosen code fails with
     * ClassCastException only when clicked.
     */
    public ReportStateClickListener(BaseActivity baseActivity, Serializable serializable, int position, int action) {
        this.action = action;
        this.activity = baseActivity;
        this.extra = serializable;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        int position = this.position;
        Serializable serializable = this.extra;
        BaseActivity baseActivity = this.activity;
        switch (action) {
            case 0:
                ReportActivity.clickMsMaintenanceCheckpoint((ReportActivity) baseActivity, (Checkpoint) serializable, position, view);
                return;
            default:
                VehicleSelectionActivity.onStateClick((VehicleSelectionActivity) baseActivity, (VehicleStatusState) serializable, position, view);
                return;
        }
    }
}
