/*
 * A Serializable message notification whose JSON keys discussion_id and message_id map onto
 * threadId and messageId.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MessageNotification(
        val sender: String,
        @SerializedName("discussion_id")
        val threadId: Long,
        @SerializedName("message_id")
        val messageId: Long,
        val support: Boolean
): Serializable
