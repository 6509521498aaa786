/*
 * Forwards a click on a numeric field of the report screen to one of twelve handlers chosen by
 * action code, passing the screen, a captured boxed Double and the view. Codes 0 to 10 each have
 * their own handler, for example 0 for fireplace height and 10 for pipe length. Code 11 and any
 * other value go to the fireplace-diameter handler.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.ReportActivity;

public final class ReportDoubleClickListener implements View.OnClickListener {
    // Selects which handler the click is forwarded to.
    public final int action;
    public final ReportActivity activity;
    /**
     * Boxed, so it may be null; this class passes it on without unboxing, so a null reaches the
     * handler intact.
     */
    public final Double value;

    public ReportDoubleClickListener(ReportActivity reportActivity, Double d, int action) {
        this.action = action;
        this.activity = reportActivity;
        this.value = d;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Double d = this.value;
        ReportActivity reportActivity = this.activity;
        switch (action) {
            case 0:
                ReportActivity.onFireplaceHeightClick(reportActivity, d, view);
                return;
            case 1:
                ReportActivity.clickArea(reportActivity, d, view);
                return;
            case 2:
                ReportActivity.clickDiameter(reportActivity, d, view);
                return;
            case 3:
                ReportActivity.onFlexibleLengthChanged(reportActivity, d, view);
                return;
            case 4:
                ReportActivity.onCleanedAreaClick(reportActivity, d, view);
                return;
            case 5:
                ReportActivity.onFireplaceDepthChanged(reportActivity, d, view);
                return;
            case 6:
                ReportActivity.clickNettoyageArea(reportActivity, d, view);
                return;
            case 7:
                ReportActivity.onHeightItemClick(reportActivity, d, view);
                return;
            case 8:
                ReportActivity.onTreatedAreaChanged(reportActivity, d, view);
                return;
            case 9:
                ReportActivity.clickLinear(reportActivity, d, view);
                return;
            case 10:
                ReportActivity.clickPipeLength(reportActivity, d, view);
                return;
            // Codes outside 0 to 10 land here, so an unknown code edits the fireplace diameter
            // rather than failing.
            default:
                ReportActivity.onFireplaceDiameterClick(reportActivity, d, view);
                return;
        }
    }
}
