/*
 * Forwards taps on the markers filter screen to its static handlers by mode. Mode 0 picks a
 * customer, 1 clears the chosen customer and 2 validates. Mode 3 or any other value reaches the
 * time span arrow handler. Each instance keeps the activity to pass on.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.MarkersFiltersActivity;

public final class MarkersFiltersClickListener implements View.OnClickListener {
    public final int mode;
    public final MarkersFiltersActivity activity;

    public MarkersFiltersClickListener(final MarkersFiltersActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                MarkersFiltersActivity.onCustomerClick(activity, v);
                break;

            case 1:
                MarkersFiltersActivity.onClearCustomerClick(activity, v);
                break;

            case 2:
                MarkersFiltersActivity.onValidateClick(activity, v);
                break;

            default:
                MarkersFiltersActivity.onTimeSpanArrowClick(activity, v);
                break;
        }
    }
}
