/*
 * Stand-in for the app's backend API (the server that ApiInterface.kt calls): OAuth and the
 * signed-in user. /oauth/token checks the password grant against the operator accounts of the
 * data file (and the client id/secret against its oauth_clients) and issues the bearer tokens the
 * other routes require; /oauth/revoke drops them. /api/operator/user/* serves the account, its
 * password expiration (from the account's own password_expired_at), password reset, devices and
 * avatar.
 */
package stubserver;

import static stubserver.BackendServer.created;
import static stubserver.BackendServer.ok;
import static stubserver.BackendServer.wrap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Set;
import stubserver.BackendServer.Access;
import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Reply;
import stubserver.BackendServer.Req;

/**
 * Registers the account and OAuth routes on BackendServer and works on the accounts, tokens and
 * settings of its Store. POST /oauth/token reads a form or JSON body and, when st.clients is
 * non-empty, first checks the client id and secret against it. For the password grant it finds the
 * account by email (ignoring case) or by phone number with spaces, dots and hyphens stripped. It
 * then stores a random 64-hex-character token whose lifetime is the token_lifetime_seconds setting
 * (7200 by default); client_credentials tokens carry no account id. Account replies go through
 * view, a copy without the password and reset fields. The reset calls must come in order: POST
 * passwords stores a six-digit code and its time and prints the code to standard output.
 * check_token and PUT passwords/me accept the code only within reset_token_lifetime_minutes (60 by
 * default), and the password change clears it.
 */
final class AccountApi {

    /** Account fields that never leave the server. */
    private static final Set<String> PRIVATE = Set.of("password", "password_expired_at",
            "reset_password_token", "reset_password_sent_at");
    /** User fields the app may change with PUT /api/operator/user. */
    private static final List<String> EDITABLE = List.of("email", "gender", "first_name", "last_name",
            "mobile_phone_number", "latitude", "longitude");
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {}

    static void register(BackendServer s) {
        Store st = s.store;
        String user = "/api/operator/user";
        s.route("POST", "/oauth/token", Access.NONE, r -> token(st, r));
        s.route("POST", "/oauth/revoke", Access.NONE, r -> {
            String token = r.json().has("token") ? r.json().get("token").getAsString() : "";
            st.tokens.remove(token);
            return ok(new JsonObject());
        });
        s.route("GET", user, Access.USER, r -> ok(view(r.account)));
        s.route("PUT", user, Access.USER, r -> {
            JsonObject sent = r.param("user");
            for (String key : EDITABLE) {
                if (sent.has(key)) r.account.add(key, sent.get(key));
            }
            return ok(view(r.account));
        });
        s.route("PATCH", user, Access.USER, r -> {
            JsonObject sent = r.param("user");
            for (String key : List.of("latitude", "longitude")) {
                if (sent.has(key)) r.account.add(key, sent.get(key));
            }
            return ok(view(r.account));
        });
        s.route("GET", user + "/password_expiration", Access.USER, r -> {
            Instant expiredAt = Store.parse(r.account.get("password_expired_at"));
            JsonObject o = new JsonObject();
            // An account without a valid date counts as expired.
            o.addProperty("expired_at", Store.format(expiredAt != null ? expiredAt : Instant.EPOCH));
            o.addProperty("expired", expiredAt == null || !Instant.now().isBefore(expiredAt));
            return ok(o);
        });
        s.route("POST", user + "/passwords", Access.OPTIONAL, r -> {
            JsonObject account = account(st, string(r.json(), "username"));
            if (account == null) throw new ApiError(404, "No account has this username");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            account.addProperty("reset_password_token", code);
            account.addProperty("reset_password_sent_at", Store.now());
            // Stands in for the SMS that MJSMSBroadcastReceiver reads.
            System.out.println("SMS to " + account.get("mobile_phone_number") + ": @app.example #" + code);
            JsonObject o = new JsonObject();
            o.add("mobile_phone_number", account.get("mobile_phone_number"));
            return created(o);
        });
        s.route("POST", user + "/passwords/check_token", Access.OPTIONAL, r -> {
            JsonObject account = account(st, string(r.json(), "username"));
            if (account == null) throw new ApiError(404, "No account has this username");
            checkResetToken(st, account, string(r.json(), "reset_password_token"));
            return ok(new JsonObject());
        });
        s.route("PUT", user + "/passwords/me", Access.OPTIONAL, r -> {
            String resetToken = string(r.json(), "reset_password_token");
            JsonObject account;
            if (resetToken != null) {
                account = account(st, string(r.json(), "username"));
                if (account == null) throw new ApiError(404, "No account has this username");
                checkResetToken(st, account, resetToken);
            } else if (r.account != null) {
                account = r.account;
            } else {
                throw new ApiError(401, "A reset code or a user's access token is required");
            }
            String password = string(r.json(), "password");
            if (password == null || password.isBlank()) throw new ApiError(422, "password can't be blank");
            account.addProperty("password", password);
            account.addProperty("password_expired_at", Store.format(
                    Instant.now().plus(Duration.ofDays(st.setting("password_lifetime_days", 365)))));
            account.remove("reset_password_token");
            account.remove("reset_password_sent_at");
            return ok(new JsonObject());
        });
        s.route("POST", user + "/devices", Access.USER, r -> {
            JsonObject device = r.param("device");
            if (string(device, "push_key") == null) throw new ApiError(422, "push_key can't be blank");
            for (JsonObject d : st.all("devices")) {
                if (d.get("user_id").getAsLong() == r.userId()
                        && string(d, "push_key").equals(string(device, "push_key"))) {
                    device.entrySet().forEach(e -> d.add(e.getKey(), e.getValue()));
                    return ok(d);
                }
            }
            device.addProperty("user_id", r.userId());
            return created(st.insert("devices", device));
        });
        s.route("POST", user + "/avatar", Access.USER, r -> {
            JsonObject attachment = Api.upload(st, r, "user[avatar]", "User", r.userId());
            r.account.add("avatar_url", attachment.get("file_url"));
            return ok(view(r.account));
        });
        s.route("DELETE", user + "/avatar", Access.USER, r -> {
            r.account.remove("avatar_url");
            return ok(view(r.account));
        });
    }

