/*
 * Forwards taps on the new assignment form's fields to NewAssignmentActivity's static handlers,
 * with one listener per field and the field chosen by mode. Modes 0 to 5 are priority, customer
 * picker, place, marker picker, estimated cost and intervention type. Mode 6 and any other value
 * go to the marker category handler. The activity field is final, so each listener stays tied to
 * one screen instance.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.NewAssignmentActivity;

public final class NewAssignmentClickListener implements View.OnClickListener {
    public final int mode;
    public final NewAssignmentActivity activity;

    public NewAssignmentClickListener(final NewAssignmentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                NewAssignmentActivity.onPriorityClick(activity, v);
                break;

            case 1:
                NewAssignmentActivity.onCustomerPickerClick(activity, v);
                break;

            case 2:
                NewAssignmentActivity.onPlaceClick(activity, v);
                break;

            case 3:
                NewAssignmentActivity.onMarkerPickerClick(activity, v);
                break;

            case 4:
                NewAssignmentActivity.onEstimatedCostClick(activity, v);
                break;

            case 5:
                NewAssignmentActivity.onInterventionTypeClick(activity, v);
                break;

            default:
                NewAssignmentActivity.onMarkerCategoryClick(activity, v);
                break;
        }
    }
}
