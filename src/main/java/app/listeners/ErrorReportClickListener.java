/*
 * Routes a view click to one of three ErrorReportItem static handlers, passing the held item and
 * the clicked view; a kind code set once in the constructor picks the handler.
 */
package app.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.items.ErrorReportItem;

public final class ErrorReportClickListener implements View.OnClickListener {
    public final int kind;
    public final ErrorReportItem item;

    public ErrorReportClickListener(ErrorReportItem errorReportItem, int i) {
        this.kind = i;
        this.item = errorReportItem;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        ErrorReportItem errorReportItem = this.item;
        // Codes 0 and 1 pick the delete-report and share handlers; any other value, such as 2 or
        // -1, falls to onDeleteErrorReportClick.
        switch (i) {
            case 0:
                ErrorReportItem.onDeleteReportClick(errorReportItem, view);
                break;
            case 1:
                ErrorReportItem.onShareReportClick(errorReportItem, view);
                break;
            default:
                ErrorReportItem.onDeleteErrorReportClick(errorReportItem, view);
                break;
        }
    }
}
