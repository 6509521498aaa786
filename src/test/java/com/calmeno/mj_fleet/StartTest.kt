package com.calmeno.mj_fleet

import com.calmeno.mj_fleet.ui.LoginActivity
import com.calmeno.mj_fleet.ui.MainActivity
import com.calmeno.mj_fleet.utils.RequestStates
import com.mj_fleet.positif.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The app's start: launcher, login against the backend stand-in, main screen with the day's assignments. */
@RunWith(RobolectricTestRunner::class)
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

        // INT-1 to INT-3 are dated today in the server's data file; INT-4 is tomorrow's.
        driver.waitUntil("today's assignments") { driver.texts(main).containsAll(listOf("INT-1", "INT-2", "INT-3")) }
        assertTrue("INT-4" !in driver.texts(main))
    }

    @Test
    fun wrongPasswordIsRefusedWithTheAppsMessage() {
        driver.start()
        val login = driver.launchNext<LoginActivity>()

        driver.logIn(login, AppDriver.EMAIL, "not-the-password")
        driver.waitUntil("the login to fail") { login.mViewModel.loginState.value == RequestStates.FAILED }

        assertEquals(login.getString(R.string.toast_login_error), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(driver.app).nextStartedActivity)
    }
}
