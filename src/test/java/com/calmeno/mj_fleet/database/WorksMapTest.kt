package com.calmeno.mj_fleet.database

import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.ui.MarkersMapActivity
import com.calmeno.mj_fleet.ui.fragments.MarkersListFragment
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import playservices.MapsHost

/**
 * The works map, over the Play services stand-in (stubs/playservices): around the user (place Bellecour), the works of
 * the server's data there, and a tap on one shows it in the panel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class WorksMapTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    private fun titles() = MapsHost.lastMap().markers().mapNotNull { it.title }.sorted()

    @Test
    fun theWorksMapShowsTheWorksAround() {
        driver.standOnBellecour()
        driver.page<MarkersListFragment>(driver.openBases(), 0).binding.showMapButton.performClick()
        val map = driver.launchNext<MarkersMapActivity>()
        driver.waitUntil("the map on the user", seen = { MapsHost.lastMap().camera() }) { MapsHost.lastMap().camera().zoom == 16f }
        map.binding.searchButton.performClick()
        // ALP-100, in Grenoble, is out of sight.
        driver.waitUntil("the works around", seen = ::titles) { titles() == listOf("BAC-010", "REG-001", "REG-002") }

        // The panel writes references in its own case.
        fun panel() = texts(map.binding.markersPanel).map { it.uppercase() }
        val other = titles().first { it !in panel() }
        MapsHost.lastMap().tapMarker(MapsHost.lastMap().markers().first { it.title == other })
        driver.waitUntil("the panel on $other", seen = ::panel) { other in panel() }
    }
}
