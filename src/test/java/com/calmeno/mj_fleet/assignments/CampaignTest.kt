package com.calmeno.mj_fleet.assignments

import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.ui.CampaignAssignmentsListActivity
import org.junit.Test

/** Job: today's campaign card opens the list of the campaign's assignments. */
class CampaignTest : AppTest() {
    @Test
    fun campaignCardListsItsAssignments() {
        val main = driver.logInToMain()
        driver.tap(main, "CMP-1")
        val campaign = driver.openFrom<CampaignAssignmentsListActivity>(main)

        // INT-3 and INT-7 belong to the campaign CMP-1 (server data file).
        driver.waitUntil("the campaign's assignments", seen = { driver.texts(campaign) }) {
            driver.texts(campaign).containsAll(listOf("INT-3", "INT-7"))
        }
    }
}
