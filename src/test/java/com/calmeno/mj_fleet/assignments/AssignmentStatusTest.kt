package com.calmeno.mj_fleet.assignments

import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.ui.AssignmentActivity
import com.mj_fleet.positif.R
import org.junit.Test

/**
 * Job: open an assignment of today's list and start it; the server gets the new status, and back in the list the
 * assignment stands among the running ones, above today's others.
 */
class AssignmentStatusTest : AppTest() {
    @Test
    fun startedAssignmentIsInProgressOnTheServerAndInTheList() {
        val main = driver.logInToMain()
        driver.tap(main, "INT-1")
        val assignment = driver.openFrom<AssignmentActivity>(main)

        driver.tap(assignment, assignment.getString(R.string.start_intervention))

        driver.waitUntil("the server to hold the new status", seen = { driver.server!!.record("assignments", 1) }) {
            driver.server!!.record("assignments", 1)["status"].asString == "in_progress"
        }
        assignment.onBackPressed()
        driver.backTo(main, assignment)
        val running = main.getString(R.string.todos_assignments)
        val others = main.getString(R.string.todays_assignments)
        driver.waitUntil("INT-1 among the running assignments", seen = { driver.texts(main) }) {
            driver.texts(main).run { indexOf(running) in 0 until indexOf("INT-1") && indexOf("INT-1") < indexOf(others) }
        }
    }
}
