package com.calmeno.mj_fleet.services

import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.interfaces.PreferencesManager
import com.calmeno.mj_fleet.model.entities.Place
import org.junit.Test
import java.net.InetAddress
import java.net.ServerSocket

/**
 * The sync's reachability rule: the server becoming reachable again starts a sync, which sends the place queued
 * while it could not be reached.
 */
class ReachabilitySyncTest : AppTest() {
    @Test
    fun placeQueuedWhileUnreachableIsSentOnceReachable() {
        driver.logInToMain()
        val sync = driver.app.syncService
        val preferences = PreferencesManager.getInstance(driver.app)
        fun placeSent() = driver.records("places").any { it["title"]?.asString == "Lieu hors ligne" }

        // The app's server setting pointed at a loopback port where nothing listens.
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        preferences.setApiServerUri("http://127.0.0.1:$closedPort")
        driver.waitUntil("the server to be unreachable") { sync.hostReachable.value == false }
        sync.addPlace(Place(0, agencyId = 1, title = "Lieu hors ligne"))

        preferences.setApiServerUri(driver.uri)
        driver.waitUntil("the place to be sent once reachable") { placeSent() }
    }
}
