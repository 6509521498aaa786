package com.calmeno.mj_fleet.services

import com.calmeno.mj_fleet.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** A new FCM token reaches MJBroadcastReceiver, the application's token LiveData and the user's devices. */
class FcmTokenTest : AppTest() {
    @Test
    fun newTokenReachesLiveDataAndServer() {
        driver.logInToMain()

        // A token that comes while the server can't be reached is not sent (BaseActivity's rule): the start found it.
        Robolectric.buildService(MJMessagingService::class.java).create().get().onNewToken("token-42")

        // The data file holds no device: the first one registered gets id 1.
        driver.waitUntil("the device to be registered", seen = { driver.server!!.record("devices", 1) }) {
            driver.server!!.record("devices", 1)?.get("push_key")?.asString == "token-42"
        }
        assertEquals("token-42", driver.app.mFCMToken.value)
    }
}
