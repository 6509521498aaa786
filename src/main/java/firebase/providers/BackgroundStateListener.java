/*
 * Relays background-state changes for one FirebaseApp: each callback passes the stored app and the
 * new flag to FirebaseApp.a.
 */
package firebase.providers;

import com.google.firebase.FirebaseApp;

public final class BackgroundStateListener implements FirebaseApp.BackgroundStateChangeListener {

    public final FirebaseApp app;

    public BackgroundStateListener(FirebaseApp firebaseApp) {
        this.app = firebaseApp;
    }

    @Override // com.google.firebase.FirebaseApp.BackgroundStateChangeListener
    public final void onBackgroundStateChanged(boolean z) {
        FirebaseApp.a(this.app, z);
    }
}
