/*
 * Writes each plant through mDao in a single Room transaction; passing null opens a transaction
 * with nothing to insert.
 */
package com.calmeno.mj_fleet.model

import androidx.room.withTransaction

import com.calmeno.mj_fleet.model.entities.Plant
import com.calmeno.mj_fleet.model.entities.Plants
import com.calmeno.mj_fleet.utils.warn

internal suspend fun DataRepository.insertPlantsInternal(plants: Plants?) {
    database.withTransaction {
        plants?.forEach { plant: Plant -> // Insert the plants into the database
            try {
                mDao.insert(plant)
            } catch (e: Error) {
                // A thrown Error is logged here rather than ending the loop.
                warn("Error: ${e.message}", DataRepository.TAG)
            }
        }
    }
}
