/*
 * Inserts every vehicle of a possibly null list within one Room transaction.
 */
package com.calmeno.mj_fleet.model

import androidx.room.withTransaction

import com.calmeno.mj_fleet.model.entities.VehicleList

suspend fun DataRepository.insertVehicleList(vehicleList: VehicleList?): Unit
{
    database.withTransaction {
        insertVehicles(vehicleList)
    }

    return
}
