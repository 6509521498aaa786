/*
 * Lets one OnCancelListener class handle cancellation for dialogs on several screens, including
 * error reports, assignments, the photo viewer and reports. The action code fixed at construction
 * picks which static handler receives the cancelled dialog.
 */
package com.calmeno.mj_fleet.ui;

import android.content.DialogInterface;

// Forwards dialog cancellation to one of several handlers, selected by action.
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int action;

    public DialogCancelListener(int action) {
        this.action = action;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Codes 0 to 4 have dedicated handlers, and any other value, such as 5 or 99, goes to the
        // report screen's handler.
        switch (action) {
            case 0:
                ErrorReportsActivity$setupErrorReportsList$1$1$errorReportItem$1.dismissOnCancel(dialog);
                return;
            case 1:
                ErrorReportsActivity$setupErrorReportsList$1$1$errorReportItem$3.dismissOnCancel(dialog);
                return;
            case 2:
                AssignmentActivity.dismissOnCancel(dialog);
                return;
            case 3:
                AssignmentActivity.ignoreCancel(dialog);
                return;
            case 4:
                PhotoViewerActivity.dismissOnCancel(dialog);
                return;
            default:
                ReportActivity.onDialogCancel(dialog);
                return;
        }
    }
}
