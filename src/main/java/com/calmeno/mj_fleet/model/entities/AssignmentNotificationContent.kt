/*
 * Holds the assignment id parsed from the JSON key "assignment_id"; Serializable.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AssignmentNotificationContent(
    @SerializedName("assignment_id")
    val id: Long
) : Serializable
