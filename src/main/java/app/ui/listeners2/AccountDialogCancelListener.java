/*
 * Forwards a dialog cancel event to a static cancel handler on AccountFragment and keeps no state
 * of its own.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.calmeno.mj_fleet.ui.fragments.AccountFragment;

public final class AccountDialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        AccountFragment.onDialogCancel(dialogInterface);
    }
}
