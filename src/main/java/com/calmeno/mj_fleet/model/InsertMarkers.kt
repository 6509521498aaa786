/*
 * Inserts the given markers through mDao within one Room transaction, so they commit together when
 * the loop ends.
 */
package com.calmeno.mj_fleet.model

import androidx.room.withTransaction

import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.utils.warn

internal suspend fun DataRepository.insertMarkersInternal(newMarkers: List<Marker>) {
    database.withTransaction {
        newMarkers.forEach { marker ->
            try {
                mDao.insert(marker)
            } catch (e: Error) {
                // The failing marker is skipped, and later markers are still inserted.
                warn("Error: ${e.message}", DataRepository.TAG)
            }
        }
    }
}
