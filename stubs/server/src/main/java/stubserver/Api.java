/*
 * Stand-in for the app's backend API (the server that ApiInterface.kt calls): the operator's data
 * under /api/operator/ (agencies, plants, assignments and their reports, campaigns, customers,
 * contacts, places, markers, marker logs, vehicle recommendations, discussions, vehicles, vehicle
 * statuses, attachments). It stores what the app sends, answers it back on the matching GET with
 * the referenced objects embedded (customer, place, marker, ...), filters and pages as the query
 * asks (X-Pagination-* headers), and answers 404/422 for unknown ids and invalid bodies.
 */
package stubserver;

import static stubserver.AccountApi.string;
import static stubserver.BackendServer.created;
import static stubserver.BackendServer.noContent;
import static stubserver.BackendServer.ok;
import static stubserver.BackendServer.wrap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URLConnection;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import javax.imageio.ImageIO;
import stubserver.BackendServer.Access;
import stubserver.BackendServer.ApiError;
import stubserver.BackendServer.Reply;
import stubserver.BackendServer.Req;

final class Api {

    /** "x_id" fields whose object is embedded as "x" when served. */
    private static final Map<String, String> REFS = Map.of("customer", "customers", "place", "places",
            "marker", "markers", "plant", "plants", "vehicle", "vehicles");
    /** target_type of POST /api/operator/attachments and the table it names. */
    private static final Map<String, String> TARGETS = Map.of("Agency", "agencies", "Assignment", "assignments",
            "Customer", "customers", "Place", "places", "Marker", "markers", "Vehicle", "vehicles",
            "VehicleStatus", "vehicle_statuses", "Discussion", "discussions");
    private static final Set<String> ASSIGNMENT_STATUSES = Set.of("in_progress", "accepted", "incoming", "created",
            "scheduled", "to_check", "delayed", "finished", "canceled", "requested", "to_be_expertised");
    private static final Set<String> CAMPAIGN_STATUSES = Set.of("created", "scheduled", "accepted", "incoming",
            "in_progress", "delayed", "to_check", "finished", "canceled");
    private static final Set<String> CUSTOMER_TYPES = Set.of("Customer::Authority", "Customer::Business",
            "Customer::Individual", "Customer::Landlord", "Customer::Debitoor", "Customer::Trustee");
    private static final String OP = "/api/operator";

    private final Store st;

    private Api(Store st) {
        this.st = st;
    }

