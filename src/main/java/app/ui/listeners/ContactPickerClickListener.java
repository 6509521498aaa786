/*
 * Forwards taps on the contact picker screen: mode 0 goes to the add handler and any other value
 * to validation. The activity is held for the listener's lifetime and handed to the static handler
 * together with the tapped view.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.ContactPickerActivity;

public final class ContactPickerClickListener implements View.OnClickListener {
    public final int mode;
    public final ContactPickerActivity activity;

    public ContactPickerClickListener(final ContactPickerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                ContactPickerActivity.onAddClick(activity, v);
                break;

            default:
                ContactPickerActivity.onValidateClick(activity, v);
                break;
        }
    }
}
