/*
 * Logs in, waits for INT-1 in the assignment list, opens the third tab and waits for the Hits
 * station, then reads the hits the tracker recorded. Screen paths are compared as a set, so their
 * order and repeats don't matter. Every hit must carry site id 49.
 */
package com.calmeno.mj_fleet.services

import com.calmeno.mj_fleet.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test

/** The screens a user goes through are tracked by TrackingService, under the app's Matomo site. */
class TrackingTest : AppTest() {
    @Test
    fun screensAreTracked() {
        val main = driver.logInToMain()
        driver.waitUntil("today's assignments") { "INT-1" in driver.texts(main) }
        main.binding.mainTabContainer.mainTabLayout.getTabAt(2)!!.select()
        driver.waitUntil("the radio screen") { "Hits" in driver.texts(main) }

        val hits = driver.app.trackingService.tracker.trackedHits
        assertEquals(setOf("/login", "/interventions/liste", "/radio"), hits.filter { it["type"] == "screen" }.map { it["path"] }.toSet())
        assertEquals(setOf("49"), hits.map { it["siteId"] }.toSet())
    }
}
