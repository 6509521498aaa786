/*
 * A serializable category whose optional id and title both default to null.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class VehicleCategory(
    val id: Long? = null,
    var title: String? = null
) : Serializable
