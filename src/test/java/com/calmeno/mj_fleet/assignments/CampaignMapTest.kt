package com.calmeno.mj_fleet.assignments

import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.ui.CampaignAssignmentsListActivity
import com.calmeno.mj_fleet.ui.CampaignMapsActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import playservices.MapsHost

/** A campaign's map, over the Play services stand-in: a marker per assignment of the campaign, a tap shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class CampaignMapTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    private fun titles() = MapsHost.lastMap().markers().mapNotNull { it.title }

    @Test
    fun theCampaignMapShowsItsAssignments() {
        val main = driver.mainScreen()
        driver.tap(main, "CMP-1")
        val campaign = driver.openFrom<CampaignAssignmentsListActivity>(main).activity
        driver.waitUntil("the campaign's assignments") { shown(campaign.window.decorView).contains("INT-7") }
        campaign.binding.switchMap.performClick()
        val map = driver.openFrom<CampaignMapsActivity>(campaign).activity
        // INT-3 and INT-7 belong to the campaign CMP-1 (server data file).
        driver.waitUntil("the campaign's markers", seen = ::titles) { titles().sorted() == listOf("INT-3", "INT-7") }
        val reference = "INT-7"
        MapsHost.lastMap().tapMarker(MapsHost.lastMap().markers().first { it.title == reference })
        driver.waitUntil("the panel on $reference", seen = { shown(map.binding.assignmentsPanel) }) { reference in shown(map.binding.assignmentsPanel) }
    }
}
