/*
 * WorkManager job that runs a full SyncService.syncEverything pass on WorkManager's background
 * thread, between a start log line and an end log line.
 */
package com.calmeno.mj_fleet.services

import androidx.work.Worker
import androidx.work.WorkerParameters
import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.utils.log

class SyncWorker(private val application: MJFleetApplication, workerParams: WorkerParameters):
    Worker(application, workerParams) {

      companion object {
        val TAG by lazy { SyncWorker::class.java.simpleName }
    }

    /**
     * Reports success whenever syncEverything returns without throwing, so WorkManager does not
     * retry; the next run comes with the next period.
     */
    override fun doWork(): Result {
        uploadUserData()

        // Indicate whether the work finished successfully with the Result
        return Result.success()
    }

    private fun uploadUserData() {
        log("Starting background sync", TAG)
        application.syncService.syncEverything()
        log("End background sync", TAG)
    }
}
