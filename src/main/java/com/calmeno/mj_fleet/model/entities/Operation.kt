/*
 * Gson-mapped operation record pairing a required marker category with optional id and agency
 * fields.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

data class Operation(
    val id: Long? = null,
    @SerializedName("marker_category") var markerCategory: MarkerCategory,
    @SerializedName("agency_id") var agencyId: Long? = null,
    @SerializedName("agency_title") var agencyTitle: String? = null
)
