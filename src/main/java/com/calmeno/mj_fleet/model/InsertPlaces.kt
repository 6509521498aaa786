/*
 * Writes each place through mDao inside one Room transaction, so the rows commit as a unit.
 */
package com.calmeno.mj_fleet.model

import androidx.room.withTransaction

import com.calmeno.mj_fleet.model.entities.Place
import com.calmeno.mj_fleet.model.entities.Places
import com.calmeno.mj_fleet.utils.warn

internal suspend fun DataRepository.insertPlacesTransaction(places: Places) {
    database.withTransaction {
        places.forEach { place: Place -> // Insert the places into the database
            try {
                mDao.insert(place)
            } catch (e: Error) {
                // An Error is logged under DataRepository.TAG and the next place is tried.
                warn("Error: ${e.message}", DataRepository.TAG)
            }
        }
    }
}
