/*
 * Gives dialogs across several screens one OnClickListener class whose action code, set once at
 * construction, routes each click to a static handler. The dialog and the which argument,
 * Android's identifier for the pressed button or item, are both passed through unchanged.
 */
package com.calmeno.mj_fleet.ui;

import android.content.DialogInterface;

// Forwards dialog clicks to one of several handlers, selected by action.
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Codes 0 to 6 each name a handler, and any value from 7 upward or below 0 lands on the
        // report screen's button handler.
        switch (action) {
            case 0:
                AssignmentActivity$setupAssignmentDetail$1$1$builder$1$1$2.dismissDialog(dialog, which);
                return;
            case 1:
                ErrorReportsActivity$setupErrorReportsList$1$1$errorReportItem$1.dismissOnClick(dialog, which);
                return;
            case 2:
                ErrorReportsActivity$setupErrorReportsList$1$1$errorReportItem$3.dismissOnClick(dialog, which);
                return;
            case 3:
                AssignmentActivity.dismissOnClick(dialog, which);
                return;
            case 4:
                AssignmentActivity.dismissOnNegativeClick(dialog, which);
                return;
            case 5:
                MainActivity.onLogoutCancelled(dialog, which);
                return;
            case 6:
                PhotoViewerActivity.dismissOnNegative(dialog, which);
                return;
            default:
                ReportActivity.onDialogButtonClick(dialog, which);
                return;
        }
    }
}
