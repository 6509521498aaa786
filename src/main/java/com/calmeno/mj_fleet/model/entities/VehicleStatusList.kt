/*
 * Wraps a list of vehicle statuses under the JSON key vehicle_statuses.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VehicleStatusList(
    @SerializedName("vehicle_statuses") val vehicleStatuses: List<VehicleStatus>
):
    Serializable {
}
