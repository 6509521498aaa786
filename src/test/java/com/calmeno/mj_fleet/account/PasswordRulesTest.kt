package com.calmeno.mj_fleet.account

import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.interfaces.AppNavigator
import com.calmeno.mj_fleet.ui.ChangePasswordActivity
import com.mj_fleet.positif.R
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The password rules of the change screen: 12 characters or more with a digit, a capital and an ASCII
 * symbol, typed twice alike; the button stays off otherwise.
 */
class PasswordRulesTest : AppTest() {
    @Test
    fun changeButtonFollowsThePasswordRules() {
        AppNavigator.getInstance(driver.app).goToChangePassword(change = true)
        val change = driver.launchNext<ChangePasswordActivity>()
        driver.waitUntil("the change mode") { change.supportActionBar?.title == change.getString(R.string.title_change_password) }

        fun accepts(password: String, again: String = password): Boolean {
            change.binding.fieldPassword.setText(password)
            change.binding.fieldPasswordVerification.setText(again)
            return change.binding.changePasswordButton.isEnabled
        }
        mapOf(
            "Abcdefghij1!" to true, // 12 characters
            "Abcdefghi1!" to false, // 11 characters
            "abcdefghij1!" to false, // no capital
            "Abcdefghijk!" to false, // no digit
            "Abcdefghijk1" to false, // no symbol
        ).forEach { (password, valid) -> assertEquals(password, valid, accepts(password)) }
        assertEquals(false, accepts("Abcdefghij1!", "Abcdefghij1?"))
        assertEquals(change.getString(R.string.error_password_not_match), change.binding.passwordVerificationInputLayout.error)
    }
}
