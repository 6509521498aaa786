/*
 * Inserts each vehicle in the list, and a null list or null vehicles collection inserts nothing.
 */
package com.calmeno.mj_fleet.model

import com.calmeno.mj_fleet.model.entities.VehicleList
import com.calmeno.mj_fleet.utils.warn

internal fun DataRepository.insertVehicles(vehicleList: VehicleList?): Unit
{
    vehicleList?.let {
        it.vehicles?.let { setOfVehicles ->
            for (vehicle in setOfVehicles) {
                // Catching per vehicle lets the loop continue after an Error.
                try {
                    mDao.insert(vehicle)
                } catch (error: Error) {
                    warn("Error: ${error.message}", DataRepository.TAG)
                }
            }
        }
    }

    return
}
