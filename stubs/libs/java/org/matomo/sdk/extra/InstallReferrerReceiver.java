// Stands in for the Matomo Android SDK's InstallReferrerReceiver (org.matomo.sdk:tracker, not served by
// Maven Central): takes the install referrer broadcast and keeps the referrer in preferences, off the
// main thread; a(...) is the static step that app/dispatch/DelegatingRunnable runs for it.
package org.matomo.sdk.extra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

public class InstallReferrerReceiver extends BroadcastReceiver {

    static final String PREFERENCES = "org.matomo.sdk";
    static final String KEY_REFERRER = "referrer";

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String referrer = intent.getStringExtra(KEY_REFERRER);
        if (referrer == null) {
            return;
        }
        final PendingResult pendingResult = goAsync();
        new Thread(new Runnable() {
            @Override
            public void run() {
                a(context, referrer, pendingResult);
            }
        }).start();
    }

    /** Stores referrer, then finishes the receiver's pending result (if any). */
    public static void a(Context context, String referrer, @Nullable PendingResult pendingResult) {
        try {
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                    .edit()
                    .putString(KEY_REFERRER, referrer)
                    .commit();
        } finally {
            if (pendingResult != null) {
                pendingResult.finish();
            }
        }
    }
}
