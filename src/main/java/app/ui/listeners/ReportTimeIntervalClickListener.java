/*
 * Forwards taps on the time interval editor to its static handlers, with one listener per control
 * chosen by mode. Modes 0 to 4 are validate, start date, start time, end date and end time, and 5
 * or any other value reaches delete. Date and time of the same bound have separate handlers, so
 * each uses its own mode.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.ReportTimeIntervalEditorActivity;

public final class ReportTimeIntervalClickListener implements View.OnClickListener {
    public final int mode;
    public final ReportTimeIntervalEditorActivity activity;

    public ReportTimeIntervalClickListener(final ReportTimeIntervalEditorActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                ReportTimeIntervalEditorActivity.onValidateClick(activity, v);
                break;

            case 1:
                ReportTimeIntervalEditorActivity.onStartDateClick(activity, v);
                break;

            case 2:
                ReportTimeIntervalEditorActivity.onStartTimeClick(activity, v);
                break;

            case 3:
                ReportTimeIntervalEditorActivity.onEndDateClick(activity, v);
                break;

            case 4:
                ReportTimeIntervalEditorActivity.onEndTimeClick(activity, v);
                break;

            default:
                ReportTimeIntervalEditorActivity.onDeleteClick(activity, v);
                break;
        }
    }
}
