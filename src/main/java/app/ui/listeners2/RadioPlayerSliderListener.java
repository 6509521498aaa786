/*
 * Forwards slider value changes from a RadioPlayerDialogFragment to its static handler, with the
 * new value and whether the user made the change.
 */
package app.ui.listeners2;

import com.google.android.material.slider.BaseOnChangeListener;
import com.google.android.material.slider.Slider;
import com.calmeno.mj_fleet.ui.fragments.RadioPlayerDialogFragment;

public final class RadioPlayerSliderListener implements BaseOnChangeListener {
    public final RadioPlayerDialogFragment fragment;

    public RadioPlayerSliderListener(RadioPlayerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.google.android.material.slider.BaseOnChangeListener
    public final void onValueChange(Object slider, float value, boolean fromUser) {
        RadioPlayerDialogFragment.onSliderValueChange(fragment, (Slider) slider, value, fromUser);
    }
}
