/*
 * A user's per-message state from JSON, covering typing, read and archived times.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Every field has a default, so an instance can be built with no arguments; userId then is -1L.
 */
data class MessageState(
        @SerializedName("user_id")
        val userId: Long = -1L,
        val user: User? = null,
        @SerializedName("is_typing")
        val isTyping: Boolean = false,
        @SerializedName("read_at")
        val readAt: Date? = null,
        @SerializedName("archived_at")
        val archivedAt: Date? = null
)
