/*
 * Stand-in for the app's backend API (the server that ApiInterface.kt calls, at the URI set in
 * PreferencesManager.apiServerUri). An HTTP server bound to the loopback address only: it checks
 * the bearer tokens it issued, routes each request to Api or AccountApi, and writes their answers
 * and errors in the JSON shapes the app reads (errors as model.ErrorMessages:
 * {"status": 404, "error": "Not Found", "errors": ["..."]}).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Who may call a route: anyone, anyone whose token (if sent) is valid, or a signed-in user. */
    enum Access { NONE, OPTIONAL, USER }

    interface Handler {
        Reply handle(Req r);
    }

    record Route(String method, Pattern path, Access access, Handler handler) {}

    /** An error answered with its status and an ErrorMessages body. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class Reply {
        final int status;
        final JsonElement json;
        final byte[] bytes;
        final String contentType;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, JsonElement json, byte[] bytes, String contentType) {
            this.status = status;
            this.json = json;
            this.bytes = bytes;
            this.contentType = contentType;
        }

        Reply header(String name, Object value) {
            headers.put(name, String.valueOf(value));
            return this;
        }
    }

    static Reply ok(JsonElement json) {
        return new Reply(200, json, null, null);
    }

    static Reply created(JsonElement json) {
        return new Reply(201, json, null, null);
    }

    static Reply noContent() {
        return new Reply(204, null, null, null);
    }

    static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    /** One request, with the route's path match and the caller the token belongs to. */
    static final class Req {
        final String method;
        final String path;
        final String base;
        final String contentType;
        final byte[] body;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        Matcher match;
        Store.Token token;
        JsonObject account;
        private JsonObject json;

        Req(HttpExchange ex, byte[] body) {
            this.method = ex.getRequestMethod();
            this.path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            this.base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
            this.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            this.body = body;
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    query.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
                }
            }
        }

        long id(int group) {
            return Long.parseLong(match.group(group));
        }

        long userId() {
            return account.get("id").getAsLong();
        }

        String q(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() || values.get(0).isEmpty() ? null : values.get(0);
        }

        List<String> qs(String name) {
            return query.getOrDefault(name, List.of());
        }

        Long qLong(String name) {
            return number(name, Long::valueOf);
        }

        Double qDouble(String name) {
            return number(name, Double::valueOf);
        }

        List<Long> qLongs(String name) {
            List<Long> ids = new ArrayList<>();
            for (String v : qs(name)) {
                try {
                    ids.add(Long.valueOf(v));
                } catch (NumberFormatException e) {
                    throw new ApiError(400, name + " must hold numbers");
                }
            }
            return ids;
        }

        private <T> T number(String name, Function<String, T> parse) {
            String v = q(name);
            try {
                return v == null ? null : parse.apply(v);
            } catch (NumberFormatException e) {
                throw new ApiError(400, name + " must be a number");
            }
        }

        /** The JSON body; a body that is not a JSON object answers 400. */
        JsonObject json() {
            if (json == null) {
                try {
                    json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new ApiError(400, "The request body is not a JSON object");
                }
            }
            return json;
        }

        /** The object under the given key of the body, as Rails' params.require(key) reads it. */
        JsonObject param(String key) {
            JsonElement e = json().get(key);
            // An empty object passes this check, and a present value that is not an object, such
            // as a string or number, answers 400. Rails' params.require does the reverse in both
            // cases: it raises ParameterMissing for an empty hash and returns a present scalar
            // value as it is.
            if (e == null || !e.isJsonObject()) {
                throw new ApiError(400, "param is missing or the value is empty: " + key);
            }
            return e.getAsJsonObject();
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    final Store store;
    private final List<Route> routes = new ArrayList<>();
    volatile boolean verbose;

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        // The app's reachability probe: the server's root answers 200.
        route("GET", "/", Access.NONE, r -> ok(new JsonPrimitive("MJ Fleet API")));
        AccountApi.register(this);
        Api.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with the data of dataFile. */
    public static BackendServer start(int port, Path dataFile) {
        try {
            Store store = new Store(dataFile);
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer server = new BackendServer(http, store);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A copy of the stored object of the table with that id, as the app's calls left it (null if none). */
    public JsonObject record(String table, long id) {
        synchronized (store) {
            JsonObject o = store.get(table, id);
            return o == null ? null : o.deepCopy();
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    void route(String method, String path, Access access, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), access, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try (InputStream in = ex.getRequestBody()) {
            Req r = new Req(ex, in.readAllBytes());
            synchronized (store) {
                reply = dispatch(r, ex.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (ApiError e) {
            reply = error(e.status, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(500, String.valueOf(e));
        }
        if (verbose) {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        }
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        byte[] out = reply.bytes != null ? reply.bytes
                : reply.json != null ? GSON.toJson(reply.json).getBytes(StandardCharsets.UTF_8) : null;
        ex.getResponseHeaders().add("Content-Type",
                reply.contentType != null ? reply.contentType : "application/json; charset=utf-8");
        if (out == null || reply.status == 204 || reply.status == 302) {
            ex.sendResponseHeaders(reply.status, -1);
        } else {
            ex.sendResponseHeaders(reply.status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private Reply dispatch(Req r, String authorization) {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path().matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method().equals(r.method)) continue;
            r.match = m;
            authenticate(r, authorization, route.access());
            return route.handler().handle(r);
        }
        throw pathKnown ? new ApiError(405, r.method + " is not allowed on " + r.path)
                : new ApiError(404, "No route matches " + r.path);
    }

    private void authenticate(Req r, String authorization, Access access) {
        if (access == Access.NONE) return;
        String value = authorization == null ? "" : authorization.trim();
        if (value.isEmpty()) {
            if (access == Access.USER) throw new ApiError(401, "An access token is required");
            return;
        }
        if (!value.regionMatches(true, 0, "Bearer ", 0, 7)) {
            throw new ApiError(401, "The Authorization header must hold a Bearer token");
        }
        Store.Token token = store.tokens.get(value.substring(7).trim());
        if (token != null && token.expiresAt().isBefore(Instant.now())) {
            store.tokens.remove(token.value());
            throw new ApiError(401, "The access token expired");
        }
        if (token == null) throw new ApiError(401, "The access token is invalid");
        r.token = token;
        r.account = token.accountId() == null ? null : store.get("accounts", token.accountId());
        if (access == Access.USER && r.account == null) {
            throw new ApiError(401, "This access token is not a user's token");
        }
    }

    static Reply error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("error", reason(status));
        JsonArray errors = new JsonArray();
        errors.add(message);
        body.add("errors", errors);
        return new Reply(status, body, null, null);
    }

    private static String reason(int status) {
        return switch (status) {
            case 400 -> "Bad Request";
            case 401 -> "Unauthorized";
            case 403 -> "Forbidden";
            case 404 -> "Not Found";
            case 405 -> "Method Not Allowed";
            case 422 -> "Unprocessable Entity";
            default -> "Internal Server Error";
        };
    }
}
