/*
 * Packages a FirebaseInstallations instance and a boolean into a Runnable, so one of two static
 * tasks can run on another thread, each receiving the same instance and flag.
 */
package app.installations;

import com.google.firebase.installations.FirebaseInstallations;

public final class InstallationsRunnable implements Runnable {
    // Selects which task runs.
    public final int kind;
    public final FirebaseInstallations installations;
    public final boolean flag;

    public InstallationsRunnable(FirebaseInstallations firebaseInstallations, boolean flag, int i) {
        this.kind = i;
        this.installations = firebaseInstallations;
        this.flag = flag;
    }

    public final void run() {
        // Fields are copied into locals before the switch; kind 0 picks the first task and every
        // other value picks the second.
        int i = this.kind;
        boolean flag = this.flag;
        FirebaseInstallations firebaseInstallations = this.installations;
        switch (i) {
            case 0:
                FirebaseInstallations.d(firebaseInstallations, flag);
                return;
            default:
                FirebaseInstallations.c(firebaseInstallations, flag);
                return;
        }
    }
}
