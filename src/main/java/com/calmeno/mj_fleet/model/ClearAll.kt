/*
 * Runs clearTables, full or partial, inside one Room database transaction.
 */
package com.calmeno.mj_fleet.model

import androidx.room.withTransaction

public suspend fun DataRepository.clearAll(full: Boolean): Unit
{
    database.withTransaction {
        clearTables(full)
    }

    return
}
