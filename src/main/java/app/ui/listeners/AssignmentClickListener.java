/*
 * Forwards clicks on the assignment screen to one of five static handlers on that screen, picked
 * by the action code given at construction. Codes 0 to 3 map one to one, and every other value,
 * including 4, calls the notify handler. The same activity instance goes to every handler along
 * with the clicked view.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.AssignmentActivity;

public final class AssignmentClickListener implements View.OnClickListener {
    // Selects which handler the click is forwarded to.
    public final int action;
    public final AssignmentActivity activity;

    public AssignmentClickListener(AssignmentActivity assignmentActivity, int action) {
        this.action = action;
        this.activity = assignmentActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AssignmentActivity.onHandleAssignmentClick(this.activity, view);
                return;
            case 1:
                AssignmentActivity.onPlantMapClick(this.activity, view);
                return;
            case 2:
                AssignmentActivity.onManagerCallClick(this.activity, view);
                return;
            case 3:
                AssignmentActivity.onReportClick(this.activity, view);
                return;
            default:
                AssignmentActivity.onNotifyClick(this.activity, view);
                return;
        }
    }
}
