/*
 * Wraps the server's marker_logs array in a list of MarkerLogResponse.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

data class MarkerLogsResponse(
    @SerializedName("marker_logs") val markerLogs: List<MarkerLogResponse>
)
