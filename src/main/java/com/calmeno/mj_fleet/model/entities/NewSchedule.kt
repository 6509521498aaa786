/*
 * Holds one time window, from a start date to an end date, with lists of operator and vehicle ids.
 * The dates default to null and the lists default to empty.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class NewSchedule(
    var from: Date? = null,
    var to: Date? = null,
    @SerializedName("operator_ids") var operatorIds: List<Long> = ArrayList(),
    @SerializedName("vehicle_ids") val vehicleIds: List<Long> = ArrayList()
) : Serializable
