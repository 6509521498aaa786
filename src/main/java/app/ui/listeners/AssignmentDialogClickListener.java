/*
 * Forwards a dialog button press on the assignment screen: action 0 goes to the accept-assignment
 * handler and any other value goes to the location-permission handler. The dialog and the pressed
 * button index are passed through unchanged, so each handler decides for itself which button was
 * hit.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.calmeno.mj_fleet.ui.AssignmentActivity;

public final class AssignmentDialogClickListener implements DialogInterface.OnClickListener {
    // Selects which handler the click is forwarded to.
    public final int action;
    public final AssignmentActivity activity;

    public AssignmentDialogClickListener(AssignmentActivity assignmentActivity, int action) {
        this.action = action;
        this.activity = assignmentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                AssignmentActivity.onAcceptAssignmentClick(this.activity, dialogInterface, which);
                return;
            default:
                AssignmentActivity.onLocationPermissionClick(this.activity, dialogInterface, which);
                return;
        }
    }
}
