package com.calmeno.mj_fleet.services

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.model.entities.Place
import com.calmeno.mj_fleet.ui.LoginActivity
import com.calmeno.mj_fleet.ui.MainActivity
import com.calmeno.mj_fleet.utils.RequestStates
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication

/**
 * MainActivity enqueues the periodic SyncWorker; WorkManager (initialized from the application's Configuration,
 * whose factory alone can build SyncWorker) runs the worker, which sends a queued place to the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class BackgroundSyncTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    @Test
    fun periodicSyncIsEnqueuedAndTheWorkerSyncsAQueuedPlace() {
        // As on a device, the app's process bears the name of its package: WorkManager schedules work only there.
        ShadowApplication.setProcessName(driver.app.applicationInfo.processName)
        driver.start()
        val login = driver.launchNext<LoginActivity>()
        driver.logIn(login, AppDriver.EMAIL, AppDriver.PASSWORD)
        driver.waitUntil("the login to succeed") { login.mViewModel.loginState.value == RequestStates.SUCCESS }
        val main = driver.launchNext<MainActivity>()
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
            (1L..50L).any { driver.server!!.record("places", it)?.get("title")?.asString == "Lieu du worker" }
        }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(run.id).get().state)
    }
}
