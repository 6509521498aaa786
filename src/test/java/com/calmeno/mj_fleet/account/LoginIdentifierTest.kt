package com.calmeno.mj_fleet.account

import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.ui.LoginActivity
import com.calmeno.mj_fleet.utils.RequestStates
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The login field reads a phone number or an email; the identifier in the field when the button is
 * pressed is the one logged in, whichever was there before (a phone number replaced by a pasted email).
 */
class LoginIdentifierTest : AppTest() {
    @Test
    fun theIdentifierInTheFieldIsTheOneLoggedIn() {
        driver.start()
        val login = driver.launchNext<LoginActivity>()
        driver.waitUntil("the login screen") { login.binding.loginButton.hasOnClickListeners() }
        login.binding.fieldUsername.setText("0600000002")
        driver.waitUntil("the phone number", seen = { login.mViewModel.user.value }) { login.mViewModel.user.value?.phone == "0600000002" }

        driver.logIn(login, AppDriver.EMAIL, AppDriver.PASSWORD)
        driver.waitUntil("the login") { login.mViewModel.loginState.value in setOf(RequestStates.SUCCESS, RequestStates.FAILED) }
        assertEquals(RequestStates.SUCCESS, login.mViewModel.loginState.value)
        assertEquals("Paul", login.mViewModel.user.value?.firstName)
    }
}
