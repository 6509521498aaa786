/*
 * Forwards button taps inside NewAssignmentDialog to its static handlers. Mode 0 cancels, 1
 * reaches the report handler, and 2 or any other value reaches the exploit handler. The dialog
 * itself, not an activity, is stored and passed through.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.NewAssignmentDialog;

public final class NewAssignmentDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final NewAssignmentDialog dialog;

    public NewAssignmentDialogClickListener(final NewAssignmentDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                NewAssignmentDialog.onCancelClicked(dialog, v);
                break;

            case 1:
                NewAssignmentDialog.onReportClicked(dialog, v);
                break;

            default:
                NewAssignmentDialog.onExploitClicked(dialog, v);
                break;
        }
    }
}
