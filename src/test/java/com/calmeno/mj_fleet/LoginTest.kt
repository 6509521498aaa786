package com.calmeno.mj_fleet

import com.calmeno.mj_fleet.ui.LoginActivity
import com.calmeno.mj_fleet.utils.RequestStates
import com.mj_fleet.positif.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    @Test
    fun wrongPasswordIsRefusedWithTheAppsMessage() {
        driver.start()
        val login = driver.launchNext<LoginActivity>()

        driver.logIn(login, AppDriver.EMAIL, "not-the-password")
        driver.waitUntil("the login to fail") { login.mViewModel.loginState.value == RequestStates.FAILED }

        assertEquals(login.getString(R.string.toast_login_error), ShadowToast.getTextOfLatestToast())
        assertNull(driver.nextAppActivity())
    }
}
