// Stand-in for the classic Places SDK (com.google.android.libraries.places, the 2.x/3.x API the app calls: the
// served release, 6.x, dropped it). Places is a Google web service that can't be reached here: this keeps the
// initialization state that the callers check.
package com.google.android.libraries.places.api;

import android.content.Context;

import java.util.Locale;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey, Locale locale) {
        if (apiKey == null || apiKey.isEmpty()) {
            throw new IllegalArgumentException("API Key must not be null or empty.");
        }
        Places.apiKey = apiKey;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }
}
