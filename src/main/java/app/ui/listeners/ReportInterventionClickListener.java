/*
 * Forwards taps on intervention controls in the report screen, carrying a list of interventions
 * and the InterventionType the control stands for. Mode 0 goes to the work state handler and any
 * other value to the uncorking handler. The field refers to the same list object passed in, so
 * later changes to that list reach the handler.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.model.entities.InterventionType;
import com.calmeno.mj_fleet.ui.ReportActivity;

import java.util.ArrayList;
import java.util.List;

public final class ReportInterventionClickListener implements View.OnClickListener {
    public final int mode;
    public final ReportActivity activity;
    public final List interventions;
    public final InterventionType type;

    public ReportInterventionClickListener(final ReportActivity activity, ArrayList list, InterventionType type, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.interventions = list;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                ReportActivity.clickWorkState(activity, interventions, type, v);
                break;

            default:
                ReportActivity.onUncorkingClick(activity, interventions, type, v);
                break;
        }
    }
}
