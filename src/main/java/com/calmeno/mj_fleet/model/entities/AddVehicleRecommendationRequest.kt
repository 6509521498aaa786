/*
 * Request body that ranks a vehicle category for a marker within an agency. Gson writes it with
 * snake_case keys, and @Keep stops code shrinking from stripping it.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AddVehicleRecommendationRequest(
    @SerializedName("agency_id")
    var agencyId: Long,
    @SerializedName("marker_id")
    var markerId: Long,
    @SerializedName("vehicle_category_id")
    var vehicleCategoryId: Long,
    @SerializedName("rank")
    var rank: Int
) {
    companion object {
        fun fromVehicleRecommendation(
            src: VehicleRecommendation,
            marker: Marker
        ): AddVehicleRecommendationRequest {
            // The source's agency id, vehicle category id and rank must all be non-null. Any null
            // throws a NullPointerException.
            return AddVehicleRecommendationRequest(
                agencyId = src.agencyId!!,
                markerId = marker.id,
                vehicleCategoryId = src.vehicleCategoryId!!,
                rank = src.rank!!
            )
        }
    }
}
