/*
 * Wraps the threads that Gson reads from the JSON key "discussions".
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

data class MessengerThreads(
    @SerializedName("discussions")
    val threads: List<MessengerThread> = ArrayList()
)
