/*
 * Passes a successful task result, together with a stored Kotlin callback, to one of several
 * static helpers on the map and main screens, chosen by mode. It implements the OnSuccessListener
 * interfaces of both the Play Services tasks and the Play Core tasks. One class can therefore be
 * attached to either kind of task. No activity is stored.
 */
package app.ui.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.calmeno.mj_fleet.ui.AssignmentsMapActivity;
import com.calmeno.mj_fleet.ui.CampaignMapsActivity;
import com.calmeno.mj_fleet.ui.MainActivity;
import com.calmeno.mj_fleet.ui.MarkersMapActivity;
import com.calmeno.mj_fleet.ui.PlacesMapActivity;

import kotlin.jvm.functions.Function1;

public final class MapSuccessListener implements OnSuccessListener, com.google.android.play.core.tasks.OnSuccessListener {
    public final int mode;
    public final Function1 callback;

    public MapSuccessListener(int mode, Function1 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object task) {
        // Modes 0 to 4 each have their own label, and 5 or any other value goes to the places map
        // helper. The result is forwarded as an untyped Object, so each helper must accept
        // whatever its task produced.
        switch (mode) {
            case 0:
                AssignmentsMapActivity.centerMapCallback(callback, task);
                break;

            case 1:
                CampaignMapsActivity.onLocationSuccess(callback, task);
                break;

            case 2:
                MainActivity.dispatchAppUpdateInfo(callback, task);
                break;

            case 3:
                MainActivity.dispatchForAppUpdateInfo(callback, task);
                break;

            case 4:
                MarkersMapActivity.invokeFunction(callback, task);
                break;

            default:
                PlacesMapActivity.invokeCallback(callback, task);
                break;

        }
    }
}
