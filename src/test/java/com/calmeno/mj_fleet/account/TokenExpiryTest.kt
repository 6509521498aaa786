package com.calmeno.mj_fleet.account

import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.ui.LoginActivity
import com.calmeno.mj_fleet.ui.VehiclesListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/**
 * A token the server no longer takes: the next vehicles fetch is refused (401), the sync service asks
 * for the login again, and the main screen logs out to the login screen.
 */
class TokenExpiryTest : AppTest() {
    @Test
    fun aRefusedTokenLeadsBackToLogin() {
        val main = driver.logInToMain()
        val token = main.mViewModel.token.value!!.accessToken
        assertEquals(200, driver.status("POST", "/oauth/revoke", token, "{\"token\": \"$token\"}"))

        main.appNavigator.goToVehiclesList(main)
        driver.launchNext<VehiclesListActivity>()

        driver.launchNext<LoginActivity>()
        assertFalse(main.mPreferencesManager.preferences!!.contains("user"))
    }
}
