package com.calmeno.mj_fleet.services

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
 * A position of the phone reaches the server (PATCH /api/operator/user): the platform's GPS gives it, the fused
 * location stand-in (stubs/playservices) hands it to the LocationCallback that BaseActivity registered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class LocationUpdateTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    @Test
    fun locationUpdateReachesTheServer() {
        driver.allowLocation()
        driver.start()
        val login = driver.launchNext<LoginActivity>()
        driver.logIn(login, AppDriver.EMAIL, AppDriver.PASSWORD)
        driver.waitUntil("the login to succeed") { login.mViewModel.loginState.value == RequestStates.SUCCESS }
        val main = driver.launchNext<MainActivity>()
        driver.waitUntil("today's assignments") { "INT-1" in driver.texts(main) }
        driver.waitUntil("the server to be reachable") { driver.app.syncService.hostReachable.value == true }

        driver.gps(45.7485, 4.8467)

        // operateur@example.com is account 1 of the data file (which places it elsewhere).
        driver.waitUntil("the location to reach the server", seen = { driver.server!!.record("accounts", 1) }) {
            driver.server!!.record("accounts", 1)!!.let { it.get("latitude")?.asDouble == 45.7485 && it.get("longitude")?.asDouble == 4.8467 }
        }
    }
}
