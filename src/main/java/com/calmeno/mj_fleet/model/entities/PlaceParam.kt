/*
 * Carries the editable place fields as a JSON payload, with Gson writing agency_id,
 * access_conditions and attachment_ids as keys.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.Gson
import com.calmeno.mj_fleet.utils.error
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PlaceParam(
    @SerializedName("agency_id") val agencyId: Long,
    var title: String? = null,
    var code: String? = null,
    var residence: String? = null,
    var site: String? = null,
    var building: String? = null,
    var housing: String? = null,
    var other: String? = null,
    var address: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    @SerializedName("access_conditions") var accessConditions: String? = null,
    var observations: List<ObservationParam>? = null,
    var dangers: List<DangerParam>? = null,
    @SerializedName("attachment_ids") var attachmentsIds: AttachmentIds? = null,
    var contacts: Contacts?,
) : Serializable {
    override fun toString(): String {
        // Serializes the whole object with Gson; any exception is logged through error with the
        // tag JSON, and the result falls back to an empty string, so callers never get null.
        val output = try {
            Gson().toJson(this, PlaceParam::class.java)
        } catch (e: Exception) {
            "Error: ${e.message}".error("JSON")
            null
        }
        return output ?: ""
    }
}
