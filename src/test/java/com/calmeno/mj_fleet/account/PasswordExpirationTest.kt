package com.calmeno.mj_fleet.account

import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.ui.ChangePasswordActivity
import com.calmeno.mj_fleet.ui.LoginActivity
import com.calmeno.mj_fleet.ui.PasswordUpdateSuccessActivity
import com.calmeno.mj_fleet.utils.RequestStates
import com.mj_fleet.positif.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The server's expired account: the main screen's check sends it to the password change, and the new
 * password, once set, is the one the login takes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class PasswordExpirationTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    @Test
    fun expiredPasswordIsChangedThenUsedToLogIn() {
        driver.logInToMain("expire@example.com", "Expire-2020")

        val change = driver.launchNext<ChangePasswordActivity>()
        driver.waitUntil("the expired mode", seen = { change.supportActionBar?.title }) {
            change.supportActionBar?.title == change.getString(R.string.dialog_title_expired_password)
        }
        change.binding.fieldPassword.setText("Nouveau-2025!")
        change.binding.fieldPasswordVerification.setText("Nouveau-2025!")
        driver.press(change.binding.changePasswordButton)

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
