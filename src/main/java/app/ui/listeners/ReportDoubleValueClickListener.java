/*
 * Forwards a report screen click with a captured primitive double: action 0 calls the emptying
 * handler and any other value calls the receipt-amount handler. Unlike the boxed Double listener,
 * this value can never be null, so callers must always supply a number and have no way to mark it
 * absent.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.ReportActivity;

public final class ReportDoubleValueClickListener implements View.OnClickListener {
    // Selects which handler the click is forwarded to.
    public final int action;
    public final ReportActivity activity;
    public final double value;

    public ReportDoubleValueClickListener(ReportActivity reportActivity, double d, int action) {
        this.action = action;
        this.activity = reportActivity;
        this.value = d;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        double d = this.value;
        ReportActivity reportActivity = this.activity;
        switch (action) {
            case 0:
                ReportActivity.onEmptyingClick(reportActivity, d, view);
                return;
            default:
                ReportActivity.clickReceiptAmount(reportActivity, d, view);
                return;
        }
    }
}
