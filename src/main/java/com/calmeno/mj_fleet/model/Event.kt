/*
 * Gson body where reason maps to delayed_reason and attachmentsIds maps to attachment_ids.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.calmeno.mj_fleet.model.entities.AttachmentIds

@Keep
data class Event(
    @SerializedName("delayed_reason") var reason: String?,
    var comment: String?,
    @SerializedName("attachment_ids") var attachmentsIds: AttachmentIds,
)
