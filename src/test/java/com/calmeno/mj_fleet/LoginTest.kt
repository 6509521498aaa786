/*
 * Logs in with the known email and a wrong password, and waits until the login state is FAILED. It
 * then expects the app's login-error toast and no further activity.
 */
package com.calmeno.mj_fleet

import com.calmeno.mj_fleet.ui.LoginActivity
import com.calmeno.mj_fleet.utils.RequestStates
import com.mj_fleet.positif.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class LoginTest : AppTest() {
    @Test
    fun wrongPasswordIsRefusedWithTheAppsMessage() {
        driver.start()
        val login = driver.launchNext<LoginActivity>()

        driver.logIn(login, AppDriver.EMAIL, "not-the-password")
        driver.waitUntil("the login to fail") { login.mViewModel.loginState.value == RequestStates.FAILED }

        // The expected text is read from the app's string resources, so it matches whatever locale
        // the resources are resolved in.
        assertEquals(login.getString(R.string.toast_login_error), ShadowToast.getTextOfLatestToast())
        assertNull(driver.nextAppActivity())
    }
}
