/*
 * Describes a map marker stored in the Room "markers" table, with Gson names for its JSON fields.
 * Identity rests on id alone, getLatLng turns the optional coordinates into a LatLng, and
 * toMarkerParam flattens the nested parts into a MarkerParam.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import android.annotation.SuppressLint
import androidx.annotation.Keep
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.calmeno.mj_fleet.utils.getCapitalized
import java.io.Serializable
import java.util.Locale

@Keep
@Entity(tableName = "markers")
data class Marker(
    @PrimaryKey var id: Long,
    var category: MarkerCategory? = null,
    var status: MarkerStatus = MarkerStatus.PENDING,
    var reference: String? = null,
    var address: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var altitude: Double? = null,
    var description: String? = null,
    var attachments: Attachments = Attachments(),
    var customer: Customer? = null,
    @SerializedName("assignments_count")
    var assignmentsCount: Int = 0,
    @SerializedName("access_conditions")
    var accessConditions: String? = null,
    var observations: Observations? = Observations(),
    var dangers: Dangers? = Dangers(),
    @SerializedName("operational_constraints")
    var operationalConstraints: OperationalConstraints? = null,
    @SerializedName("vehicle_recommendations")
    var vehicleRecommendations: VehicleRecommendations? = null,
    @SerializedName("properties")
    var properties: MarkerProperties? = MarkerProperties()
) : Serializable {

    /**
     * Equality and hash use only id, so two markers with the same id but different fields compare
     * equal; a null argument gives false, since null's id is null and id is a Long.
     */
    override fun equals(other: Any?): Boolean = (other as Marker?)?.id == id

    override fun hashCode(): Int = id.hashCode()

    val formattedRef: String?
        @SuppressLint("DefaultLocale")
        get() = reference?.lowercase(Locale.getDefault())?.getCapitalized()

    /**
     * Returns null unless both coordinates are set; altitude plays no part.
     */
    fun getLatLng(): LatLng? =
        if (latitude != null && longitude != null)
            LatLng(latitude!!, longitude!!)
        else null

    fun toMarkerParam() =
        MarkerParam(
            customerId = customer?.id ?: 0L,
            latitude = latitude,
            longitude = longitude,
            altitude = altitude,
            category = category,
            description = description,
            address = address,
            accessConditions = accessConditions,
            operationalConstraints = operationalConstraints.withoutCategoryTitle(),
            observations = observations?.toObservationParams(),
            attachmentsIds = attachments.toAttachmentsIds(),
            dangers = dangers?.toDangerParams(),
            properties = properties
        )
}