    /** The account as the app's User reads it. */
    static JsonObject view(JsonObject account) {
        JsonObject o = account.deepCopy();
        PRIVATE.forEach(o::remove);
        return o;
    }

    private static Reply token(Store st, Req r) {
        JsonObject params = r.contentType != null && r.contentType.startsWith("application/x-www-form-urlencoded")
                ? form(r) : r.json();
        if (st.clients.size() > 0) {
            boolean known = false;
            for (JsonElement c : st.clients) {
                JsonObject client = c.getAsJsonObject();
                known |= string(client, "client_id").equals(string(params, "client_id"))
                        && string(client, "client_secret").equals(string(params, "client_secret"));
            }
            if (!known) return oauthError(401, "invalid_client", "Client authentication failed");
        }
        String grant = string(params, "grant_type");
        Long accountId = null;
        if ("password".equals(grant)) {
            String username = string(params, "username") != null ? string(params, "username") : string(params, "email");
            JsonObject account = account(st, username);
            String password = string(params, "password");
            if (account == null || password == null || !password.equals(string(account, "password"))) {
                return oauthError(400, "invalid_grant", "The username or the password is wrong");
            }
            accountId = account.get("id").getAsLong();
        } else if (!"client_credentials".equals(grant)) {
            return oauthError(400, "unsupported_grant_type", "grant_type must be password or client_credentials");
        }
        byte[] bytes = new byte[32];
        RANDOM.nextBytes(bytes);
        StringBuilder value = new StringBuilder();
        for (byte b : bytes) value.append(String.format("%02x", b));
        long lifetime = st.setting("token_lifetime_seconds", 7200);
        Instant now = Instant.now();
        st.tokens.put(value.toString(), new Store.Token(value.toString(), accountId, now.plusSeconds(lifetime)));
        JsonObject o = new JsonObject();
        o.addProperty("access_token", value.toString());
        o.addProperty("token_type", "Bearer");
        o.addProperty("tokenType", "Bearer");
        o.addProperty("expires_in", lifetime);
        o.addProperty("created_at", now.getEpochSecond());
        return ok(o);
    }

    /** RFC 6749 error body; "errors" is added so that the app's ErrorMessages reads it too. */
    private static Reply oauthError(int status, String code, String description) {
        Reply reply = BackendServer.error(status, description);
        JsonObject body = reply.json.getAsJsonObject();
        body.addProperty("error", code);
        body.addProperty("error_description", description);
        return reply;
    }

    private static JsonObject form(Req r) {
        JsonObject o = new JsonObject();
        for (String pair : new String(r.body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                o.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return o;
    }

    private static void checkResetToken(Store st, JsonObject account, String code) {
        Instant sentAt = Store.parse(account.get("reset_password_sent_at"));
        long minutes = st.setting("reset_token_lifetime_minutes", 60);
        if (code == null || !code.equals(string(account, "reset_password_token")) || sentAt == null
                || Instant.now().isAfter(sentAt.plus(Duration.ofMinutes(minutes)))) {
            throw new ApiError(422, "The reset code is wrong or expired");
        }
    }

    /** The account whose email or mobile phone number is the given username. */
    static JsonObject account(Store st, String username) {
        if (username == null || username.isBlank()) return null;
        String phone = username.replaceAll("[\\s.-]", "");
        for (JsonObject a : st.all("accounts")) {
            if (username.trim().equalsIgnoreCase(string(a, "email"))
                    || phone.equals(String.valueOf(string(a, "mobile_phone_number")).replaceAll("[\\s.-]", ""))) {
                return a;
            }
        }
        return null;
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
