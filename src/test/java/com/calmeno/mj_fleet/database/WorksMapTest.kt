package com.calmeno.mj_fleet.database

import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.ui.MarkersMapActivity
import com.calmeno.mj_fleet.ui.fragments.MarkersListFragment
import org.junit.Test
import playservices.MapsHost

/**
 * The works map, over the Play services stand-in (stubs/playservices): around the user (place Bellecour), the works of
 * the server's data there, and a tap on one shows it in the panel.
 */
class WorksMapTest : AppTest() {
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
        fun panel() = driver.texts(map.binding.markersPanel).map { it.uppercase() }
        val other = titles().first { it !in panel() }
        MapsHost.lastMap().tapMarker(MapsHost.lastMap().markers().first { it.title == other })
        driver.waitUntil("the panel on $other", seen = ::panel) { other in panel() }
    }
}
