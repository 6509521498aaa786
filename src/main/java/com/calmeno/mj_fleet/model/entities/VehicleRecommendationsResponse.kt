/*
 * Wraps the id-only recommendations that Gson reads from the vehicle_recommendations JSON array.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VehicleRecommendationsResponse(
    @SerializedName("vehicle_recommendations")
    val vehicleRecommendations: List<VehicleRecommendationResponse>
): Serializable
