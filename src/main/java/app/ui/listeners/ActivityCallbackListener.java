/*
 * Routes groupie list item clicks and AndroidX activity results to static handlers on the owning
 * screen. The integer mode fixed at construction chooses the handler. It also fixes the concrete
 * activity type that the stored BaseActivity is cast to, so mode and activity must match or the
 * cast throws ClassCastException.
 */
package app.ui.listeners;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.calmeno.mj_fleet.ui.AssignmentsListActivity;
import com.calmeno.mj_fleet.ui.BaseActivity;
import com.calmeno.mj_fleet.ui.ContactPickerActivity;
import com.calmeno.mj_fleet.ui.MarkerActivity;
import com.calmeno.mj_fleet.ui.MarkerLogItemActivity;
import com.calmeno.mj_fleet.ui.MarkersFiltersActivity;
import com.calmeno.mj_fleet.ui.MarkersListActivity;
import com.calmeno.mj_fleet.ui.PlaceActivity;
import com.calmeno.mj_fleet.ui.ReportActivity;
import com.xwray.groupie.Item;
import com.xwray.groupie.OnItemClickListener;

public final class ActivityCallbackListener implements OnItemClickListener, ActivityResultCallback {
    public final int mode;
    public final BaseActivity activity;

    public ActivityCallbackListener(final BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public void onItemClick(Item item, View view) {
        // Mode 0 opens an assignment, and every other mode is handled as the markers list. An
        // item-click instance therefore needs mode 0 on the assignments list and any other value
        // on the markers list.
        switch (mode) {
            case 0:
                AssignmentsListActivity.openAssignment((AssignmentsListActivity) activity, item, view);
                break;

            default:
                MarkersListActivity.onItemClick((MarkersListActivity) activity, item, view);
                break;
        }
    }


    @Override
    public void onActivityResult(Object result) {
        // Java matches case labels by value, not by their position, so mode 6 still reaches its
        // own case although default is written before it. Default takes 5 and any other unlabelled
        // value, such as 0 or 7. The result is cast to ActivityResult, so it assumes a contract
        // whose output is ActivityResult.
        switch (mode) {
            case 1:
                ContactPickerActivity.onNewContactResult((ContactPickerActivity) activity, (ActivityResult) result);
                break;

            case 2:
                MarkerActivity.onCustomerPicked((MarkerActivity) activity, (ActivityResult) result);
                break;

            case 3:
                MarkerLogItemActivity.onStartPDCResult((MarkerLogItemActivity) activity, (ActivityResult) result);
                break;

            case 4:
                MarkersFiltersActivity.onCustomerPickerResult((MarkersFiltersActivity) activity, (ActivityResult) result);
                break;

            default:
                ReportActivity.onImagePickerResult((ReportActivity) activity, (ActivityResult) result);
                break;

            case 6:
                PlaceActivity.onContactPickerResult((PlaceActivity) activity, (ActivityResult) result);
                break;
        }
    }
}