    static void register(BackendServer s) {
        Api a = new Api(s.store);
        Store st = s.store;
        Access u = Access.USER;
        s.route("GET", OP + "/agencies", u, r -> ok(wrap("agencies", a.array(r, "agencies",
                st.all("agencies").stream().filter(g -> a.agencies(r).contains(g.get("id").getAsLong())).toList()))));
        s.route("GET", OP + "/plants", u, r -> ok(wrap("plants", a.array(r, "plants", st.all("plants").stream()
                .filter(p -> !p.has("agency_id") || a.agencies(r).contains(p.get("agency_id").getAsLong())).toList()))));
        s.route("GET", OP + "/assignments", u, a::assignments);
        s.route("GET", OP + "/assignments/(\\d+)", u, r -> ok(a.view(r, "assignments", a.assignment(r, r.id(1)))));
        s.route("PUT", OP + "/assignments/(\\d+)", u, a::updateAssignment);
        s.route("PATCH", OP + "/assignments/(\\d+)", u, a::updateAssignment);
        s.route("PUT", OP + "/assignments/(\\d+)/report", u, r -> {
            JsonObject assignment = a.assignment(r, r.id(1));
            merge(a.report(assignment), r.param("report"));
            assignment.addProperty("updated_at", Store.now());
            return ok(a.view(r, "assignments", assignment));
        });
        s.route("POST", OP + "/assignments/(\\d+)/report/attachments", u, r -> {
            JsonObject report = a.report(a.assignment(r, r.id(1)));
            JsonObject attachment = upload(st, r, "attachment[file]", "Report", report.get("id").getAsLong());
            ids(report, "attachment_ids").add(attachment.get("id"));
            return created(attachment);
        });
        s.route("DELETE", OP + "/assignments/(\\d+)/report/attachments/(\\d+)", u, r -> {
            JsonObject report = a.report(a.assignment(r, r.id(1)));
            return ok(a.detach(r.id(2), "Report", report));
        });
        s.route("GET", OP + "/campaigns", u, a::campaigns);
        s.route("POST", OP + "/campaigns", u, a::addCampaign);
        s.route("PATCH", OP + "/campaigns/(\\d+)", u, r -> {
            JsonObject campaign = a.find("campaigns", r.id(1));
            JsonObject sent = r.param("campaign");
            if (sent.has("status") && !CAMPAIGN_STATUSES.contains(string(sent, "status"))) {
                throw new ApiError(422, "status is not included in the list: " + string(sent, "status"));
            }
            merge(campaign, sent);
            campaign.addProperty("updated_at", Store.now());
            return ok(wrap("campaign", a.view(r, "campaigns", campaign)));
        });
        s.route("GET", OP + "/contacts", u, r -> {
            Long customerId = r.qLong("customer_id");
            Long placeId = r.qLong("place_id");
            if (customerId == null && placeId == null) throw new ApiError(400, "customer_id or place_id is required");
            return a.paged(r, "contacts", null, st.all("contacts").stream()
                    .filter(c -> a.isTarget(c, "Customer", customerId) || a.isTarget(c, "Place", placeId)).toList());
        });
        s.route("POST", OP + "/contacts", u, r -> created(a.view(r, "contacts", a.saveContact(r.json(), null))));
        s.route("PATCH", OP + "/contacts/(\\d+)", u, r -> {
            a.find("contacts", r.id(1));
            return ok(a.view(r, "contacts", a.saveContact(r.json(), r.id(1))));
        });
        s.route("GET", OP + "/customers", u, r -> {
            List<Long> agencies = r.qLongs("agency_ids[]").isEmpty() ? a.agencies(r) : r.qLongs("agency_ids[]");
            return a.paged(r, "customers", null, st.all("customers").stream()
                    .filter(c -> agencies.contains(longOf(c, "agency_id"))).toList());
        });
        s.route("POST", OP + "/customers", u, r -> created(a.view(r, "customers", a.saveCustomer(r, r.json(), null))));
        s.route("PATCH", OP + "/customers/(\\d+)", u,
                r -> ok(a.view(r, "customers", a.saveCustomer(r, r.json(), a.find("customers", r.id(1))))));
        s.route("GET", OP + "/places", u, a::places);
        s.route("GET", OP + "/places/(\\d+)", u, r -> ok(a.view(r, "places", a.find("places", r.id(1)))));
        s.route("POST", OP + "/places", u, r -> created(a.view(r, "places", a.savePlace(r, null))));
        s.route("PATCH", OP + "/places/(\\d+)", u,
                r -> ok(a.view(r, "places", a.savePlace(r, a.find("places", r.id(1))))));
        s.route("GET", OP + "/markers", u, a::markers);
        s.route("GET", OP + "/markers/(\\d+)", u, r -> ok(wrap("marker", a.view(r, "markers", a.find("markers", r.id(1))))));
        s.route("POST", OP + "/markers", u, r -> {
            JsonObject marker = a.saveMarker(r.param("marker"), new JsonObject());
            if (!marker.has("status")) marker.addProperty("status", "pending");
            marker.addProperty("created_at", Store.now());
            return created(wrap("marker", a.view(r, "markers", st.insert("markers", marker))));
        });
        s.route("PATCH", OP + "/markers/(\\d+)", u, r -> {
            JsonObject sent = r.json().has("marker") ? r.param("marker") : r.json();
            return ok(a.view(r, "markers", a.saveMarker(sent, a.find("markers", r.id(1)))));
        });
        s.route("DELETE", OP + "/markers/attachments/(\\d+)/(\\d+)", u,
                r -> ok(a.detach(r.id(2), "Marker", a.find("markers", r.id(1)))));
        s.route("GET", OP + "/marker_logs", u, r -> {
            long markerId = a.required(r.qLong("marker_id"), "marker_id");
            return ok(wrap("marker_logs", a.array(r, "marker_logs", st.all("marker_logs").stream()
                    .filter(l -> valueOr(longOf(l, "marker_id"), -1L) == markerId).toList())));
        });
        s.route("GET", OP + "/marker_logs/schemas", u, r -> ok(st.schemas));
        s.route("POST", OP + "/marker_logs", u, a::addMarkerLog);
        s.route("POST", OP + "/vehicle_recommendations", u, a::addRecommendation);
        s.route("GET", OP + "/vehicle_recommendations", u, r -> {
            long markerId = a.required(r.qLong("marker_id"), "marker_id");
            return ok(wrap("vehicle_recommendations", a.recommendations(markerId)));
        });
        s.route("DELETE", OP + "/vehicle_recommendations/(\\d+)", u, r -> {
            a.find("vehicle_recommendations", r.id(1));
            st.table("vehicle_recommendations").remove(r.id(1));
            return noContent();
        });
        s.route("GET", OP + "/discussions", u, r -> ok(wrap("discussions", a.array(r, "discussions",
                st.all("discussions").stream().filter(d -> a.state(d, r.userId()) != null).toList()))));
        s.route("GET", OP + "/discussions/(\\d+)", u, r -> ok(a.view(r, "discussions", a.discussion(r))));
        s.route("GET", OP + "/discussions/(\\d+)/messages", u, r -> {
            long id = a.discussion(r).get("id").getAsLong();
            List<JsonObject> messages = new ArrayList<>(st.all("messages").stream()
                    .filter(m -> valueOr(longOf(m, "discussion_id"), -1L) == id).toList());
            messages.sort(Comparator.comparing(m -> sortKey(m.get("created_at")), Comparator.nullsFirst(Comparator.naturalOrder())));
            return ok(wrap("messages", a.array(r, "messages", messages)));
        });
        s.route("POST", OP + "/discussions/(\\d+)/messages", u, a::addMessage);
        s.route("POST", OP + "/discussions/(\\d+)/attachments", u,
                r -> created(upload(st, r, "attachment[file]", "Discussion", a.discussion(r).get("id").getAsLong())));
        s.route("PUT", OP + "/discussions/(\\d+)/state", u, r -> {
            JsonObject discussion = a.discussion(r);
            JsonObject state = a.state(discussion, r.userId());
            merge(state, r.param("state"));
            state.remove("user");
            state.addProperty("user_id", r.userId());
            return ok(a.view(r, "discussions", discussion));
        });
        s.route("GET", OP + "/vehicles", u, r -> {
            String ownerType = r.q("owner_type");
            Long ownerId = a.required(r.qLong("owner_id"), "owner_id");
            a.required(ownerType, "owner_type");
            return a.paged(r, "vehicles", "vehicles", st.all("vehicles").stream()
                    .filter(v -> ownerType.equals(string(v, "owner_type")) && ownerId.equals(longOf(v, "owner_id")))
                    .toList());
        });
        s.route("GET", OP + "/vehicles/(\\d+)", u, r -> ok(a.view(r, "vehicles", a.find("vehicles", r.id(1)))));
        s.route("GET", OP + "/user/vehicle_statuses", u, r -> {
            List<JsonObject> mine = new ArrayList<>(st.all("vehicle_statuses").stream()
                    .filter(v -> valueOr(longOf(v, "user_id"), -1L) == r.userId()).toList());
            mine.sort(Comparator.comparing((JsonObject v) -> sortKey(v.get("date")), Comparator.nullsFirst(Comparator.naturalOrder())).reversed());
            return a.paged(r, "vehicle_statuses", "vehicle_statuses", mine);
        });
        s.route("POST", OP + "/user/vehicle_statuses", u, r -> {
            JsonObject status = a.saveVehicleStatus(r.param("vehicle_status"), new JsonObject());
            status.addProperty("user_id", r.userId());
            return created(a.view(r, "vehicle_statuses", st.insert("vehicle_statuses", status)));
        });
        s.route("PUT", OP + "/user/vehicle_statuses/(\\d+)", u,
                r -> ok(a.view(r, "vehicle_statuses", a.saveVehicleStatus(r.param("vehicle_status"), a.vehicleStatus(r)))));
        s.route("POST", OP + "/user/vehicle_statuses/(\\d+)/attachments", u, r -> {
            JsonObject status = a.vehicleStatus(r);
            JsonObject attachment = upload(st, r, "attachment[file]", "VehicleStatus", status.get("id").getAsLong());
            ids(status, "attachment_ids").add(attachment.get("id"));
            return created(attachment);
        });
        s.route("DELETE", OP + "/user/vehicle_statuses/(\\d+)/attachments/(\\d+)", u,
                r -> ok(a.detach(r.id(2), "VehicleStatus", a.vehicleStatus(r))));
        s.route("POST", OP + "/attachments", u, r -> {
            String table = TARGETS.get(a.required(r.q("target_type"), "target_type"));
            if (table == null) throw new ApiError(422, "target_type is not included in the list");
            JsonObject target = a.find(table, a.required(r.qLong("target_id"), "target_id"));
            JsonObject attachment = upload(st, r, "attachment[file]", r.q("target_type"), r.qLong("target_id"));
            if (r.q("category") != null) attachment.addProperty("category", r.q("category"));
            ids(target, "attachment_ids").add(attachment.get("id"));
            return created(attachment);
        });
        s.route("GET", OP + "/attachments/(\\d+)", u, r -> a.file(r.id(1), null));
        s.route("GET", OP + "/attachments/(\\d+)/redirection", u, r -> {
            JsonObject attachment = a.find("attachments", r.id(1));
            return new Reply(302, null, null, null).header("Location", string(attachment, "file_url"));
        });
        // The files themselves, as a storage service would serve them, under an unguessable key.
        s.route("GET", "/files/(\\d+)/([0-9a-f]+)/[^/]+", Access.NONE, r -> a.file(r.id(1), r.match.group(2)));
    }

