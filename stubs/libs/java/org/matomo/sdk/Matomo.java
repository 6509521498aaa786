// Stands in for the Matomo Android SDK's Matomo (org.matomo.sdk:tracker, not served by Maven Central):
// the one per-application instance that trackers are built against. This stand-in sends nothing.
package org.matomo.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

public class Matomo {

    private static Matomo instance;

    private Matomo() {
    }

    @NonNull
    public static synchronized Matomo getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new Matomo();
        }
        return instance;
    }
}
