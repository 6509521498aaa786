package com.calmeno.mj_fleet.assignments

import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.ui.AssignmentActivity
import com.mj_fleet.positif.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job: open an assignment of today's list and start it; the server gets the new status. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class AssignmentStatusTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    @Test
    fun startingTodaysAssignmentPutsItInProgressOnTheServer() {
        val main = driver.mainScreen()
        driver.tap(main, "INT-1")
        val assignment = driver.openFrom<AssignmentActivity>(main).activity

        driver.tap(assignment, assignment.getString(R.string.start_intervention))

        driver.waitUntil("the server to hold the new status", seen = { driver.server!!.record("assignments", 1) }) {
            driver.server!!.record("assignments", 1)["status"].asString == "in_progress"
        }
    }
}
