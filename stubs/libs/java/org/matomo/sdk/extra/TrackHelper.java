// Stands in for the Matomo Android SDK's TrackHelper (org.matomo.sdk:tracker, not served by Maven
// Central): builds a screen or event hit and hands it to a Tracker with with(tracker).
package org.matomo.sdk.extra;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.matomo.sdk.Tracker;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackHelper {

    private TrackHelper() {
    }

    @NonNull
    public static TrackHelper track() {
        return new TrackHelper();
    }

    @NonNull
    public EventBuilder event(@Nullable String category, @Nullable String action) {
        return new EventBuilder(category, action);
    }

    @NonNull
    public ScreenBuilder screen(@Nullable String path) {
        return new ScreenBuilder(path);
    }

    public static class EventBuilder {
        private final Map<String, String> hit = new LinkedHashMap<>();

        EventBuilder(@Nullable String category, @Nullable String action) {
            hit.put("type", "event");
            hit.put("category", category);
            hit.put("action", action);
        }

        @NonNull
        public EventBuilder name(@Nullable String name) {
            hit.put("name", name);
            return this;
        }

        /**
         * The hit goes to the tracker as a map of plain keys (category, action, name), while the
         * Matomo SDK builds a TrackMe of query parameters and sends it.
         */
        public void with(@NonNull Tracker tracker) {
            tracker.track(hit);
        }
    }

    public static class ScreenBuilder {
        private final Map<String, String> hit = new LinkedHashMap<>();

        ScreenBuilder(@Nullable String path) {
            hit.put("type", "screen");
            hit.put("path", path);
        }

        @NonNull
        public ScreenBuilder title(@Nullable String title) {
            hit.put("title", title);
            return this;
        }

        public void with(@NonNull Tracker tracker) {
            tracker.track(hit);
        }
    }
}