    // ---- assignments and campaigns ----

    private Reply assignments(Req r) {
        Instant from = date(r, "date_from", ZoneOffset.UTC);
        Instant to = date(r, "date_to", ZoneOffset.UTC);
        List<Long> customers = r.qLongs("customer_ids[]");
        Long markerId = r.qLong("marker_id");
        Long placeId = r.qLong("place_id");
        Set<String> scopes = new LinkedHashSet<>(r.qs("scopes[]"));
        scopes.addAll(r.qs("scope[]"));
        Predicate<JsonObject> keep = o -> visible(o, r.userId())
                && (from == null && to == null || overlaps(o, "min_started_at", "max_started_at", from, to))
                && (customers.isEmpty() || customers.contains(longOf(o, "customer_id")))
                && (markerId == null || markerId.equals(longOf(o, "marker_id")) || contains(o.get("marker_ids"), markerId))
                && (placeId == null || placeId.equals(longOf(o, "place_id")))
                && (!scopes.contains("standalone") || longOf(o, "campaign_id") == null);
        List<JsonObject> list = new ArrayList<>(st.all("assignments").stream().filter(keep).toList());
        String order = r.q("order") != null ? r.q("order") : "min_started_at";
        Comparator<JsonObject> byOrder = Comparator.comparing(o -> sortKey(o.get(order)),
                Comparator.nullsLast(Comparator.naturalOrder()));
        list.sort("desc".equalsIgnoreCase(r.q("direction")) ? byOrder.reversed() : byOrder);
        return paged(r, "assignments", "assignments", list);
    }

    private JsonObject assignment(Req r, long id) {
        JsonObject o = find("assignments", id);
        if (!visible(o, r.userId())) throw new ApiError(404, "Not found: assignments " + id);
        return o;
    }

    private Reply updateAssignment(Req r) {
        JsonObject assignment = assignment(r, r.id(1));
        JsonObject sent = r.param("assignment");
        String status = string(sent, "status");
        if (status != null && !ASSIGNMENT_STATUSES.contains(status)) {
            throw new ApiError(422, "status is not included in the list: " + status);
        }
        for (String key : List.of("status", "operator_notified_at", "operator_read_at")) {
            if (sent.has(key)) assignment.add(key, sent.get(key));
        }
        if (sent.has("event") && sent.get("event").isJsonObject()) {
            JsonObject event = sent.getAsJsonObject("event").deepCopy();
            event.addProperty("status", string(assignment, "status"));
            event.addProperty("created_at", Store.now());
            event.addProperty("user_id", r.userId());
            ids(assignment, "events").add(event);
        }
        assignment.addProperty("updated_at", Store.now());
        return ok(view(r, "assignments", assignment));
    }

