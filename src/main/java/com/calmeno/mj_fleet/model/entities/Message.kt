/*
 * A chat message decoded with Gson, where SerializedName maps snake_case JSON keys such as
 * sender_id and created_at onto these properties.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * attachments is a var with an empty default, so it can be replaced after construction;
 * attachmentsIds is read from attachment_ids.
 */
data class Message(
        val id: Long,
        @SerializedName("sender_id")
        val senderId: Long,
        @SerializedName("sender_name")
        val senderName: String,
        @SerializedName("is_sender")
        val isSender: Boolean,
        @SerializedName("created_at")
        val createdAt: Date? = null,
        val content: String? = null,
        var attachments: Attachments = Attachments(),
        @SerializedName("attachment_ids")
        val attachmentsIds: AttachmentIds? = null
)
