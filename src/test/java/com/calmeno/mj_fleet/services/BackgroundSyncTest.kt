package com.calmeno.mj_fleet.services

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.model.entities.Place
import com.calmeno.mj_fleet.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowApplication

/**
 * MainActivity enqueues the periodic SyncWorker; WorkManager (initialized from the application's Configuration,
 * whose factory alone can build SyncWorker) runs the worker, which sends a queued place to the server.
 */
class BackgroundSyncTest : AppTest() {
    @Test
    fun periodicSyncIsEnqueuedAndTheWorkerSyncsAQueuedPlace() {
        // As on a device, the app's process bears the name of its package: WorkManager schedules work only there.
        ShadowApplication.setProcessName(driver.app.applicationInfo.processName)
        val main = driver.logInToMain()
        driver.waitUntil("today's assignments") { "INT-1" in driver.texts(main) }

        val workManager = WorkManager.getInstance(driver.app)
        val periodic = workManager.getWorkInfosByTag(SyncWorker::class.java.name).get()
        assertTrue("periodic sync enqueued: $periodic", periodic.isNotEmpty())
        val sync = driver.app.syncService
        driver.waitUntil("the start-up syncs to end", seen = { workManager.getWorkInfosByTag(SyncWorker::class.java.name).get() }) {
            sync.syncing.value == false && workManager.getWorkInfosByTag(SyncWorker::class.java.name).get().none { it.state == WorkInfo.State.RUNNING }
        }

        sync.addPlace(Place(0, agencyId = 1, title = "Lieu du worker"))
        val run = OneTimeWorkRequest.from(SyncWorker::class.java)
        workManager.enqueue(run)

        driver.waitUntil("the worker to send the place", seen = { workManager.getWorkInfoById(run.id).get() }) {
            driver.records("places").any { it["title"]?.asString == "Lieu du worker" }
        }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(run.id).get().state)
    }
}
