// Stands in for the Matomo Android SDK's Tracker (org.matomo.sdk:tracker, not served by Maven
// Central): keeps every hit tracked through it (screens, events) in memory, in order, each tagged with
// the tracker's site id. Nothing is sent anywhere.
package org.matomo.sdk;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final int siteId;
    private final List<Map<String, String>> trackedHits = new ArrayList<>();

    Tracker(int siteId) {
        this.siteId = siteId;
    }

    public synchronized void track(@NonNull Map<String, String> hit) {
        Map<String, String> kept = new LinkedHashMap<>();
        kept.put("siteId", String.valueOf(siteId));
        kept.putAll(hit);
        trackedHits.add(Collections.unmodifiableMap(kept));
    }

    /** The hits tracked so far, oldest first. */
    @NonNull
    public synchronized List<Map<String, String>> getTrackedHits() {
        return new ArrayList<>(trackedHits);
    }
}
