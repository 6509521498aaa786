/*
 * Forwards a dialog button click to the static OK handler on AccountFragment, passing the dialog
 * and the button index in which; it keeps no state.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.calmeno.mj_fleet.ui.fragments.AccountFragment;

public final class AccountDialogOkListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AccountFragment.onDialogOkClick(dialogInterface, which);
    }
}
