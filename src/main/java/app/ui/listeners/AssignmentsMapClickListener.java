/*
 * Forwards taps on the assignments map screen's controls to that activity's static handlers, with
 * one instance per button and the button chosen by mode. Modes 0 to 2 map to back, my position and
 * layer switch. Mode 3 and any other value fall to the filter handler.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.AssignmentsMapActivity;

public final class AssignmentsMapClickListener implements View.OnClickListener {
    public final int mode;
    public final AssignmentsMapActivity activity;

    public AssignmentsMapClickListener(final AssignmentsMapActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                AssignmentsMapActivity.onBackClick(activity, v);
                break;

            case 1:
                AssignmentsMapActivity.onMyPositionClick(activity, v);
                break;

            case 2:
                AssignmentsMapActivity.onLayerSwitchClick(activity, v);
                break;

            default:
                AssignmentsMapActivity.onFilterClick(activity, v);
                break;
        }
    }
}
