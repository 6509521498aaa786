package com.calmeno.mj_fleet.services

import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.ui.LoginActivity
import com.calmeno.mj_fleet.ui.MainActivity
import com.calmeno.mj_fleet.utils.RequestStates
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The screens a user goes through are tracked by TrackingService, under the app's Matomo site. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class TrackingTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    @Test
    fun screensAreTracked() {
        driver.start()
        val login = driver.launchNext<LoginActivity>()
        driver.logIn(login, AppDriver.EMAIL, AppDriver.PASSWORD)
        driver.waitUntil("the login to succeed") { login.mViewModel.loginState.value == RequestStates.SUCCESS }
        val main = driver.launchNext<MainActivity>()
        driver.waitUntil("today's assignments") { "INT-1" in driver.texts(main) }
        main.binding.mainTabContainer.mainTabLayout.getTabAt(2)!!.select()
        driver.waitUntil("the radio screen") { "Hits" in driver.texts(main) }

        val hits = driver.app.trackingService.tracker.trackedHits
        assertEquals(setOf("/login", "/interventions/liste", "/radio"), hits.filter { it["type"] == "screen" }.map { it["path"] }.toSet())
        assertEquals(setOf("49"), hits.map { it["siteId"] }.toSet())
    }
}
