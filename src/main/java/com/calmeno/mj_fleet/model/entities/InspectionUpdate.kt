/*
 * Holds one inspection entry for Gson and Java serialization: key, InspectionValue, optional
 * comment, attachment_ids, and category defaulting to "inspection".
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class InspectionUpdate(
    val id: Long? = null,
    var key: InspectionKey,
    var value: InspectionValue,
    var comment: String? = null,
    @SerializedName("attachment_ids")
    var attachmentsIds: AttachmentIds? = null,
    var category: String? = "inspection"
) : Serializable