    /** The assignment's report, made when the app first writes to it. */
    private JsonObject report(JsonObject assignment) {
        if (!assignment.has("report") || !assignment.get("report").isJsonObject()) {
            JsonObject report = new JsonObject();
            report.addProperty("id", st.newId("reports"));
            assignment.add("report", report);
        }
        return assignment.getAsJsonObject("report");
    }

    private Reply campaigns(Req r) {
        ZoneId local = ZoneId.systemDefault();  // the app sends these bounds in the device's zone
        Instant from = date(r, "from", local);
        Instant to = date(r, "to", local);
        List<Long> agencies = agencies(r);
        List<JsonObject> list = new ArrayList<>(st.all("campaigns").stream()
                .filter(c -> agencies.contains(longOf(c, "agency_id")))
                .filter(c -> from == null && to == null || overlaps(c, "lowest_started_at", "highest_started_at", from, to))
                .toList());
        list.sort(Comparator.comparing(c -> sortKey(c.get("lowest_started_at")), Comparator.nullsLast(Comparator.naturalOrder())));
        return paged(r, "campaigns", "campaigns", list);
    }

    /** POST /campaigns: a campaign with one assignment, from the app's NewAssignment. */
    private Reply addCampaign(Req r) {
        JsonObject p = r.param("campaign");
        Long agencyId = longOf(p, "agency_id");
        if (agencyId == null || !agencies(r).contains(agencyId)) {
            throw new ApiError(422, "agency_id is not one of your agencies");
        }
        for (String ref : List.of("customer", "place")) {
            if (longOf(p, ref + "_id") != null) found(REFS.get(ref), longOf(p, ref + "_id"), ref + "_id");
        }
        JsonArray markerIds = p.has("marker_ids") ? p.getAsJsonArray("marker_ids") : new JsonArray();
        markerIds.forEach(id -> found("markers", id.getAsLong(), "marker_ids"));
        String status = p.has("status") ? string(p, "status") : "requested";
        if (!ASSIGNMENT_STATUSES.contains(status)) throw new ApiError(422, "status is not included in the list");
        JsonArray schedules = p.has("schedules") ? p.getAsJsonArray("schedules") : new JsonArray();
        Instant first = null;
        Instant last = null;
        JsonArray operators = new JsonArray();
        JsonArray vehicles = new JsonArray();
        for (JsonElement e : schedules) {
            JsonObject s = e.getAsJsonObject();
            for (Instant t : new Instant[] {Store.parse(s.get("from")), Store.parse(s.get("to"))}) {
                if (t != null && (first == null || t.isBefore(first))) first = t;
                if (t != null && (last == null || t.isAfter(last))) last = t;
            }
            if (s.has("operator_ids")) s.getAsJsonArray("operator_ids").forEach(id -> { if (!operators.contains(id)) operators.add(id); });
            if (s.has("vehicle_ids")) vehicles.addAll(s.getAsJsonArray("vehicle_ids"));
        }
        if (operators.isEmpty()) operators.add(r.userId());
        String now = Store.now();
        JsonObject campaign = new JsonObject();
        for (String key : List.of("agency_id", "type", "customer_id", "address")) copy(p, campaign, key);
        campaign.addProperty("status", CAMPAIGN_STATUSES.contains(status) ? status : "created");
        campaign.addProperty("created_at", now);
        campaign.addProperty("updated_at", now);
        if (first != null) campaign.addProperty("lowest_started_at", Store.format(first));
        if (last != null) campaign.addProperty("highest_started_at", Store.format(last));
        st.insert("campaigns", campaign);
        campaign.addProperty("reference", "CMP-" + campaign.get("id").getAsLong());
        JsonObject assignment = new JsonObject();
        for (String key : List.of("agency_id", "type", "priority", "customer_id", "place_id", "address",
                "internal_comment", "estimate", "attachment_ids", "marker_ids", "marker_categories")) {
            copy(p, assignment, key);
        }
        assignment.add("campaign_id", campaign.get("id"));
        assignment.addProperty("status", status);
        if (!markerIds.isEmpty()) assignment.add("marker_id", markerIds.get(0));
        if (!vehicles.isEmpty()) assignment.add("vehicle_id", vehicles.get(0));
        if (p.has("contacts_id")) assignment.add("contact_ids", p.get("contacts_id"));
        assignment.add("schedules", schedules);
        if (first != null) assignment.addProperty("min_started_at", Store.format(first));
        if (last != null) assignment.addProperty("max_started_at", Store.format(last));
        assignment.add("operator_ids", operators);
        assignment.addProperty("created_at", now);
        assignment.addProperty("updated_at", now);
        st.insert("assignments", assignment);
        assignment.addProperty("reference", "INT-" + assignment.get("id").getAsLong());
        return created(wrap("campaign", view(r, "campaigns", campaign)));
    }

    // ---- customers, contacts, places, markers ----

    private JsonObject saveCustomer(Req r, JsonObject sent, JsonObject customer) {
        if (sent.has("type") && !CUSTOMER_TYPES.contains(string(sent, "type"))) {
            throw new ApiError(422, "type is not included in the list");
        }
        if (customer == null) {
            if (!sent.has("type")) throw new ApiError(422, "type can't be blank");
            if (!agencies(r).contains(longOf(sent, "agency_id"))) {
                throw new ApiError(422, "agency_id is not one of your agencies");
            }
            if (isBlank(sent, "title") && isBlank(sent, "contact_last_name")) {
                throw new ApiError(422, "title or contact_last_name can't be blank");
            }
            customer = st.insert("customers", new JsonObject());
            customer.addProperty("created_at", Store.now());
        }
        merge(customer, sent);
        return customer;
    }

