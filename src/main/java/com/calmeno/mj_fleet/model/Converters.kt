/*
 * Room type converters that turn column values of model types into storable primitives and back.
 * Date becomes an epoch-millisecond Long, a kotlinx JsonElement becomes its JSON text, many entity
 * classes become Gson JSON strings, and enums become name or value strings. Room picks a converter
 * by its parameter and return types, so each stored type needs an encode method and a decode
 * method here. The Gson and enum decoders treat null, blank text and the literal text null as no
 * value. They catch failures and return null instead of throwing, most of them logging first. Each
 * Gson call builds a fresh default Gson, and the only shared state is the companion TAG.
 */
package com.calmeno.mj_fleet.model

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.calmeno.mj_fleet.model.entities.AssignmentMarkerCategories
import com.calmeno.mj_fleet.model.entities.AssignmentPriority
import com.calmeno.mj_fleet.model.entities.AssignmentStatus
import com.calmeno.mj_fleet.model.entities.AssignmentTypes
import com.calmeno.mj_fleet.model.entities.AssignmentUsers
import com.calmeno.mj_fleet.model.entities.Assignments
import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.model.entities.Attachments
import com.calmeno.mj_fleet.model.entities.CampaignStatus
import com.calmeno.mj_fleet.model.entities.Checkpoints
import com.calmeno.mj_fleet.model.entities.Contacts
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.CustomerType
import com.calmeno.mj_fleet.model.entities.Dangers
import com.calmeno.mj_fleet.model.entities.InspectionValue
import com.calmeno.mj_fleet.model.entities.InterventionType
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.MarkerCategories
import com.calmeno.mj_fleet.model.entities.MarkerCategory
import com.calmeno.mj_fleet.model.entities.MarkerLogs
import com.calmeno.mj_fleet.model.entities.MarkerNetwork
import com.calmeno.mj_fleet.model.entities.MarkerProperties
import com.calmeno.mj_fleet.model.entities.MarkerStatus
import com.calmeno.mj_fleet.model.entities.Markers
import com.calmeno.mj_fleet.model.entities.Observations
import com.calmeno.mj_fleet.model.entities.OperationalConstraintCategories
import com.calmeno.mj_fleet.model.entities.OperationalConstraints
import com.calmeno.mj_fleet.model.entities.Operations
import com.calmeno.mj_fleet.model.entities.Place
import com.calmeno.mj_fleet.model.entities.Plant
import com.calmeno.mj_fleet.model.entities.Products
import com.calmeno.mj_fleet.model.entities.Receipt
import com.calmeno.mj_fleet.model.entities.Report
import com.calmeno.mj_fleet.model.entities.ReportData
import com.calmeno.mj_fleet.model.entities.ReportProducts
import com.calmeno.mj_fleet.model.entities.Schedules
import com.calmeno.mj_fleet.model.entities.TimePeriods
import com.calmeno.mj_fleet.model.entities.Vehicle
import com.calmeno.mj_fleet.model.entities.VehicleCategories
import com.calmeno.mj_fleet.model.entities.VehicleRecommendations
import com.calmeno.mj_fleet.utils.lowercased
import com.calmeno.mj_fleet.utils.warn
import com.calmeno.mj_fleet.utils.StringFormatter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import java.text.Normalizer
import java.util.Date
import java.util.Locale

/**
 * Instances hold no fields, so every call is independent. The first converter, dateToTimestamp,
 * stores a Date as its epoch milliseconds: a Date one second after the epoch becomes 1000, and a
 * null Date stays null.
 */
class Converters {

    /**
     * TypeConverter
     */
    @TypeConverter
    fun dateToTimestamp(
        date: Date?,
    ): Long? = date?.time

    /**
     * Inverse of dateToTimestamp: 1000 gives a Date one second after the epoch, 0 gives the epoch
     * itself, and a NULL column gives null.
     */
    @TypeConverter
    fun fromTimestamp(
        long: Long?,
    ): Date? = long?.let { Date(it) }

    /**
     * Stores a kotlinx JsonElement as its compact JSON text, so an object holding a=1 becomes
     * {"a":1}.
     */
    @TypeConverter
    fun jsonElementToString(jsonElement: JsonElement?): String? =
        jsonElement?.toString()

    /**
     * Reads the text back with kotlinx Json.parseToJsonElement. There is no try here, so malformed
     * text makes the parser throw out to the caller instead of giving null as the Gson decoders
     * do.
     */
    @TypeConverter
    fun stringToJsonElement(string: String?): JsonElement? =
        string?.let { Json.parseToJsonElement(it) }

