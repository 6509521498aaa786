/*
 * Stand-in for the app's backend API (the server that ApiInterface.kt calls): the data it holds.
 * Loads the starting data file (data.json), resolves its "today" dates against the current day,
 * and keeps every collection in memory as Gson JsonObjects, so that what the app sends comes back
 * as sent. Also holds the issued OAuth tokens and the uploaded files.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {

    /** The date format the app's Gson writes and reads first (yyyy-MM-dd'T'HH:mm:ss.SSSZ). */
    static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    /** "today", "today+1", "today-2 14:30": a day relative to the current one, local time. */
    private static final Pattern TODAY = Pattern.compile("today([+-]\\d+)?(?: (\\d{1,2}):(\\d{2}))?");

    private static final DateTimeFormatter IN = new DateTimeFormatterBuilder()
            .append(DateTimeFormatter.ISO_LOCAL_DATE)
            .optionalStart().appendLiteral('T')
            .appendValue(ChronoField.HOUR_OF_DAY, 2).appendLiteral(':').appendValue(ChronoField.MINUTE_OF_HOUR, 2)
            .optionalStart().appendLiteral(':').appendValue(ChronoField.SECOND_OF_MINUTE, 2).optionalEnd()
            .optionalStart().appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true).optionalEnd()
            .optionalEnd()
            .optionalStart().appendOffset("+HH:MM", "Z").optionalEnd()
            .optionalStart().appendOffset("+HHMM", "Z").optionalEnd()
            .parseDefaulting(ChronoField.HOUR_OF_DAY, 0)
            .parseDefaulting(ChronoField.MINUTE_OF_HOUR, 0)
            .toFormatter();

    record Token(String value, Long accountId, Instant expiresAt) {}

    record Blob(byte[] data, String contentType, String name, String key) {}

    final Map<String, TreeMap<Long, JsonObject>> tables = new HashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<Long, Blob> files = new HashMap<>();
    final JsonObject settings;
    final JsonObject schemas;
    final JsonArray clients;
    private final Map<String, Long> lastIds = new HashMap<>();

    Store(Path dataFile) throws IOException {
        JsonObject root;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            root = resolveDays(JsonParser.parseReader(reader)).getAsJsonObject();
        }
        settings = root.has("settings") ? root.getAsJsonObject("settings") : new JsonObject();
        schemas = root.has("marker_log_schemas") ? root.getAsJsonObject("marker_log_schemas") : new JsonObject();
        clients = root.has("oauth_clients") ? root.getAsJsonArray("oauth_clients") : new JsonArray();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (!e.getValue().isJsonArray() || e.getKey().equals("oauth_clients")) continue;
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                JsonObject o = item.getAsJsonObject();
                if (!o.has("id")) o.addProperty("id", newId(e.getKey()));
                table(e.getKey()).put(o.get("id").getAsLong(), o);
                lastIds.merge(e.getKey(), o.get("id").getAsLong(), Math::max);
                // Reports live inside their assignment; their ids are counted apart.
                if (o.has("report") && o.get("report").isJsonObject() && o.getAsJsonObject("report").has("id")) {
                    lastIds.merge("reports", o.getAsJsonObject("report").get("id").getAsLong(), Math::max);
                }
            }
        }
    }

    TreeMap<Long, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new TreeMap<>());
    }

    JsonObject get(String table, long id) {
        return table(table).get(id);
    }

    List<JsonObject> all(String table) {
        return new ArrayList<>(table(table).values());
    }

    long newId(String table) {
        return lastIds.merge(table, 1L, Long::sum);
    }

    /** Gives the object a new id in the table and stores it. */
    JsonObject insert(String table, JsonObject o) {
        o.addProperty("id", newId(table));
        table(table).put(o.get("id").getAsLong(), o);
        return o;
    }

    long setting(String name, long fallback) {
        return settings.has(name) ? settings.get(name).getAsLong() : fallback;
    }

    static String format(Instant instant) {
        return OUT.format(instant.atZone(ZoneId.systemDefault()));
    }

    static String now() {
        return format(Instant.now());
    }

    /** Reads the date formats the app sends; a value without a zone is read in the given zone. */
    static Instant parse(String s, ZoneId zoneIfNone) {
        if (s == null || s.isBlank()) return null;
        try {
            TemporalAccessor t = IN.parse(s.trim().replaceFirst(" ", "T"));
            LocalDateTime local = LocalDateTime.of(LocalDate.from(t), LocalTime.from(t));
            return t.isSupported(ChronoField.OFFSET_SECONDS)
                    ? local.toInstant(ZoneOffset.ofTotalSeconds(t.get(ChronoField.OFFSET_SECONDS)))
                    : local.atZone(zoneIfNone).toInstant();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Instant parse(JsonElement e) {
        return e == null || !e.isJsonPrimitive() ? null : parse(e.getAsString(), ZoneId.systemDefault());
    }

    /** Turns every "today..." string of the data into a date, so that today's data stays today's. */
    private static JsonElement resolveDays(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(resolveDays(entry.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolveDays(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TODAY.matcher(e.getAsString());
            if (m.matches()) {
                LocalDate day = LocalDate.now().plusDays(m.group(1) == null ? 0 : Long.parseLong(m.group(1)));
                LocalTime time = m.group(2) == null ? LocalTime.MIDNIGHT
                        : LocalTime.of(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
                return new JsonPrimitive(OUT.format(day.atTime(time).atZone(ZoneId.systemDefault())));
            }
        }
        return e;
    }
}
