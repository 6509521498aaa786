/*
 * Packages a LoginActivity with an action code so that login-screen updates can run as a Runnable.
 * Codes 0 and 1 refresh the login button state, and 2 shows the success toast.
 */
package com.calmeno.mj_fleet.ui;

// Runs one of several login screen callbacks, selected by action.
public final class LoginActionRunnable implements Runnable {
    public final int action;
    public final LoginActivity activity;

    public LoginActionRunnable(LoginActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        LoginActivity activity = this.activity;
        // Code 3 and any other unlisted value, such as -1, fall to the error toast.
        switch (action) {
            case 0:
                LoginActivity$setupObservers$2.updateLoginButtonState(activity);
                return;
            case 1:
                LoginActivity$setupObservers$3.updateLoginButtonState(activity);
                return;
            case 2:
                LoginActivity$setupObservers$8.showLoginSuccessToast(activity);
                return;
            default:
                LoginActivity$setupObservers$8.showLoginErrorToast(activity);
                return;
        }
    }
}
