/*
 * Runs insertMarker in a Room transaction, which commits even when the insert failed.
 */
package com.calmeno.mj_fleet.model

import androidx.room.withTransaction

import com.calmeno.mj_fleet.model.entities.Marker

suspend fun DataRepository.insertMarkerTx(marker: Marker): Unit
{
    database.withTransaction {
        insertMarker(marker)
    }

    return
}