    private JsonObject saveContact(JsonObject sent, Long id) {
        String type = string(sent, "target_type");
        Long targetId = longOf(sent, "target_id");
        if (!"Customer".equals(type) && !"Place".equals(type)) {
            throw new ApiError(422, "target_type must be Customer or Place");
        }
        found(TARGETS.get(type), targetId == null ? -1 : targetId, "target_id");
        JsonObject contact = id == null ? st.insert("contacts", new JsonObject()) : st.get("contacts", id);
        merge(contact, sent);
        return contact;
    }

    private Reply places(Req r) {
        List<Long> agencies = r.qLongs("agency_ids[]").isEmpty() ? agencies(r) : r.qLongs("agency_ids[]");
        List<Long> customers = r.qLongs("customer_ids[]");
        List<Long> markers = r.qLongs("marker_ids[]");
        List<Long> assignments = r.qLongs("assignment_ids[]");
        List<JsonObject> list = new ArrayList<>(st.all("places").stream()
                .filter(p -> agencies.contains(longOf(p, "agency_id")))
                .filter(p -> customers.isEmpty() || customers.contains(longOf(p, "customer_id")))
                .filter(p -> markers.isEmpty() || markers.stream().map(id -> st.get("markers", id))
                        .anyMatch(m -> m != null && p.get("id").getAsLong() == valueOr(longOf(m, "place_id"), -1L)))
                .filter(p -> assignments.isEmpty() || assignments.stream().map(id -> st.get("assignments", id))
                        .anyMatch(a -> a != null && visible(a, r.userId())
                                && p.get("id").getAsLong() == valueOr(longOf(a, "place_id"), -1L)))
                .filter(p -> inBox(p, r))
                .toList());
        sortByDistance(list, r);
        return paged(r, "places", null, list);
    }

    private JsonObject savePlace(Req r, JsonObject place) {
        JsonObject sent = r.param("place").deepCopy();
        Long agencyId = longOf(sent, "agency_id");
        if ((place == null || sent.has("agency_id")) && !agencies(r).contains(agencyId)) {
            throw new ApiError(422, "agency_id is not one of your agencies");
        }
        JsonElement contacts = sent.remove("contacts");
        if (place == null) {
            place = st.insert("places", new JsonObject());
            place.addProperty("created_at", Store.now());
        }
        merge(place, sent);
        if (contacts != null && contacts.isJsonArray()) {
            for (JsonElement e : contacts.getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                Long id = longOf(c, "id");
                c.addProperty("target_type", "Place");
                c.add("target_id", place.get("id"));
                saveContact(c, id != null && st.get("contacts", id) != null ? id : null);
            }
        }
        return place;
    }

    private Reply markers(Req r) {
        List<String> references = r.qs("references[]");
        List<String> categories = r.qs("category[]");
        Long customerId = r.qLong("customer_id");
        Long placeId = r.qLong("place_id");
        String search = r.q("search") == null ? null : r.q("search").toLowerCase();
        Double radius = r.qDouble("radius");
        Double lat = r.qDouble("latitude");
        Double lng = r.qDouble("longitude");
        List<JsonObject> list = new ArrayList<>(st.all("markers").stream()
                .filter(m -> references.isEmpty() || references.contains(string(m, "reference")))
                .filter(m -> categories.isEmpty() || categories.contains(string(m, "category")))
                .filter(m -> customerId == null || customerId.equals(longOf(m, "customer_id")))
                .filter(m -> placeId == null || placeId.equals(longOf(m, "place_id")))
                .filter(m -> search == null || List.of("reference", "address", "description").stream()
                        .anyMatch(k -> string(m, k) != null && string(m, k).toLowerCase().contains(search)))
                .filter(m -> inBox(m, r))
                .filter(m -> radius == null || lat == null || lng == null
                        || (m.has("latitude") && distance(m, lat, lng) <= radius))
                .toList());
        sortByDistance(list, r);
        return paged(r, "markers", null, list);
    }

    private JsonObject saveMarker(JsonObject sent, JsonObject marker) {
        Long customerId = longOf(sent, "customer_id");
        if (customerId != null && customerId == 0) {
            sent = sent.deepCopy();
            sent.remove("customer_id");
            marker.remove("customer_id");
        } else if (customerId != null) {
            found("customers", customerId, "customer_id");
        }
        merge(marker, sent);
        marker.addProperty("updated_at", Store.now());
        return marker;
    }

    private Reply addMarkerLog(Req r) {
        JsonObject sent = r.json();
        long markerId = valueOr(longOf(sent, "marker_id"), -1L);
        found("markers", markerId, "marker_id");
        Long reportId = longOf(sent, "report_id");
        JsonObject assignment = st.all("assignments").stream()
                .filter(a -> a.has("report") && a.get("report").isJsonObject()
                        && reportId != null && reportId.equals(longOf(a.getAsJsonObject("report"), "id")))
                .findFirst().orElseThrow(() -> new ApiError(422, "report_id is invalid"));
        JsonObject log = new JsonObject();
        log.addProperty("marker_id", markerId);
        log.addProperty("report_id", reportId);
        log.add("assignment_id", assignment.get("id"));
        copy(assignment, log, "type");
        if (log.has("type")) log.add("assignment_type", log.remove("type"));
        log.add("data", sent.has("data") ? sent.get("data") : new JsonObject());
        log.addProperty("updated_at", Store.now());
        return created(view(r, "marker_logs", st.insert("marker_logs", log)));
    }

