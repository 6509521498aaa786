package com.calmeno.mj_fleet.services

import android.location.Location
import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.ui.LoginActivity
import com.calmeno.mj_fleet.ui.MainActivity
import com.calmeno.mj_fleet.utils.RequestStates
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A location update reaches the server (PATCH /api/operator/user). Google Play services are absent here: the
 * app's requestLocationUpdates calls run and fail, so the location is handed to BaseActivity.onLocationUpdated,
 * the method the activity's registered LocationCallback calls.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class LocationUpdateTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    @Test
    fun locationUpdateReachesTheServer() {
        driver.start()
        val login = driver.launchNext<LoginActivity>()
        driver.logIn(login, AppDriver.EMAIL, AppDriver.PASSWORD)
        driver.waitUntil("the login to succeed") { login.mViewModel.loginState.value == RequestStates.SUCCESS }
        val main = driver.launchNext<MainActivity>()
        driver.waitUntil("today's assignments") { "INT-1" in driver.texts(main) }
        driver.waitUntil("the server to be reachable") { driver.app.syncService.hostReachable.value == true }

        main.onLocationUpdated(Location("fused").apply { latitude = 45.7485; longitude = 4.8467 })

        // operateur@example.com is account 1 of the data file (which places it elsewhere).
        driver.waitUntil("the location to reach the server", seen = { driver.server!!.record("accounts", 1) }) {
            driver.server!!.record("accounts", 1)!!.let { it.get("latitude")?.asDouble == 45.7485 && it.get("longitude")?.asDouble == 4.8467 }
        }
    }
}
