/*
 * Writes each agency through mDao inside one Room transaction, logging an Error from a single
 * insert and continuing with the rest.
 */
package com.calmeno.mj_fleet.model

import androidx.room.withTransaction

import com.calmeno.mj_fleet.model.entities.Agencies
import com.calmeno.mj_fleet.model.entities.Agency
import com.calmeno.mj_fleet.utils.warn

internal suspend fun DataRepository.insertAgenciesInternal(agencies: Agencies?) {
    database.withTransaction {
        // A null list inserts nothing.
        agencies?.forEach { agency: Agency -> // Insert the agencies into the database
            try {
                mDao.insert(agency)
            } catch (e: Error) {
                warn("Error: ${e.message}", DataRepository.TAG)
            }
        }
    }
}
