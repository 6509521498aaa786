/*
 * Bundles the editable parts of one checkpoint: its category, notes, free-form data and inspection
 * updates. Gson writes two of the fields under snake_case keys, and id stays null unless one is
 * given.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CheckpointUpdate(
    val id: Long? = null,
    var category: CheckpointCategory,
    @SerializedName("attachment_ids") var attachmentsIds: AttachmentIds? = null,
    var comment: String? = null,
    @SerializedName("access_conditions") var accessConditions: String? = null,
    var data: CheckpointData? = null,
    var inspections: List<InspectionUpdate> = emptyList()
) : Serializable
