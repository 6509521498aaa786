/*
 * Inserts each marker log schema through mDao in one Room transaction; with no catch, a throw from
 * any insert ends the loop and Room rolls the transaction back.
 */
package com.calmeno.mj_fleet.model

import androidx.room.withTransaction

import com.calmeno.mj_fleet.viewmodel.modules.MarkerLogSchema

internal suspend fun DataRepository.insertMarkerLogsTransaction(schemas: List<MarkerLogSchema>) {
    database.withTransaction {
        schemas.forEach { schema ->
            mDao.insert(schema)
        }
    }
}
