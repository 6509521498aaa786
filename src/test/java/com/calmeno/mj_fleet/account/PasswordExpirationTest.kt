package com.calmeno.mj_fleet.account

import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.ui.LoginActivity
import com.calmeno.mj_fleet.ui.PasswordUpdateSuccessActivity
import com.calmeno.mj_fleet.utils.RequestStates
import com.mj_fleet.positif.R
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The server's expired account: the main screen's check sends it to the password change, and the new
 * password, once set, is the one the login takes.
 */
class PasswordExpirationTest : AppTest() {
    @Test
    fun expiredPasswordIsChangedThenUsedToLogIn() {
        driver.logInToMain("expire@example.com", "Expire-2020")

        driver.changePassword(R.string.dialog_title_expired_password, "Nouveau-2025!")

        val success = driver.launchNext<PasswordUpdateSuccessActivity>()
        driver.press(success.binding.gotoLoginButton)

        val login = driver.launchNext<LoginActivity>()
        driver.logIn(login, "expire@example.com", "Nouveau-2025!")
        driver.waitUntil("the login with the new password") {
            login.mViewModel.loginState.value in setOf(RequestStates.SUCCESS, RequestStates.FAILED)
        }
        assertEquals(RequestStates.SUCCESS, login.mViewModel.loginState.value)
    }
}
