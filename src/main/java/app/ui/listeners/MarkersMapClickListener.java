/*
 * Forwards taps on the markers map screen's controls to its static handlers, selected by mode.
 * Modes 0 to 5 are add, filters, back, confirm search, my position and satellite toggle. Mode 6
 * and every other value reach the refresh handler, so a mode outside 0 to 6 acts as refresh rather
 * than failing.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.MarkersMapActivity;

public final class MarkersMapClickListener implements View.OnClickListener {
    public final int mode;
    public final MarkersMapActivity activity;

    public MarkersMapClickListener(final MarkersMapActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                MarkersMapActivity.onAddClick(activity, v);
                break;

            case 1:
                MarkersMapActivity.onFiltersClick(activity, v);
                break;

            case 2:
                MarkersMapActivity.onBackClick(activity, v);
                break;

            case 3:
                MarkersMapActivity.onConfirmSearchClick(activity, v);
                break;

            case 4:
                MarkersMapActivity.onMyPositionClick(activity, v);
                break;

            case 5:
                MarkersMapActivity.onSatelliteToggleClick(activity, v);
                break;

            default:
                MarkersMapActivity.onRefreshClick(activity, v);
                break;
        }
    }
}
