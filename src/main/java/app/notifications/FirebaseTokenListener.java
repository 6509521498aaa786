/*
 * Receives each new instance-ID token and passes the token string, unchanged, to a static
 * FirebaseMessaging helper together with the messaging instance held since construction.
 */
package app.notifications;

import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseTokenListener implements FirebaseInstanceIdInternal.NewTokenListener {
    public final FirebaseMessaging messaging;

    public FirebaseTokenListener(FirebaseMessaging firebaseMessaging) {
        this.messaging = firebaseMessaging;
    }

    public final void a(String str) {
        FirebaseMessaging.d(this.messaging, str);
    }
}
