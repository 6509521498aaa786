/*
 * Routes an activity result back to the marker log screen: action 0 goes to the item-detail result
 * handler and every other value goes to the item result handler. The result is cast to
 * ActivityResult on delivery, so this callback fits only launchers whose contract yields that
 * type.
 */
package app.ui.listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.calmeno.mj_fleet.ui.MarkerLogActivity;

public final class ActivityResultHandler implements ActivityResultCallback {
    // Selects which handler the result is forwarded to.
    public final int action;
    public final MarkerLogActivity activity;

    public ActivityResultHandler(MarkerLogActivity markerLogActivity, int action) {
        this.action = action;
        this.activity = markerLogActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.action) {
            case 0:
                MarkerLogActivity.onStartItemDetailResult(this.activity, (ActivityResult) obj);
                return;
            default:
                MarkerLogActivity.onStartItemResult(this.activity, (ActivityResult) obj);
                return;
        }
    }
}
