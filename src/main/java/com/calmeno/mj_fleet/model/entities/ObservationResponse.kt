/*
 * Response wrapper whose report_item field Gson maps to an Observation.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

data class ObservationResponse(
   @SerializedName("report_item") val note: Observation,
)
