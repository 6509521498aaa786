/*
 * Wraps a ContactPickerActivity and an action code as a Runnable that, when run, calls the
 * post-sync refresh for that activity.
 */
package com.calmeno.mj_fleet.ui;

public final class ContactPickerRunnable implements Runnable {
    public final int action;
    public final ContactPickerActivity activity;

    public ContactPickerRunnable(ContactPickerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        ContactPickerActivity activity = this.activity;
        // Codes 0, 1 and any other value all reach the same refreshAfterSync call, so the stored
        // action does not change what runs.
        switch (action) {
            case 0:
                ContactPickerActivity$onCreate$1.refreshAfterSync(activity);
                return;
            case 1:
                ContactPickerActivity$onCreate$1.refreshAfterSync(activity);
                return;
            default:
                ContactPickerActivity$onCreate$1.refreshAfterSync(activity);
                return;
        }
    }
}
