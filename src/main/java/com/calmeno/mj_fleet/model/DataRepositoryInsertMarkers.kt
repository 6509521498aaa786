/*
 * Inserts markers one by one through the repository's DAO; an insert that throws an Error is
 * logged and the remaining markers still run.
 */
package com.calmeno.mj_fleet.model

import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.Markers
import com.calmeno.mj_fleet.utils.warn

internal suspend fun insertMarkers(markers: Markers, repository: DataRepository) {
    for (m: Marker in markers) {
        try {
            repository.mDao.insert(m)
        } catch (error: Error) {
            warn("Error: ${error.message}", DataRepository.TAG)
        }
    }
}
