/*
 * Routes switch toggles from two filter screens to their static handlers. Mode 0 assumes the
 * stored BaseActivity is an AssignmentsFiltersActivity and calls its switch handler. Any other
 * mode assumes a MarkersFiltersActivity and calls the time span handler. A mismatched pair throws
 * ClassCastException on the first toggle.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.calmeno.mj_fleet.ui.AssignmentsFiltersActivity;
import com.calmeno.mj_fleet.ui.BaseActivity;
import com.calmeno.mj_fleet.ui.MarkersFiltersActivity;

public final class FiltersCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final BaseActivity activity;

    public FiltersCheckedListener(final BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                AssignmentsFiltersActivity.onSwitchChanged((AssignmentsFiltersActivity) activity, buttonView, isChecked);
                break;

            default:
                MarkersFiltersActivity.onTimeSpanSwitchChanged((MarkersFiltersActivity) activity, buttonView, isChecked);
                break;
        }
    }
}
