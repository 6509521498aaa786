/*
 * Forwards a report screen click with two captured ints: action 0 calls the quantity handler and
 * any other value calls the compaction-points handler.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.ReportActivity;

public final class ReportPairClickListener implements View.OnClickListener {
    // Selects which handler the click is forwarded to.
    public final int action;
    public final ReportActivity activity;
    public final int firstValue;
    public final int secondValue;

    /**
     * Handlers receive first and then second in the order given here, so swapping the constructor
     * arguments swaps them at the handler too.
     */
    public ReportPairClickListener(ReportActivity reportActivity, int first, int second, int action) {
        this.action = action;
        this.activity = reportActivity;
        this.firstValue = first;
        this.secondValue = second;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ReportActivity reportActivity = this.activity;
        int second = this.secondValue;
        int first = this.firstValue;
        switch (action) {
            case 0:
                ReportActivity.onQuantityClick(reportActivity, first, second, view);
                return;
            default:
                ReportActivity.clickCompactionPoints(reportActivity, first, second, view);
                return;
        }
    }
}
