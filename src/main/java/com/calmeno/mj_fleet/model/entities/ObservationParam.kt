/*
 * Request body for an observation: category, key, comment and its attachments' ids sent as
 * attachment_ids.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

data class ObservationParam(
   val id: Long? = null,
   val category: NoteType,
   var key: String,
   var comment: String? = null,
   @SerializedName("attachment_ids") var attachmentsIds: AttachmentIds? = AttachmentIds(),
)
