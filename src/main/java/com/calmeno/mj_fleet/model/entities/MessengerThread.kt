/*
 * Describes one discussion that Gson reads from snake_case JSON keys, with a nullable agency id.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

data class MessengerThread(
    val id: Long,
    val support: Boolean,
    @SerializedName("agency_id")
    val agencyId: Long?,
    @SerializedName("my_state")
    val myState: MessageState,
    val states: List<MessageState> = ArrayList()
)
