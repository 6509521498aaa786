/*
 * Describes a place kept in the Room table places and read from JSON, where Gson maps the
 * snake_case keys agency_id, access_conditions and assignments_count onto their fields. Getters
 * derive display text and a map point from the raw fields. toPlaceParam copies the editable fields
 * into a PlaceParam, converting nested observations, dangers and attachments with their own
 * methods.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import android.annotation.SuppressLint
import androidx.annotation.Keep
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.calmeno.mj_fleet.utils.capitalized
import com.calmeno.mj_fleet.utils.lowercased
import java.io.Serializable

@Keep
@Entity(tableName = "places")
data class Place(
    @PrimaryKey var id: Long,
    @SerializedName("agency_id") var agencyId: Long? = null,
    var title: String? = null,
    var code: String? = null,
    val reference: String? = null,
    var residence: String? = null,
    var site: String? = null,
    var building: String? = null,
    var housing: String? = null,
    var other: String? = null,
    @SerializedName("access_conditions") var accessConditions: String? = null,
    var address: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var contacts: Contacts? = Contacts(),
    @SerializedName("assignments_count") var assignmentsCount: Int = 0,
    var observations: Observations? = Observations(),
    var dangers: Dangers? = Dangers(),
    var attachments: Attachments = Attachments(),
) : Serializable {
    /**
     * Identity rests on id alone: two places with the same id are equal and hash alike even when
     * other fields differ.
     */
    override fun hashCode(): Int = id.hashCode()
    override fun equals(other: Any?): Boolean {
        return id == (other as Place?)?.id
    }

    val formattedRef: String
        /**
         * Takes the first non-null of title, the reference passed through lowercased and
         * capitalized, and formattedPlace; with the first two null, code "B2" and site "Nord" give
         * "B2 Nord".
         */
        @SuppressLint("DefaultLocale")
        get() = title ?: reference.lowercased.capitalized ?: formattedPlace

    /**
     * Null unless both latitude and longitude are set, so a half-filled position never yields a
     * point.
     */
    val latLng: LatLng?
        get() = latitude?.let { lat -> longitude?.let { lon -> LatLng(lat, lon) } }

    /**
     * Skips null parts and joins the rest with single spaces, giving an empty string when all six
     * are null.
     */
    val formattedPlace: String get() = listOfNotNull(code, residence, site, building, housing, other).joinToString(" ")

    override fun toString(): String =
        "Place(" +
                "id=$id, " +
                "agencyId=$agencyId, " +
                "title=$title, " +
                "code=$code, " +
                "reference=$reference, " +
                "residence=$residence, " +
                "site=$site, " +
                "building=$building, " +
                "housing=$housing, " +
                "other=$other, " +
                "accessConditions=$accessConditions, " +
                "address=$address, " +
                "latitude=$latitude, " +
                "longitude=$longitude, " +
                "contacts=$contacts, " +
                "assignmentsCount=$assignmentsCount, " +
                "observations=$observations, " +
                "dangers=$dangers, " +
                "attachments=$attachments" +
                ")"

    /**
     * A null agencyId is sent as 0; reference and assignmentsCount are not copied, and contacts
     * passes through as the same object.
     */
    fun toPlaceParam(): PlaceParam = PlaceParam(
        agencyId = agencyId ?: 0,
        title = title,
        code = code,
        residence = residence,
        site = site,
        building = building,
        housing = housing,
        other = other,
        address = address,
        latitude = latitude,
        longitude = longitude,
        accessConditions = accessConditions,
        observations = observations?.toObservationParams(),
        dangers = dangers?.toDangerParams(),
        attachmentsIds = attachments.toAttachmentsIds(),
        contacts = contacts,
    )
}
