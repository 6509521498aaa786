package com.calmeno.mj_fleet.account

import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.ui.LoginActivity
import com.calmeno.mj_fleet.ui.fragments.AccountFragment
import com.mj_fleet.positif.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The account tab shows who is logged in; its logout revokes the token on the server, clears the
 * stored session and returns to the login screen. Paul's password is valid: the main screen's check
 * runs and asks for no change.
 */
class AccountTabTest : AppTest() {
    @Test
    fun showsTheUserAndLogsOut() {
        val main = driver.logInToMain()
        val prefs = main.mPreferencesManager.preferences!!
        driver.waitUntil("the password expiration check") { prefs.contains("last_expiration_check") }
        assertNull(driver.nextAppActivity())

        driver.tap(main, main.getString(R.string.tab_account))
        driver.waitUntil("the user's account", seen = { driver.texts(main) }) {
            main.getString(R.string.account_label_template, "Paul", "Martin") in driver.texts(main)
        }
        val token = main.mViewModel.token.value!!.accessToken
        val account = main.supportFragmentManager.findFragmentById(R.id.content) as AccountFragment
        driver.press(account.binding.contentAccountContainer.logoutButton)
        driver.confirm()

        driver.launchNext<LoginActivity>()
        assertFalse(prefs.contains("user"))
        assertEquals(401, driver.status("GET", "/api/operator/user", token))
    }
}
