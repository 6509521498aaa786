/*
 * Holds one marker log as returned by the server, with Gson mapping the snake_case keys onto the
 * ids, assignment type, update date and free-form data map.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

data class MarkerLogResponse(
    val id: Long,
    @SerializedName("report_id") val reportId: Long,
    @SerializedName("assignment_id") val assignmentId: Long,
    @SerializedName("assignment_type") val assignmentType: String,
    @SerializedName("updated_at") val updatedAt: Date,
    val data: MutableMap<String, Any?> = mutableMapOf()
): Serializable
