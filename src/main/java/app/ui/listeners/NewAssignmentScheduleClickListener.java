/*
 * Forwards taps on a schedule's date and time fields in the new assignment form and carries the
 * NewSchedule the tapped row belongs to. Mode 0 reaches the start date handler and any other value
 * the start time handler. Both receive the activity, the schedule and the view, so one instance is
 * needed per schedule and field.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.model.entities.NewSchedule;
import com.calmeno.mj_fleet.ui.NewAssignmentActivity;

public final class NewAssignmentScheduleClickListener implements View.OnClickListener {
    public final int mode;
    public final NewAssignmentActivity activity;
    public final NewSchedule schedule;

    public NewAssignmentScheduleClickListener(final NewAssignmentActivity activity, NewSchedule schedule, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.schedule = schedule;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                NewAssignmentActivity.onStartDateClick(activity, schedule, v);
                break;

            default:
                NewAssignmentActivity.onStartTimeClick(activity, schedule, v);
                break;
        }
    }
}
