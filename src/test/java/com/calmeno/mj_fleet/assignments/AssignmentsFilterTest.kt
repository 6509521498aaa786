package com.calmeno.mj_fleet.assignments

import com.calmeno.mj_fleet.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Job: the assignments filter, whose operating-constraint span comes from ExploitationFilterActivity; the list then
 * leaves out the assignment whose work is under a constraint in that span.
 */
class AssignmentsFilterTest : AppTest() {
    @Test
    fun chosenSpanReachesTheAssignmentsFilter() {
        val main = driver.logInToMain()
        driver.filterOnMondays(main)

        assertEquals(listOf(1), main.assignmentFilter.timeSpan?.days)
        // INT-2's work (BAC-010) has restricted access 09-12 on weekdays (server data file); the span is Monday 00-23.
        driver.waitUntil("INT-2 to be left out", seen = { driver.texts(main) }) {
            driver.texts(main).let { "INT-1" in it && "INT-2" !in it }
        }
    }
}
