/*
 * Suspending variant that runs insertErrorReport inside a Room database transaction.
 */
package com.calmeno.mj_fleet.model

import androidx.room.withTransaction

suspend fun DataRepository.insertErrorReportTx(errorReport: ErrorReport): Unit
{
    database.withTransaction {
        insertErrorReport(errorReport)
    }

    return
}
