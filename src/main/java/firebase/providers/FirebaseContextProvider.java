/*
 * Provider that pairs an Android Context with either a FirebaseApp or a String, and the
 * constructor used decides which. The FirebaseApp constructor sets kind 0, and get calls
 * FirebaseApp.b with the app and context. The String constructor sets kind 1, and get calls
 * DefaultHeartBeatController.c with the context and string. The call is repeated on every get.
 */
package firebase.providers;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.inject.Provider;

public final class FirebaseContextProvider implements Provider {

    public final int kind;
    public final Context context;

    /**
     * Holds the FirebaseApp for kind 0 or the String for kind 1. The constructors are the only
     * writers, so kind and target type stay consistent.
     */
    public final Object target;

    public FirebaseContextProvider(Context context, String str) {
        this.kind = 1;
        this.context = context;
        this.target = str;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        int kind = this.kind;
        Context context = this.context;
        Object obj = this.target;
        switch (kind) {
            case 0:
                return FirebaseApp.b((FirebaseApp) obj, context);
            default:
                return DefaultHeartBeatController.c(context, (String) obj);
        }
    }

    public FirebaseContextProvider(FirebaseApp firebaseApp, Context context) {
        this.kind = 0;
        this.target = firebaseApp;
        this.context = context;
    }
}
