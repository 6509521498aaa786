/*
 * Dispatches dialog button clicks for dialogs owned by two different fragment types. The static
 * handler is chosen by kind, and the stored fragment is cast to the type that handler expects.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.calmeno.mj_fleet.ui.fragments.AccountFragment;
import com.calmeno.mj_fleet.ui.fragments.AddressPickerDialogFragment;

public final class AddressPickerDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Typed as the shared Fragment base because the owner changes with kind: 0 or 1 needs an
     * AddressPickerDialogFragment, and any other kind needs an AccountFragment. A mismatch throws
     * ClassCastException when the button is clicked, not when the listener is built.
     */
    public final Fragment fragment;

    public AddressPickerDialogClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            default:
                AccountFragment.onDialogButtonClick((AccountFragment) fragment, dialogInterface, which);
                break;
            case 1:
                AddressPickerDialogFragment.onSecondDialogButtonClick((AddressPickerDialogFragment) fragment, dialogInterface, which);
                break;
            case 0:
                AddressPickerDialogFragment.onFirstDialogButtonClick((AddressPickerDialogFragment) fragment, dialogInterface, which);
                break;
        }
    }
}
