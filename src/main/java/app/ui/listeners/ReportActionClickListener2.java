/*
 * Forwards taps on the report screen's sections and actions to ReportActivity's static handlers,
 * with one mode per control. Modes 0 to 6 cover the two observer setup handlers, the emptying
 * section action and click, maintenance, travel time and break time. Mode 7 and any other value
 * open the customer section. Unlike its siblings, the constructor takes the mode first and the
 * activity second.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.ReportActivity;

public final class ReportActionClickListener2 implements View.OnClickListener {
    public final int mode;
    public final ReportActivity activity;

    public ReportActionClickListener2(int mode, final ReportActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                ReportActivity.onObserverSetupClick(activity, v);
                break;

            case 1:
                ReportActivity.clickSetupObservers(activity, v);
                break;

            case 2:
                ReportActivity.onEmptyingSectionAction(activity, v);
                break;

            case 3:
                ReportActivity.onEmptyingSectionClick(activity, v);
                break;

            case 4:
                ReportActivity.clickMsMaintenance(activity, v);
                break;

            case 5:
                ReportActivity.onTravelTimeClick(activity, v);
                break;

            case 6:
                ReportActivity.clickBreakTimeSection(activity, v);
                break;

            default:
                ReportActivity.onCustomerSectionClick(activity, v);
                break;
        }
    }
}
