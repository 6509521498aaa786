package com.calmeno.mj_fleet.services

import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.ui.LoginActivity
import com.calmeno.mj_fleet.ui.MainActivity
import com.calmeno.mj_fleet.utils.RequestStates
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A new FCM token reaches MJBroadcastReceiver, the application's token LiveData and the user's devices. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class FcmTokenTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    @Test
    fun newTokenReachesLiveDataAndServer() {
        driver.start()
        val login = driver.launchNext<LoginActivity>()
        driver.logIn(login, AppDriver.EMAIL, AppDriver.PASSWORD)
        driver.waitUntil("the login to succeed") { login.mViewModel.loginState.value == RequestStates.SUCCESS }
        val main = driver.launchNext<MainActivity>()
        driver.waitUntil("today's assignments") { "INT-1" in driver.texts(main) }
        driver.waitUntil("the server to be reachable") { driver.app.syncService.hostReachable.value == true }

        // A token that comes while the server can't be reached is not sent (BaseActivity's rule).
        Robolectric.buildService(MJMessagingService::class.java).create().get().onNewToken("token-42")

        // The data file holds no device: the first one registered gets id 1.
        driver.waitUntil("the device to be registered", seen = { driver.server!!.record("devices", 1) }) {
            driver.server!!.record("devices", 1)?.get("push_key")?.asString == "token-42"
        }
        assertEquals("token-42", driver.app.mFCMToken.value)
    }
}
