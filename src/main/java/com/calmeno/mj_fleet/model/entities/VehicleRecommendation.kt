/*
 * Gson maps snake_case JSON keys onto this recommendation, which links an agency, a marker and a
 * vehicle category to a rank; every field but id may be absent and stays null.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class VehicleRecommendation(
    val id: Long,
    @SerializedName("agency_id")
    var agencyId: Long? = null,
    @SerializedName("marker_id")
    var markerId: Long? = null,
    @SerializedName("marker_reference")
    var markerReference: String? = null,
    @SerializedName("vehicle_category_id")
    var vehicleCategoryId: Long? = null,
    @SerializedName("vehicle_category_title")
    var vehicleCategoryTitle: String? = null,
    @SerializedName("rank")
    var rank: Int? = null
): Serializable {

    /**
     * Only id decides equality and hashing, so records that differ just in rank or category still
     * match in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        val other = other as? VehicleRecommendation
        if (other == null) return false
        return (this.id == other.id)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
