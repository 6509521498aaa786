/*
 * Wraps one of two static FirebaseMessaging tasks in a Runnable bound to a single messaging
 * instance, so the task can be posted to an executor.
 */
package app.notifications;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingRunnable implements Runnable {
    // Selects which task runs.
    public final int kind;
    public final FirebaseMessaging messaging;

    public MessagingRunnable(FirebaseMessaging firebaseMessaging, int i) {
        this.kind = i;
        this.messaging = firebaseMessaging;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                FirebaseMessaging.f(this.messaging);
                return;
            // Every kind other than 0 runs this task.
            default:
                FirebaseMessaging.c(this.messaging);
                return;
        }
    }
}
