package com.calmeno.mj_fleet.assignments

import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.ui.CampaignAssignmentsListActivity
import com.calmeno.mj_fleet.ui.CampaignMapsActivity
import org.junit.Test
import playservices.MapsHost

/** A campaign's map, over the Play services stand-in: a marker per assignment of the campaign, a tap shows it. */
class CampaignMapTest : AppTest() {
    private fun titles() = MapsHost.lastMap().markers().mapNotNull { it.title }

    @Test
    fun theCampaignMapShowsItsAssignments() {
        val main = driver.logInToMain()
        driver.tap(main, "CMP-1")
        val campaign = driver.openFrom<CampaignAssignmentsListActivity>(main)
        driver.waitUntil("the campaign's assignments") { driver.texts(campaign).contains("INT-7") }
        campaign.binding.switchMap.performClick()
        val map = driver.openFrom<CampaignMapsActivity>(campaign)
        // INT-3 and INT-7 belong to the campaign CMP-1 (server data file).
        driver.waitUntil("the campaign's markers", seen = ::titles) { titles().sorted() == listOf("INT-3", "INT-7") }
        val reference = "INT-7"
        MapsHost.lastMap().tapMarker(MapsHost.lastMap().markers().first { it.title == reference })
        driver.waitUntil("the panel on $reference", seen = { driver.texts(map.binding.assignmentsPanel) }) { reference in driver.texts(map.binding.assignmentsPanel) }
    }
}
