/*
 * Holds one vehicle status record that Gson reads and writes as JSON, with snake_case keys set
 * through SerializedName.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * The milestone property carries the kilometer_reading key, and date defaults to the construction
 * time when the object is built in code.
 */
data class VehicleStatus(
    val id: Long,
    @SerializedName("vehicle_id") var vehicleId: Long,
    var date: Date? = Date(),
    var data: VehicleStates? = null,
    @SerializedName("kilometer_reading") var milestone: Long? = null,
    @SerializedName("equipment_counter") var equipmentCounter: Long? = null,
    @SerializedName("transfer_case_counter") var transferCaseCounter: Long? = null,
    @SerializedName("vacuum_pump_counter") var vacuumPumpCounter: Long? = null,
    @SerializedName("high_pressure_pump_counter") var highPressurePumpCounter: Long? = null

) : Serializable {

}
