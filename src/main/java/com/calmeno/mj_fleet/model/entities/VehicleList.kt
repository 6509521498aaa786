/*
 * A serializable holder of vehicles. addAll appends the given vehicles after the existing ones and
 * keeps any duplicates.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable

data class VehicleList(val vehicles: MutableList<Vehicle> = mutableListOf()) : Serializable {
    fun addAll(vehicles: List<Vehicle>) {
        this.vehicles.addAll(vehicles)
    }
}
