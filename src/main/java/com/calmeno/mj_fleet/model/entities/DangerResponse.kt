/*
 * Wraps the single Danger that the JSON carries under report_item.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

data class DangerResponse(
    @SerializedName("report_item")
    val note: Danger,
)
