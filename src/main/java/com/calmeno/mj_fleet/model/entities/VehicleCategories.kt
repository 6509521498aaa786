/*
 * A serializable mutable list of VehicleCategory that hands every operation to an internal list.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class VehicleCategories: MutableList<VehicleCategory> by mutableListOf(),
    Serializable
