/*
 * Forwards a report screen click with a captured boxed Integer, which may be null: action 0 calls
 * the integer-value handler and any other value calls the integer-item handler.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.ReportActivity;

public final class ReportIntegerClickListener implements View.OnClickListener {
    // Selects which handler the click is forwarded to.
    public final int action;
    public final ReportActivity activity;
    /**
     * Passed on still boxed, so a null value is never unboxed here.
     */
    public final Integer value;

    public ReportIntegerClickListener(ReportActivity reportActivity, Integer num, int action) {
        this.action = action;
        this.activity = reportActivity;
        this.value = num;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ReportActivity.onIntegerValueClick(this.activity, this.value, view);
                return;
            default:
                ReportActivity.onIntegerItemClick(this.activity, this.value, view);
                return;
        }
    }
}
