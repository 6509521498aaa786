/*
 * Forwards a marker screen click together with a list captured at construction, choosing the
 * dangers, network or observations handler by action code. The list reference is stored as given,
 * not copied, so changes the caller makes to it later are seen by the handler.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.MarkerActivity;

import java.util.ArrayList;
import java.util.List;

public final class MarkerListClickListener implements View.OnClickListener {
    // Selects which handler the click is forwarded to.
    public final int action;
    public final MarkerActivity activity;
    public final List items;

    public MarkerListClickListener(ArrayList arrayList, MarkerActivity markerActivity, int action) {
        this.action = action;
        this.activity = markerActivity;
        this.items = arrayList;
    }

    /**
     * Fixes action 1, so it always targets the network handler.
     */
    public MarkerListClickListener(MarkerActivity markerActivity, List list) {
        this.action = 1;
        this.activity = markerActivity;
        this.items = list;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MarkerActivity markerActivity = this.activity;
        List list = this.items;
        switch (action) {
            case 0:
                MarkerActivity.onDangersClick(markerActivity, list, view);
                return;
            case 1:
                MarkerActivity.onNetworkClick(markerActivity, list, view);
                return;
            // Code 2 and any value other than 0 and 1 call the observations handler.
            default:
                MarkerActivity.onObservationsClick(markerActivity, list, view);
                return;
        }
    }
}
