/*
 * Schedules SyncWorker to repeat every 15 minutes, the shortest interval WorkManager allows for
 * periodic work, and only while a network connection is available.
 */
package com.calmeno.mj_fleet.services

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.calmeno.mj_fleet.MJFleetApplication
import java.util.concurrent.TimeUnit

class MyWorkManager {
    fun registerBackgroundSync(application: MJFleetApplication) {
        val constraints = Constraints.Builder().apply {
            // CONNECTED accepts any working connection, metered or not.
            setRequiredNetworkType(NetworkType.CONNECTED)
        }.build()

        val worker = PeriodicWorkRequestBuilder<SyncWorker>(15, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .build()
        WorkManager.getInstance(application).enqueue(worker)
    }
}
