/*
 * Carries only the id of a recommendation nested in the list response.
 */
package com.calmeno.mj_fleet.model.entities

data class VehicleRecommendationResponse(
    val id: Long,
)
