/*
 * Receives AndroidX activity results for the new assignment screen and hands each one to the
 * static handler chosen by mode. Mode 0 is the marker picker, 1 the contact picker, and 2 or any
 * other value the customer picker. The raw result is cast to ActivityResult, so the registered
 * contract must produce that type.
 */
package app.ui.listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.calmeno.mj_fleet.ui.NewAssignmentActivity;

public final class NewAssignmentResultListener implements ActivityResultCallback {
    public final int mode;
    public final NewAssignmentActivity activity;

    public NewAssignmentResultListener(final NewAssignmentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (mode) {
            case 0:
                NewAssignmentActivity.onMarkerPickerResult(activity, (ActivityResult) result);
                break;

            case 1:
                NewAssignmentActivity.onContactPickerResult(activity, (ActivityResult) result);
                break;

            default:
                NewAssignmentActivity.onCustomerPickerResult(activity, (ActivityResult) result);
                break;
        }
    }
}