    private Reply addRecommendation(Req r) {
        JsonObject sent = r.json();
        JsonObject marker = found("markers", valueOr(longOf(sent, "marker_id"), -1L), "marker_id");
        JsonObject agency = found("agencies", valueOr(longOf(sent, "agency_id"), -1L), "agency_id");
        Long categoryId = longOf(sent, "vehicle_category_id");
        JsonObject category = null;
        for (JsonElement c : agency.has("vehicle_categories") ? agency.getAsJsonArray("vehicle_categories") : new JsonArray()) {
            if (categoryId != null && categoryId.equals(longOf(c.getAsJsonObject(), "id"))) category = c.getAsJsonObject();
        }
        if (category == null) throw new ApiError(422, "vehicle_category_id is not one of the agency's categories");
        if (longOf(sent, "rank") == null) throw new ApiError(422, "rank can't be blank");
        JsonObject recommendation = sent.deepCopy();
        recommendation.add("marker_reference", marker.get("reference"));
        recommendation.add("vehicle_category_title", category.get("title"));
        return created(st.insert("vehicle_recommendations", recommendation));
    }

    private JsonArray recommendations(long markerId) {
        JsonArray out = new JsonArray();
        st.all("vehicle_recommendations").stream().filter(v -> valueOr(longOf(v, "marker_id"), -1L) == markerId)
                .sorted(Comparator.comparing(v -> valueOr(longOf(v, "rank"), 0L))).forEach(out::add);
        return out;
    }

    // ---- discussions ----

    private JsonObject discussion(Req r) {
        JsonObject d = find("discussions", r.id(1));
        if (state(d, r.userId()) == null) throw new ApiError(404, "Not found: discussions " + r.id(1));
        return d;
    }

    private JsonObject state(JsonObject discussion, long userId) {
        for (JsonElement e : ids(discussion, "states")) {
            if (valueOr(longOf(e.getAsJsonObject(), "user_id"), -1L) == userId) return e.getAsJsonObject();
        }
        return null;
    }

    private Reply addMessage(Req r) {
        JsonObject discussion = discussion(r);
        JsonObject sent = r.json().has("message") ? r.param("message") : r.json();
        JsonArray attachmentIds = sent.has("attachment_ids") && sent.get("attachment_ids").isJsonArray()
                ? sent.getAsJsonArray("attachment_ids") : new JsonArray();
        attachmentIds.forEach(id -> found("attachments", id.getAsLong(), "attachment_ids"));
        if (isBlank(sent, "content") && attachmentIds.isEmpty()) throw new ApiError(422, "content can't be blank");
        JsonObject message = new JsonObject();
        message.add("discussion_id", discussion.get("id"));
        message.addProperty("sender_id", r.userId());
        copy(sent, message, "content");
        message.add("attachment_ids", attachmentIds);
        message.addProperty("created_at", Store.now());
        return created(view(r, "messages", st.insert("messages", message)));
    }

    // ---- vehicles ----

    private JsonObject vehicleStatus(Req r) {
        JsonObject status = find("vehicle_statuses", r.id(1));
        if (valueOr(longOf(status, "user_id"), -1L) != r.userId()) {
            throw new ApiError(404, "Not found: vehicle_statuses " + r.id(1));
        }
        return status;
    }

    private JsonObject saveVehicleStatus(JsonObject sent, JsonObject status) {
        Long vehicleId = sent.has("vehicle_id") ? longOf(sent, "vehicle_id") : longOf(status, "vehicle_id");
        JsonObject vehicle = found("vehicles", vehicleId == null ? -1 : vehicleId, "vehicle_id");
        merge(status, sent);
        if (!status.has("date")) status.addProperty("date", Store.now());
        vehicle.addProperty("last_status_created_at", Store.now());
        if (status.has("kilometer_reading")) vehicle.addProperty("kilometer_reading", string(status, "kilometer_reading"));
        return status;
    }

    // ---- attachments ----

