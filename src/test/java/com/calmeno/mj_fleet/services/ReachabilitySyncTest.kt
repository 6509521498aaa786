package com.calmeno.mj_fleet.services

import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.interfaces.PreferencesManager
import com.calmeno.mj_fleet.model.entities.Place
import com.calmeno.mj_fleet.ui.LoginActivity
import com.calmeno.mj_fleet.ui.MainActivity
import com.calmeno.mj_fleet.utils.RequestStates
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.ServerSocket

/**
 * The sync's reachability rule: the server becoming reachable again starts a sync, which sends the place queued
 * while it could not be reached.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class ReachabilitySyncTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    @Test
    fun placeQueuedWhileUnreachableIsSentOnceReachable() {
        driver.start()
        val login = driver.launchNext<LoginActivity>()
        driver.logIn(login, AppDriver.EMAIL, AppDriver.PASSWORD)
        driver.waitUntil("the login to succeed") { login.mViewModel.loginState.value == RequestStates.SUCCESS }
        val main = driver.launchNext<MainActivity>()
        driver.waitUntil("today's assignments") { "INT-1" in driver.texts(main) }
        driver.waitUntil("the server to be reachable") { driver.app.syncService.hostReachable.value == true }
        val sync = driver.app.syncService
        val preferences = PreferencesManager.getInstance(driver.app)
        fun placeSent() = (1L..50L).any { driver.server!!.record("places", it)?.get("title")?.asString == "Lieu hors ligne" }

        // The app's server setting pointed at a loopback port where nothing listens.
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        preferences.setApiServerUri("http://127.0.0.1:$closedPort")
        driver.waitUntil("the server to be unreachable") { sync.hostReachable.value == false }
        sync.addPlace(Place(0, agencyId = 1, title = "Lieu hors ligne"))

        preferences.setApiServerUri(driver.uri)
        driver.waitUntil("the place to be sent once reachable") { placeSent() }
    }
}
