/*
 * Receives completion of a Play services Task for the login screen and, by action code, passes the
 * finished task to either the credential-saved handler or the credential-request handler.
 */
package com.calmeno.mj_fleet.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class LoginCompleteListener implements OnCompleteListener {
    public final int action;
    public final LoginActivity activity;

    public LoginCompleteListener(LoginActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        int action = this.action;
        LoginActivity activity = this.activity;
        // Only 0 selects the save handler, and every other code goes to
        // onCredentialRequestComplete.
        switch (action) {
            case 0:
                LoginActivity$setupObservers$8.onCredentialSaved(activity, task);
                return;
            default:
                LoginActivity.onCredentialRequestComplete(activity, task);
                return;
        }
    }
}
