/*
 * Holds role flags tied to one agency. Gson maps the agency id and title to snake_case JSON keys,
 * and every flag defaults to false.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Ability(
    @SerializedName("agency_id")
    var agencyId: Long? = null,
    @SerializedName("agency_title")
    var agencyTitle: String? = null,
    val admin: Boolean = false,
    val manager: Boolean = false,
    val teammate: Boolean = false,
    val operator: Boolean = false,
    val salesperson: Boolean = false
) : Serializable
