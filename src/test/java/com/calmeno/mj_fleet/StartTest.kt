package com.calmeno.mj_fleet

import org.junit.Assert.assertTrue
import org.junit.Test

/** The app's start: launcher, login against the backend stand-in, main screen with the day's assignments. */
class StartTest : AppTest() {
    @Test
    fun launchLogInAndListTodaysAssignments() {
        val main = driver.logInToMain()

        // INT-1 and INT-2 are dated today in the server's data file, INT-3 too but within today's campaign;
        // INT-4 is tomorrow's.
        driver.waitUntil("today's assignments", seen = { driver.texts(main) }) {
            driver.texts(main).let { "INT-1" in it && "INT-2" in it }
        }
        assertTrue("INT-4" !in driver.texts(main))
    }
}
