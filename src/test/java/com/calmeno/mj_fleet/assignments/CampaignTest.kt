package com.calmeno.mj_fleet.assignments

import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.ui.CampaignAssignmentsListActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job: today's campaign card opens the list of the campaign's assignments. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class CampaignTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    @Test
    fun campaignCardListsItsAssignments() {
        val main = driver.mainScreen()
        driver.tap(main, "CMP-1")
        val campaign = driver.openFrom<CampaignAssignmentsListActivity>(main).activity

        // INT-3 and INT-7 belong to the campaign CMP-1 (server data file).
        driver.waitUntil("the campaign's assignments", seen = { driver.texts(campaign) }) {
            driver.texts(campaign).containsAll(listOf("INT-3", "INT-7"))
        }
    }
}