    /**
     * Encoder pattern shared by the Gson ...ToString methods below. A null object is stored as a
     * NULL column; otherwise Gson writes the object as JSON. Any Exception is passed to
     * StringFormatter.log with the label JSON and turned into null, so a failing serialization
     * stores NULL rather than aborting the write.
     */
    @TypeConverter
    fun assignmentsToString(
        assignments: Assignments?,
    ): String? = try {
        // Passing Assignments::class.java makes Gson pick its adapter from this declared class
        // instead of from the value's runtime class.
        if (assignments != null) Gson().toJson(assignments, Assignments::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * Decoder pattern shared by the Gson stringTo... methods below. Null, blank text such as "  ",
     * and the literal text null (JSON's spelling of a null value) all give null without calling
     * Gson. Anything thrown while parsing is logged with the label JSON and becomes null,
     * including Errors, because Throwable is caught; a corrupt column therefore reads as a missing
     * value.
     */
    @TypeConverter
    fun stringToAssignments(
        jsonString: String?,
    ): Assignments? = try {
        // The anonymous TypeToken subclass hands Gson the full static type, including any generic
        // arguments, which a plain class literal would lose.
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<Assignments>(
            jsonString,
            object : TypeToken<Assignments>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * AssignmentTypes uses the same JSON-text storage as the Assignments pair, with the same
     * null-on-failure behaviour in both directions.
     */
    @TypeConverter
    fun assignmentTypesToString(
        assignmentTypes: AssignmentTypes?,
    ): String? = try {
        if (assignmentTypes != null) Gson().toJson(assignmentTypes, AssignmentTypes::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    @TypeConverter
    fun stringToAssignmentTypes(
        jsonString: String?,
    ): AssignmentTypes? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<AssignmentTypes>(
            jsonString,
            object : TypeToken<AssignmentTypes>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * Default Gson leaves fields whose value is null out of the written text, so those fields are
     * simply absent in the stored JSON of an AssignmentUsers value.
     */
    @TypeConverter
    fun assignmentUsersToString(
        assignmentUsers: AssignmentUsers?,
    ): String? = try {
        if (assignmentUsers != null) Gson().toJson(assignmentUsers, AssignmentUsers::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    @TypeConverter
    fun stringToAssignmentUsers(
        jsonString: String?,
    ): AssignmentUsers? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<AssignmentUsers>(
            jsonString,
            object : TypeToken<AssignmentUsers>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * Same encoder pattern, split over several lines. The column holds the whole
     * AssignmentMarkerCategories value as one JSON string.
     */
    @TypeConverter
    fun assignmentMarkerCategoriesToString(
        assignmentMarkerCategories: AssignmentMarkerCategories?,
    ): String? = try {
        if (assignmentMarkerCategories != null) Gson().toJson(
            assignmentMarkerCategories,
            AssignmentMarkerCategories::class.java,
        ) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * JSON of the wrong shape for AssignmentMarkerCategories makes Gson throw; the throw is caught
     * here and the column reads as null.
     */
    @TypeConverter
    fun stringToAssignmentMarkerCategories(
        jsonString: String?,
    ): AssignmentMarkerCategories? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<AssignmentMarkerCategories>(
            jsonString,
            object : TypeToken<AssignmentMarkerCategories>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * Stores toString(). For an enum without an override that is the constant name, which the
     * decoder below reads back unchanged, because an upper-case name made only of letters, digits
     * and underscores passes its normalization untouched.
     */
    @TypeConverter
    fun assignmentPriorityToString(
        assignmentPriority: AssignmentPriority?,
    ): String? = assignmentPriority?.toString()

    /**
     * Enum decoder pattern, reused for several enums below. Blank text and the literal null give
     * null. Otherwise the text is NFD-decomposed so accented letters split into a base letter plus
     * combining marks, the marks are removed, spaces and hyphens become underscores, and the
     * result is upper-cased and matched exactly with valueOf. For example, "très haute" becomes
     * "tres haute", then "tres_haute", then "TRES_HAUTE". Text matching no constant makes valueOf
     * throw IllegalArgumentException, which is caught, warned with TAG and turned into null.
     */
    @TypeConverter
    fun stringToAssignmentPriority(
        string: String?,
    ): AssignmentPriority? = try {
        string?.takeIf { it.isNotBlank() && it != "null" }?.let {
            // \p{M}+ matches runs of combining marks, so "é" (an "e" followed by U+0301 after NFD)
            // reduces to "e".
            Normalizer.normalize(it, Normalizer.Form.NFD)
                .replace("\\p{M}+".toRegex(), "").replace("[ -]".toRegex(), "_")
                .uppercase(Locale.getDefault())
                .let { converted -> AssignmentPriority.valueOf(converted) }
        }
    } catch (t: Throwable) {
        warn("Error: ${t.message}", TAG)
        null
    }

    /**
     * Written with toString(), like priority, and read back through the same normalization path.
     */
    @TypeConverter
    fun assignmentStatusToString(
        assignmentStatus: AssignmentStatus?,
    ): String? = assignmentStatus?.toString()

    /**
     * For example, stored text "in-progress" is normalized to "IN_PROGRESS" before valueOf. If no
     * constant has that name, the warning is logged and the status is null.
     */
    @TypeConverter
    fun stringToAssignmentStatus(
        string: String?,
    ): AssignmentStatus? = try {
        string?.takeIf { it.isNotBlank() && it != "null" }?.let {
            Normalizer.normalize(it, Normalizer.Form.NFD)
                .replace("\\p{M}+".toRegex(), "").replace("[ -]".toRegex(), "_")
                .uppercase(Locale.getDefault())
                .let { converted -> AssignmentStatus.valueOf(converted) }
        }
    } catch (t: Throwable) {
        warn("Error: ${t.message}", TAG)
        null
    }

    @TypeConverter
    fun attachmentToString(
        attachment: Attachment?,
    ): String? = try {
        if (attachment != null) Gson().toJson(attachment, Attachment::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * Decodes one Attachment object. A stored JSON array or a bare string has the wrong shape,
     * makes Gson throw, and yields null.
     */
    @TypeConverter
    fun stringToAttachment(
        jsonString: String?,
    ): Attachment? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<Attachment>(
            jsonString,
            object : TypeToken<Attachment>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * Enum stored through toString(); decoded by the shared normalization path below.
     */
    @TypeConverter
    fun campaignStatusToString(
        campaignStatus: CampaignStatus?,
    ): String? = campaignStatus?.toString()

    /**
     * Mixed case and accents are tolerated on read, so "Terminé" and "TERMINE" both resolve to the
     * constant TERMINE if it exists.
     */
    @TypeConverter
    fun stringToCampaignStatus(
        string: String?,
    ): CampaignStatus? = try {
        string?.takeIf { it.isNotBlank() && it != "null" }?.let {
            Normalizer.normalize(it, Normalizer.Form.NFD)
                .replace("\\p{M}+".toRegex(), "").replace("[ -]".toRegex(), "_")
                .uppercase(Locale.getDefault())
                .let { converted -> CampaignStatus.valueOf(converted) }
        }
    } catch (t: Throwable) {
        warn("Error: ${t.message}", TAG)
        null
    }

    /**
     * Checkpoints JSON encoder; a null Checkpoints stores NULL rather than the text null.
     */
    @TypeConverter
    fun checkpointsToString(
        checkpoints: Checkpoints?,
    ): String? = try {
        if (checkpoints != null) Gson().toJson(checkpoints, Checkpoints::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * Checkpoints decoder; returns null for NULL, blank or null text and for any parse failure.
     */
    @TypeConverter
    fun stringToCheckpoints(
        jsonString: String?,
    ): Checkpoints? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<Checkpoints>(
            jsonString,
            object : TypeToken<Checkpoints>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * ContactMode stored through toString(); round-trips only if that text normalizes back to a
     * constant name.
     */
    @TypeConverter
    fun contactModeToString(
        contactMode: ContactMode?,
    ): String? = contactMode?.toString()

    /**
     * A hyphenated value such as "e-mail" becomes "E_MAIL" before valueOf.
     */
    @TypeConverter
    fun stringToContactMode(
        string: String?,
    ): ContactMode? = try {
        string?.takeIf { it.isNotBlank() && it != "null" }?.let {
            Normalizer.normalize(it, Normalizer.Form.NFD)
                .replace("\\p{M}+".toRegex(), "").replace("[ -]".toRegex(), "_")
                .uppercase(Locale.getDefault())
                .let { converted -> ContactMode.valueOf(converted) }
        }
    } catch (t: Throwable) {
        warn("Error: ${t.message}", TAG)
        null
    }

    /**
     * Contacts stored as one JSON string with the shared encoder error handling.
     */
    @TypeConverter
    fun contactsToString(
        contacts: Contacts?,
    ): String? = try {
        if (contacts != null) Gson().toJson(contacts, Contacts::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * Contacts decoder; a failed parse is logged with the label JSON and gives null.
     */
    @TypeConverter
    fun stringToContacts(
        jsonString: String?,
    ): Contacts? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<Contacts>(
            jsonString,
            object : TypeToken<Contacts>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * MarkerCategories stored as JSON text via the shared Gson encoder.
     */
    @TypeConverter
    fun markerCategoriesToString(
        markerCategories: MarkerCategories?,
    ): String? = try {
        if (markerCategories != null) Gson().toJson(markerCategories, MarkerCategories::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * MarkerCategories decoder with the shared blank, null and failure handling.
     */
    @TypeConverter
    fun stringToMarkerCategories(
        jsonString: String?,
    ): MarkerCategories? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<MarkerCategories>(
            jsonString,
            object : TypeToken<MarkerCategories>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * The parameter is non-nullable, so there is no null branch as in the other encoders. The
     * result can still be null when Gson throws.
     */
    @TypeConverter
    fun operationalConstraintCategoriesToString(
        operationalConstraintCategories: OperationalConstraintCategories,
    ): String? = try {
        Gson().toJson(operationalConstraintCategories, OperationalConstraintCategories::class.java)
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * Decoder for the column written above; a NULL, blank or null-text column gives null.
     */
    @TypeConverter
    fun stringToOperationalConstraintCategories(
        jsonString: String?,
    ): OperationalConstraintCategories? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<OperationalConstraintCategories>(
            jsonString,
            object : TypeToken<OperationalConstraintCategories>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * VehicleCategories stored as JSON text via the shared Gson encoder.
     */
    @TypeConverter
    fun vehicleCategoriesToString(
        vehicleCategories: VehicleCategories?,
    ): String? = try {
        if (vehicleCategories != null) Gson().toJson(vehicleCategories, VehicleCategories::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * VehicleCategories decoder with the shared blank, null and failure handling.
     */
    @TypeConverter
    fun stringToVehicleCategories(
        jsonString: String?,
    ): VehicleCategories? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<VehicleCategories>(
            jsonString,
            object : TypeToken<VehicleCategories>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }
    /**
     * Decoder whose encoder, vehicleRecommendationsToString, sits further down. Room matches
     * converters by types, not by their order in the class.
     */
    @TypeConverter
    fun stringToVehicleRecommendations(
        jsonString: String?,
    ): VehicleRecommendations? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<VehicleRecommendations>(
            jsonString,
            object : TypeToken<VehicleRecommendations>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * MarkerLogs serialized whole, so the stored text grows with everything the value holds.
     */
    @TypeConverter
    fun markerLogsToString(
        markerLogs: MarkerLogs?,
    ): String? = try {
        if (markerLogs != null) Gson().toJson(markerLogs, MarkerLogs::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * MarkerLogs decoder; any parse failure yields null rather than a partial value.
     */
    @TypeConverter
    fun stringToMarkerLogs(
        jsonString: String?,
    ): MarkerLogs? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<MarkerLogs>(
            jsonString,
            object : TypeToken<MarkerLogs>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * Stores the enum name passed through the lowercased extension. The decoder's upper-casing
     * step turns a lower-case form such as ab_cd back into AB_CD.
     */
    @TypeConverter
    fun markerCategoryToString(
        markerCategory: MarkerCategory?,
    ): String? = markerCategory?.name.lowercased

    /**
     * Same normalization as the other enum decoders, but the catch block returns null without a
     * warning, so an unknown category is dropped silently.
     */
    @TypeConverter
    fun stringToMarkerCategory(
        string: String?,
    ): MarkerCategory? = try {
        string?.takeIf { it.isNotBlank() && it != "null" }?.let {
            Normalizer.normalize(it, Normalizer.Form.NFD)
                .replace("\\p{M}+".toRegex(), "").replace("[ -]".toRegex(), "_")
                .uppercase(Locale.getDefault())
                .let { converted -> MarkerCategory.valueOf(converted) }
        }
    } catch (t: Throwable) {
        null
    }

    /**
     * Stores the plain constant name, so the stored text already matches the decoder's upper-case,
     * underscore form.
     */
    @TypeConverter
    fun markerNetworkToString(
        markerNetwork: MarkerNetwork?,
    ): String? = markerNetwork?.name

    /**
     * Normalizes the text and then calls valueOf; an unknown network is warned with TAG and gives
     * null.
     */
    @TypeConverter
    fun stringToMarkerNetwork(
        string: String?,
    ): MarkerNetwork? = try {
        string?.takeIf { it.isNotBlank() && it != "null" }?.let {
            Normalizer.normalize(it, Normalizer.Form.NFD)
                .replace("\\p{M}+".toRegex(), "").replace("[ -]".toRegex(), "_")
                .uppercase(Locale.getDefault())
                .let { converted -> MarkerNetwork.valueOf(converted) }
        }
    } catch (t: Throwable) {
        warn("Error: ${t.message}", TAG)
        null
    }

    /**
     * MarkerProperties stored as JSON text via the shared Gson encoder.
     */
    @TypeConverter
    fun markerPropertiesToString(
        markerProperties: MarkerProperties?,
    ): String? = try {
        if (markerProperties != null) Gson().toJson(markerProperties, MarkerProperties::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * MarkerProperties decoder with the shared blank, null and failure handling.
     */
    @TypeConverter
    fun stringToMarkerProperties(
        jsonString: String?,
    ): MarkerProperties? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<MarkerProperties>(
            jsonString,
            object : TypeToken<MarkerProperties>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * Stores the name through lowercased, like MarkerCategory; the decoder's upper-casing reverses
     * a lower-case form.
     */
    @TypeConverter
    fun markerStatusToString(
        markerStatus: MarkerStatus?,
    ): String? = markerStatus?.name.lowercased

    /**
     * MarkerStatus decoder using the shared normalization path, with a warning on an unknown
     * value.
     */
    @TypeConverter
    fun stringToMarkerStatus(
        string: String?,
    ): MarkerStatus? = try {
        string?.takeIf { it.isNotBlank() && it != "null" }?.let {
            Normalizer.normalize(it, Normalizer.Form.NFD)
                .replace("\\p{M}+".toRegex(), "").replace("[ -]".toRegex(), "_")
                .uppercase(Locale.getDefault())
                .let { converted -> MarkerStatus.valueOf(converted) }
        }
    } catch (t: Throwable) {
        warn("Error: ${t.message}", TAG)
        null
    }

    /**
     * A single Marker is stored as one JSON object string.
     */
    @TypeConverter
    fun markerToString(
        marker: Marker?,
    ): String? = try {
        if (marker != null) Gson().toJson(marker, Marker::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * Marker decoder; text that parses to JSON of the wrong shape throws and is turned into null.
     */
    @TypeConverter
    fun stringToMarker(
        jsonString: String?,
    ): Marker? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<Marker>(
            jsonString,
            object : TypeToken<Marker>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * Markers stored as JSON text via the shared Gson encoder.
     */
    @TypeConverter
    fun markersToString(
        markers: Markers?,
    ): String? = try {
        if (markers != null) Gson().toJson(markers, Markers::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * Markers decoder with the shared blank, null and failure handling.
     */
    @TypeConverter
    fun stringToMarkers(
        jsonString: String?,
    ): Markers? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<Markers>(
            jsonString,
            object : TypeToken<Markers>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * Observations stored as JSON text via the shared Gson encoder.
     */
    @TypeConverter
    fun observationsToString(
        observations: Observations?,
    ): String? = try {
        if (observations != null) Gson().toJson(observations, Observations::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * Observations decoder with the shared blank, null and failure handling.
     */
    @TypeConverter
    fun stringToObservations(
        jsonString: String?,
    ): Observations? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<Observations>(
            jsonString,
            object : TypeToken<Observations>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * Decoder for OperationalConstraints, declared before its encoder; the pair still matches by
     * type.
     */
    @TypeConverter
    fun stringToOperetionalConstraints(
        jsonString: String?,
    ): OperationalConstraints? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<OperationalConstraints>(
            jsonString,
            object : TypeToken<OperationalConstraints>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * Encoder for OperationalConstraints; a null value stores NULL.
     */
    @TypeConverter
    fun operetionalConstraintsToString(
        operationalConstraints: OperationalConstraints?,
    ): String? = try {
        if (operationalConstraints != null) Gson().toJson(
            operationalConstraints,
            OperationalConstraints::class.java
        ) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * Place stored as a JSON object string via the shared Gson encoder.
     */
    @TypeConverter
    fun placeToString(
        place: Place?,
    ): String? = try {
        if (place != null) Gson().toJson(place, Place::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * Place decoder with the shared blank, null and failure handling.
     */
    @TypeConverter
    fun stringToPlace(
        jsonString: String?,
    ): Place? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<Place>(
            jsonString,
            object : TypeToken<Place>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * Plant stored as a JSON object string via the shared Gson encoder.
     */
    @TypeConverter
    fun plantToString(
        plant: Plant?,
    ): String? = try {
        if (plant != null) Gson().toJson(plant, Plant::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * Plant decoder with the shared blank, null and failure handling.
     */
    @TypeConverter
    fun stringToPlant(
        jsonString: String?,
    ): Plant? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<Plant>(
            jsonString,
            object : TypeToken<Plant>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * Stores the exact constant name, with no lower-casing.
     */
    @TypeConverter
    fun customerTypeToString(
        customerType: CustomerType?,
    ): String? = customerType?.name

    /**
     * Matches names exactly and case-sensitively with entries.find, with no normalization, so
     * lower-case or accented text gives null without throwing. The catch only covers a failure
     * inside the lookup itself.
     */
    @TypeConverter
    fun stringToCustomerType(
        string: String?,
    ): CustomerType? = try {
        string?.takeIf { it.isNotBlank() && it != "null" }?.let { type ->
            CustomerType.entries.find { it.name == type }
        }
    } catch (t: Throwable) {
        warn("Error: ${t.message}", TAG)
        null
    }

    /**
     * Stores the enum's value property rather than its name.
     */
    @TypeConverter
    fun interventionTypeToString(
        interventionType: InterventionType?,
    ): String? = interventionType?.value

    /**
     * Delegates the non-blank text to InterventionType.fromValue. Whatever that returns is the
     * result, and a throw from it becomes a TAG warning and null.
     */
    @TypeConverter
    fun stringToInterventionType(
        string: String?,
    ): InterventionType? = try {
        string?.takeIf { it.isNotBlank() && it != "null" }?.let(InterventionType::fromValue)
    } catch (t: Throwable) {
        warn("Error: ${t.message}", TAG)
        null
    }

    /**
     * Vehicle stored as a JSON object string via the shared Gson encoder.
     */
    @TypeConverter
    fun vehicleToString(
        vehicle: Vehicle?,
    ): String? = try {
        if (vehicle != null) Gson().toJson(vehicle, Vehicle::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * Vehicle decoder with the shared blank, null and failure handling.
     */
    @TypeConverter
    fun stringToVehicle(
        jsonString: String?,
    ): Vehicle? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<Vehicle>(
            jsonString,
            object : TypeToken<Vehicle>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }


    /**
     * Dangers stored as JSON text via the shared Gson encoder.
     */
    @TypeConverter
    fun dangersToString(
        dangers: Dangers?,
    ): String? = try {
        if (dangers != null) Gson().toJson(dangers, Dangers::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * Dangers decoder with the shared blank, null and failure handling.
     */
    @TypeConverter
    fun stringToDangers(
        jsonString: String?,
    ): Dangers? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<Dangers>(
            jsonString,
            object : TypeToken<Dangers>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * Producer stored as a JSON object string via the shared Gson encoder.
     */
    @TypeConverter
    fun producerToString(
        producer: Producer?,
    ): String? = try {
        if (producer != null) Gson().toJson(producer, Producer::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * Producer decoder with the shared blank, null and failure handling.
     */
    @TypeConverter
    fun stringToProducer(
        jsonString: String?,
    ): Producer? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<Producer>(
            jsonString,
            object : TypeToken<Producer>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * Manager stored as a JSON object string via the shared Gson encoder.
     */
    @TypeConverter
    fun managerToString(
        manager: Manager?,
    ): String? = try {
        if (manager != null) Gson().toJson(manager, Manager::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * Manager decoder with the shared blank, null and failure handling.
     */
    @TypeConverter
    fun stringToManager(
        jsonString: String?,
    ): Manager? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<Manager>(
            jsonString,
            object : TypeToken<Manager>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * Report stored as a JSON object string; nested values inside it are serialized by Gson in the
     * same pass.
     */
    @TypeConverter
    fun reportToString(
        report: Report?,
    ): String? = try {
        if (report != null) Gson().toJson(report, Report::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * Report decoder; a parse failure in any nested part fails the whole value, which reads as
     * null.
     */
    @TypeConverter
    fun stringToReport(
        jsonString: String?,
    ): Report? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<Report>(
            jsonString,
            object : TypeToken<Report>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * ReportData stored as JSON text via the shared Gson encoder.
     */
    @TypeConverter
    fun reportDataToString(
        reportData: ReportData?,
    ): String? = try {
        if (reportData != null) Gson().toJson(reportData, ReportData::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * ReportData decoder with the shared blank, null and failure handling.
     */
    @TypeConverter
    fun stringToReportData(
        jsonString: String?,
    ): ReportData? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<ReportData>(
            jsonString,
            object : TypeToken<ReportData>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * ReportProducts stored as JSON text via the shared Gson encoder.
     */
    @TypeConverter
    fun reportProductsToString(
        reportProducts: ReportProducts?,
    ): String? = try {
        if (reportProducts != null) Gson().toJson(reportProducts, ReportProducts::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * ReportProducts decoder with the shared blank, null and failure handling.
     */
    @TypeConverter
    fun stringToReportProducts(
        jsonString: String?,
    ): ReportProducts? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<ReportProducts>(
            jsonString,
            object : TypeToken<ReportProducts>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * Products stored as JSON text via the shared Gson encoder.
     */
    @TypeConverter
    fun productsToString(
        products: Products?,
    ): String? = try {
        if (products != null) Gson().toJson(products, Products::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * Products decoder with the shared blank, null and failure handling.
     */
    @TypeConverter
    fun stringToProducts(
        jsonString: String?,
    ): Products? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<Products>(
            jsonString,
            object : TypeToken<Products>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * Attachments stored as JSON text, separate from the single-Attachment pair above.
     */
    @TypeConverter
    fun attachmentsToString(
        attachments: Attachments?,
    ): String? = try {
        if (attachments != null) Gson().toJson(attachments, Attachments::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * Attachments decoder with the shared blank, null and failure handling.
     */
    @TypeConverter
    fun stringToAttachments(
        jsonString: String?,
    ): Attachments? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<Attachments>(
            jsonString,
            object : TypeToken<Attachments>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * Customer stored as a JSON object string via the shared Gson encoder.
     */
    @TypeConverter
    fun customerToString(
        customer: Customer?,
    ): String? = try {
        if (customer != null) Gson().toJson(customer, Customer::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * Customer decoder with the shared blank, null and failure handling.
     */
    @TypeConverter
    fun stringToCustomer(
        jsonString: String?,
    ): Customer? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<Customer>(
            jsonString,
            object : TypeToken<Customer>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * Encoder paired with stringToVehicleRecommendations higher up.
     */
    @TypeConverter
    fun vehicleRecommendationsToString(
        vehicleRecommendations: VehicleRecommendations?,
    ): String? = try {
        if (vehicleRecommendations != null) Gson().toJson(vehicleRecommendations, VehicleRecommendations::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * Schedules decoder, declared before its encoder, with the shared blank, null and failure
     * handling.
     */
    @TypeConverter
    fun stringToSchedules(
        jsonString: String?,
    ): Schedules? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<Schedules>(
            jsonString,
            object : TypeToken<Schedules>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * Schedules encoder; a null value stores NULL.
     */
    @TypeConverter
    fun schedulesToString(
        schedules: Schedules?,
    ): String? = try {
        if (schedules != null) Gson().toJson(schedules, Schedules::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * Stores DateMode through its value property.
     */
    @TypeConverter
    fun dateModeToString(
        dateMode: DateMode?,
    ): String? = dateMode?.value

    /**
     * Resolves the text through DateMode.fromValue. A throw from it is warned with TAG and gives
     * null.
     */
    @TypeConverter
    fun stringToDateMode(
        string: String?,
    ): DateMode? = try {
        string?.takeIf { it.isNotBlank() && it != "null" }?.let(DateMode::fromValue)
    } catch (t: Throwable) {
        warn("Error: ${t.message}", TAG)
        null
    }

    /**
     * Stores TimeMode through its value property.
     */
    @TypeConverter
    fun timeModeToString(
        timeMode: TimeMode?,
    ): String? = timeMode?.value

    /**
     * Resolves the text through TimeMode.fromValue, with the same warn-and-null handling.
     */
    @TypeConverter
    fun stringToTimeMode(
        string: String?,
    ): TimeMode? = try {
        string?.takeIf { it.isNotBlank() && it != "null" }?.let(TimeMode::fromValue)
    } catch (t: Throwable) {
        warn("Error: ${t.message}", TAG)
        null
    }

    /**
     * TimePeriods stored as JSON text via the shared Gson encoder.
     */
    @TypeConverter
    fun timePeriodsToString(
        timePeriods: TimePeriods?,
    ): String? = try {
        if (timePeriods != null) Gson().toJson(timePeriods, TimePeriods::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * TimePeriods decoder with the shared blank, null and failure handling.
     */
    @TypeConverter
    fun stringToTimePeriods(
        jsonString: String?,
    ): TimePeriods? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<TimePeriods>(
            jsonString,
            object : TypeToken<TimePeriods>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * Stores the name through lowercased; read back by the normalizing decoder below.
     */
    @TypeConverter
    fun emptyingSectorToString(
        emptyingSector: EmptyingSector?,
    ): String? = emptyingSector?.name.lowercased

    /**
     * Upper-casing and underscore replacement let a lower-case or hyphenated sector name resolve
     * to its constant.
     */
    @TypeConverter
    fun stringToEmptyingSector(
        string: String?,
    ): EmptyingSector? = try {
        string?.takeIf { it.isNotBlank() && it != "null" }?.let {
            Normalizer.normalize(it, Normalizer.Form.NFD)
                .replace("\\p{M}+".toRegex(), "").replace("[ -]".toRegex(), "_")
                .uppercase(Locale.getDefault())
                .let { converted -> EmptyingSector.valueOf(converted) }
        }
    } catch (t: Throwable) {
        warn("Error: ${t.message}", TAG)
        null
    }

    /**
     * Stores TimePhase through its value property.
     */
    @TypeConverter
    fun timePhaseToString(
        timePhase: TimePhase?,
    ): String? = timePhase?.value

    /**
     * Resolves the text through TimePhase.fromValue, with the same warn-and-null handling.
     */
    @TypeConverter
    fun stringToTimePhase(
        string: String?,
    ): TimePhase? = try {
        string?.takeIf { it.isNotBlank() && it != "null" }?.let(TimePhase::fromValue)
    } catch (t: Throwable) {
        warn("Error: ${t.message}", TAG)
        null
    }

    /**
     * Stores the name through lowercased, like the marker enums.
     */
    @TypeConverter
    fun inspectionValueToString(
        inspectionValue: InspectionValue?,
    ): String? = inspectionValue?.name.lowercased

    /**
     * InspectionValue decoder using the shared normalization path; an unknown value warns with TAG
     * and gives null.
     */
    @TypeConverter
    fun stringToInspectionValue(
        string: String?,
    ): InspectionValue? = try {
        string?.takeIf { it.isNotBlank() && it != "null" }?.let {
            Normalizer.normalize(it, Normalizer.Form.NFD)
                .replace("\\p{M}+".toRegex(), "").replace("[ -]".toRegex(), "_")
                .uppercase(Locale.getDefault())
                .let { converted -> InspectionValue.valueOf(converted) }
        }
    } catch (t: Throwable) {
        warn("Error: ${t.message}", TAG)
        null
    }

    /**
     * Receipt stored as a JSON object string via the shared Gson encoder.
     */
    @TypeConverter
    fun receiptToString(
        receipt: Receipt?,
    ): String? = try {
        if (receipt != null) Gson().toJson(receipt, Receipt::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * Receipt decoder with the shared blank, null and failure handling.
     */
    @TypeConverter
    fun stringToReceipt(
        jsonString: String?,
    ): Receipt? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<Receipt>(
            jsonString,
            object : TypeToken<Receipt>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * Operations stored as JSON text via the shared Gson encoder.
     */
    @TypeConverter
    fun operationsToString(
        operations: Operations?,
    ): String? = try {
        if (operations != null) Gson().toJson(operations, Operations::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * Operations decoder with the shared blank, null and failure handling.
     */
    @TypeConverter
    fun stringToOperations(
        jsonString: String?,
    ): Operations? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<Operations>(
            jsonString,
            object : TypeToken<Operations>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * Handles Gson's own JsonObject tree, distinct from the kotlinx JsonElement pair at the top,
     * which uses the kotlinx parser instead.
     */
    @TypeConverter
    fun jsonObjectToString(
        jsonObject: JsonObject?,
    ): String? = try {
        if (jsonObject != null) Gson().toJson(jsonObject, JsonObject::class.java) else null
    } catch (e: Exception) {
        StringFormatter.log("Error: ", e.message, "JSON")
        null
    }

    /**
     * Text holding a JSON array or a bare value is not an object, so Gson throws, and the catch
     * turns it into null.
     */
    @TypeConverter
    fun stringToJsonObject(
        jsonString: String?,
    ): JsonObject? = try {
        if (!jsonString.isNullOrBlank() && jsonString != "null") Gson().fromJson<JsonObject>(
            jsonString,
            object : TypeToken<JsonObject>() {}.type,
        ) else null
    } catch (t: Throwable) {
        StringFormatter.log("Error: ", t.message, "JSON")
        null
    }

    /**
     * Shared by every warn call in the class.
     */
    companion object {
        /**
         * Lazily resolves to "Converters" the first time a warning is logged.
         */
        val TAG by lazy { Converters::class.java.simpleName }
    }
}