    /** Stores the multipart part named field and returns its Attachment. */
    static JsonObject upload(Store st, Req r, String field, String targetType, long targetId) {
        List<Multipart.Part> parts = Multipart.parse(r.contentType, r.body);
        if (parts == null) throw new ApiError(400, "The request body must be multipart/form-data");
        Multipart.Part part = parts.stream().filter(p -> field.equals(p.name())).findFirst()
                .orElseThrow(() -> new ApiError(422, field + " is missing"));
        String name = part.filename() == null || part.filename().isBlank() ? "file"
                : part.filename().replaceAll("[^A-Za-z0-9._-]", "_");
        String type = URLConnection.guessContentTypeFromName(name);
        if (type == null) type = part.contentType() != null ? part.contentType() : "application/octet-stream";
        String key = UUID.randomUUID().toString().replace("-", "");
        JsonObject a = new JsonObject();
        a.addProperty("size", part.data().length);
        a.addProperty("target_type", targetType);
        a.addProperty("target_id", targetId);
        a.addProperty("width", 0);
        a.addProperty("height", 0);
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(part.data()));
            if (image != null) {
                a.addProperty("width", image.getWidth());
                a.addProperty("height", image.getHeight());
            }
        } catch (Exception | LinkageError ignored) {
            // Not an image the JDK reads: no size.
        }
        a.addProperty("created_at", Store.now());
        st.insert("attachments", a);
        a.addProperty("file_url", r.base + "/files/" + a.get("id").getAsLong() + "/" + key + "/" + name);
        st.files.put(a.get("id").getAsLong(), new Store.Blob(part.data(), type, name, key));
        return a;
    }

    private JsonObject detach(long id, String targetType, JsonObject target) {
        JsonObject a = find("attachments", id);
        if (!targetType.equals(string(a, "target_type")) || valueOr(longOf(a, "target_id"), -1L) != target.get("id").getAsLong()) {
            throw new ApiError(404, "Not found: attachments " + id);
        }
        st.table("attachments").remove(id);
        st.files.remove(id);
        ids(target, "attachment_ids").remove(a.get("id"));
        return a;
    }

    private Reply file(long id, String key) {
        Store.Blob blob = st.files.get(id);
        if (blob == null || key != null && !key.equals(blob.key())) {
            throw new ApiError(404, "Not found: files " + id);
        }
        return new Reply(200, null, blob.data(), blob.contentType());
    }

    // ---- serving ----

    /** The object as the app reads it: a copy, with what it refers to embedded and counts made. */
    private JsonObject view(Req r, String table, JsonObject src) {
        JsonObject o = src.deepCopy();
        long id = o.get("id").getAsLong();
        REFS.forEach((ref, refTable) -> {
            Long refId = longOf(o, ref + "_id");
            if (!o.has(ref) && refId != null && st.get(refTable, refId) != null) {
                o.add(ref, view(r, refTable, st.get(refTable, refId)));
            }
        });
        if (o.has("attachment_ids") && o.get("attachment_ids").isJsonArray()) {
            JsonArray attachments = new JsonArray();
            o.getAsJsonArray("attachment_ids").forEach(a -> {
                if (st.get("attachments", a.getAsLong()) != null) attachments.add(st.get("attachments", a.getAsLong()));
            });
            o.add("attachments", attachments);
        }
        switch (table) {
            case "assignments" -> {
                o.add("operators", users(o.get("operator_ids")));
                o.add("teammates", users(o.get("teammate_ids")));
                o.addProperty("assigned_to_me", contains(o.get("operator_ids"), r.userId()));
                if (visible(o, r.userId())) o.addProperty("my_role", o.get("assigned_to_me").getAsBoolean() ? "operator" : "teammate");
                if (o.has("contact_ids")) {
                    JsonArray contacts = new JsonArray();
                    o.getAsJsonArray("contact_ids").forEach(c -> {
                        if (st.get("contacts", c.getAsLong()) != null) contacts.add(st.get("contacts", c.getAsLong()));
                    });
                    o.add("contacts", contacts);
                }
            }
            case "customers", "places" -> {
                String type = table.equals("customers") ? "Customer" : "Place";
                o.add("contacts", array(r, "contacts", st.all("contacts").stream().filter(c -> isTarget(c, type, id)).toList()));
                o.addProperty("assignments_count", count(type.toLowerCase() + "_id", id));
                // Every customer is served with a title (the app lists, sorts and indexes by it):
                // an individual's is the contact's name.
                if (table.equals("customers") && isBlank(o, "title")) {
                    o.addProperty("title", (Objects.requireNonNullElse(string(o, "contact_first_name"), "") + " "
                            + Objects.requireNonNullElse(string(o, "contact_last_name"), "")).trim());
                }
            }
            case "markers" -> {
                o.addProperty("assignments_count", count("marker_id", id));
                o.add("vehicle_recommendations", recommendations(id));
            }
            case "campaigns" -> {
                List<JsonObject> assignments = st.all("assignments").stream()
                        .filter(a -> valueOr(longOf(a, "campaign_id"), -1L) == id && visible(a, r.userId())).toList();
                o.add("assignments", array(r, "assignments", assignments));
                o.addProperty("assignments_count", assignments.size());
                for (String status : CAMPAIGN_STATUSES) {
                    o.addProperty(status + "_assignments_count",
                            assignments.stream().filter(a -> status.equals(string(a, "status"))).count());
                }
            }
            case "messages" -> {
                JsonObject sender = st.get("accounts", valueOr(longOf(o, "sender_id"), -1L));
                o.addProperty("sender_name", sender == null ? "" : string(sender, "first_name") + " " + string(sender, "last_name"));
                o.addProperty("is_sender", valueOr(longOf(o, "sender_id"), -1L) == r.userId());
            }
            case "discussions" -> {
                for (JsonElement e : ids(o, "states")) {
                    JsonObject state = e.getAsJsonObject();
                    JsonObject user = st.get("accounts", valueOr(longOf(state, "user_id"), -1L));
                    if (user != null) state.add("user", AccountApi.view(user));
                }
                o.add("my_state", state(o, r.userId()));
            }
            default -> { }
        }
        return o;
    }

    private JsonArray array(Req r, String table, List<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(i -> out.add(view(r, table, i)));
        return out;
    }

    /** One page (page, per_page) of the list, with the X-Pagination-* headers the app reads. */
    private Reply paged(Req r, String table, String key, List<JsonObject> items) {
        // A page below 1 is the first one, as Rails' paginators read it (the app asks vehicle statuses' page 0).
        long page = Math.max(1L, valueOr(r.qLong("page"), 1L));
        long perPage = valueOr(r.qLong("per_page"), 25L);
        if (perPage < 1) throw new ApiError(400, "per_page must be positive");
        long from = Math.min((page - 1) * perPage, items.size());
        JsonArray out = array(r, table, items.subList((int) from, (int) Math.min(from + perPage, items.size())));
        return ok(key == null ? out : wrap(key, out))
                .header("X-Pagination-Total", items.size())
                .header("X-Pagination-Total-Pages", (items.size() + perPage - 1) / perPage)
                .header("X-Pagination-Page", page)
                .header("X-Pagination-Per-Page", perPage);
    }

    // ---- helpers ----

    private JsonObject find(String table, long id) {
        JsonObject o = st.get(table, id);
        if (o == null) throw new ApiError(404, "Not found: " + table + " " + id);
        return o;
    }

    /** Like find, for an id the body refers to: unknown answers 422. */
    private JsonObject found(String table, long id, String field) {
        JsonObject o = st.get(table, id);
        if (o == null) throw new ApiError(422, field + " is invalid: no " + table + " with id=" + id);
        return o;
    }

    private <T> T required(T value, String name) {
        if (value == null) throw new ApiError(400, "param is missing or the value is empty: " + name);
        return value;
    }

    /** Ids of the agencies the user's abilities name. */
    private List<Long> agencies(Req r) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : ids(r.account, "abilities")) {
            Long id = longOf(e.getAsJsonObject(), "agency_id");
            if (id != null) ids.add(id);
        }
        return ids;
    }

    private static boolean visible(JsonObject assignment, long userId) {
        return contains(assignment.get("operator_ids"), userId) || contains(assignment.get("teammate_ids"), userId);
    }

    private boolean isTarget(JsonObject contact, String type, Long id) {
        return id != null && type.equals(string(contact, "target_type")) && id.equals(longOf(contact, "target_id"));
    }

    private long count(String field, long id) {
        return st.all("assignments").stream().filter(a -> valueOr(longOf(a, field), -1L) == id).count();
    }

    private JsonArray users(JsonElement ids) {
        JsonArray out = new JsonArray();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject account = st.get("accounts", id.getAsLong());
                if (account == null) continue;
                JsonObject user = new JsonObject();
                for (String key : List.of("id", "first_name", "last_name", "avatar_url")) copy(account, user, key);
                out.add(user);
            }
        }
        return out;
    }

    private static Instant date(Req r, String name, ZoneId zone) {
        Instant t = Store.parse(r.q(name), zone);
        if (r.q(name) != null && t == null) throw new ApiError(400, name + " is not a date: " + r.q(name));
        return t;
    }

    private static boolean overlaps(JsonObject o, String startKey, String endKey, Instant from, Instant to) {
        Instant start = Store.parse(o.get(startKey));
        Instant end = Store.parse(o.get(endKey));
        if (start == null) return false;
        if (end == null) end = start;
        return (to == null || !start.isAfter(to)) && (from == null || !end.isBefore(from));
    }

    /** Dates sort by time, numbers by value, the rest as text. */
    private static String sortKey(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) return null;
        if (e.getAsJsonPrimitive().isNumber()) return String.format("%030.6f", e.getAsDouble());
        Instant t = Store.parse(e);
        return t != null ? String.format("%020d", t.toEpochMilli()) : e.getAsString();
    }

    private static boolean inBox(JsonObject o, Req r) {
        Double ne = r.qDouble("ne_latitude");
        Double ee = r.qDouble("ne_longitude");
        Double sw = r.qDouble("sw_latitude");
        Double ww = r.qDouble("sw_longitude");
        if (ne == null || ee == null || sw == null || ww == null) return true;
        if (!o.has("latitude") || !o.has("longitude") || o.get("latitude").isJsonNull()) return false;
        double lat = o.get("latitude").getAsDouble();
        double lng = o.get("longitude").getAsDouble();
        return lat >= sw && lat <= ne && lng >= ww && lng <= ee;
    }

    private static void sortByDistance(List<JsonObject> list, Req r) {
        Double lat = r.qDouble("latitude");
        Double lng = r.qDouble("longitude");
        if (lat == null || lng == null) return;
        list.sort(Comparator.comparingDouble(o -> o.has("latitude") && !o.get("latitude").isJsonNull()
                ? distance(o, lat, lng) : Double.MAX_VALUE));
    }

    /** Great-circle distance in metres. */
    private static double distance(JsonObject o, double lat, double lng) {
        double la1 = Math.toRadians(lat);
        double la2 = Math.toRadians(o.get("latitude").getAsDouble());
        double dLa = la2 - la1;
        double dLo = Math.toRadians(o.get("longitude").getAsDouble() - lng);
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    /** Writes the sent fields over the stored ones; a null removes the field; the id stays. */
    private static void merge(JsonObject target, JsonObject sent) {
        for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
            if (e.getKey().equals("id")) continue;
            if (e.getValue().isJsonNull()) target.remove(e.getKey());
            else target.add(e.getKey(), e.getValue().deepCopy());
        }
    }

    private static void copy(JsonObject from, JsonObject to, String key) {
        if (from.has(key) && !from.get(key).isJsonNull()) to.add(key, from.get(key).deepCopy());
    }

    /** The array under key, made empty when missing. */
    private static JsonArray ids(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    static Long longOf(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e instanceof JsonNull || !e.isJsonPrimitive()) return null;
        try {
            return e.getAsJsonPrimitive().isNumber() ? e.getAsLong() : Long.valueOf(e.getAsString());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    private static boolean contains(JsonElement array, long id) {
        if (array == null || !array.isJsonArray()) return false;
        for (JsonElement e : array.getAsJsonArray()) {
            if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() && e.getAsLong() == id) return true;
        }
        return false;
    }

    private static boolean isBlank(JsonObject o, String key) {
        String s = string(o, key);
        return s == null || s.isBlank();
    }

    private static long valueOr(Long value, long fallback) {
        return value == null ? fallback : value;
    }
}
