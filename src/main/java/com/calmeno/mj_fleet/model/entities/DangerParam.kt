/*
 * Carries one danger entry as request data, with attachment ids under the attachment_ids JSON key,
 * defaulting to a fresh AttachmentIds().
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

data class DangerParam(
    val id: Long? = null,
    val category: NoteType,
    var key: String,
    var comment: String? = null,
    @SerializedName("attachment_ids") var attachmentsIds: AttachmentIds? = AttachmentIds(),
)
