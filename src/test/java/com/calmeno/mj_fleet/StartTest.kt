package com.calmeno.mj_fleet

import com.calmeno.mj_fleet.ui.LoginActivity
import com.calmeno.mj_fleet.ui.MainActivity
import com.calmeno.mj_fleet.utils.RequestStates
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's start: launcher, login against the backend stand-in, main screen with the day's assignments. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class StartTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    @Test
    fun launchLogInAndListTodaysAssignments() {
        driver.start()
        val login = driver.launchNext<LoginActivity>()

        driver.logIn(login, AppDriver.EMAIL, AppDriver.PASSWORD)
        driver.waitUntil("the login to succeed") { login.mViewModel.loginState.value == RequestStates.SUCCESS }
        val main = driver.launchNext<MainActivity>()

        // INT-1 and INT-2 are dated today in the server's data file, INT-3 too but within today's campaign;
        // INT-4 is tomorrow's.
        driver.waitUntil("today's assignments", seen = { driver.texts(main) }) {
            driver.texts(main).let { "INT-1" in it && "INT-2" in it }
        }
        assertTrue("INT-4" !in driver.texts(main))
    }
}
