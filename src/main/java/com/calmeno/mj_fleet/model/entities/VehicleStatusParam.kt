/*
 * Wraps one VehicleStatus as a JSON object with the single key vehicle_status.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName

data class VehicleStatusParam(
    @SerializedName("vehicle_status") val vehicleStatus: VehicleStatus
)
