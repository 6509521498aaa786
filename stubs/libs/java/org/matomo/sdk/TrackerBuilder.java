// Stands in for the Matomo Android SDK's TrackerBuilder (org.matomo.sdk:tracker, not served by Maven
// Central): names the site id that a Tracker files its hits under. The server address is taken and not
// used: this stand-in sends nothing.
package org.matomo.sdk;

import androidx.annotation.NonNull;

public class TrackerBuilder {

    private final int siteId;

    private TrackerBuilder(int siteId) {
        this.siteId = siteId;
    }

    @NonNull
    public static TrackerBuilder createDefault(@NonNull String apiUrl, int siteId) {
        return new TrackerBuilder(siteId);
    }

    @NonNull
    public Tracker build(@NonNull Matomo matomo) {
        return new Tracker(siteId);
    }
}
