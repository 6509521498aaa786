/*
 * Describes an optional date range together with a time mode and phase, and can be written with
 * Java serialization.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.calmeno.mj_fleet.model.TimeMode
import com.calmeno.mj_fleet.model.TimePhase
import java.io.Serializable
import java.util.Date

@Keep
data class Schedule(
    val from: Date? = null,
    val to: Date? = null,
    @SerializedName("time_mode")
    val timeMode: TimeMode? = null,
    @SerializedName("time_phase")
    val timePhase: TimePhase? = null
) : Serializable
