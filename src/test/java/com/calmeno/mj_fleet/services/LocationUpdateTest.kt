package com.calmeno.mj_fleet.services

import com.calmeno.mj_fleet.AppTest
import org.junit.Test

/**
 * A position of the phone reaches the server (PATCH /api/operator/user): the platform's GPS gives it, the fused
 * location stand-in (stubs/playservices) hands it to the LocationCallback that BaseActivity registered.
 */
class LocationUpdateTest : AppTest() {
    @Test
    fun locationUpdateReachesTheServer() {
        driver.allowLocation()
        driver.logInToMain()

        driver.gps(45.7485, 4.8467)

        // operateur@example.com is account 1 of the data file (which places it elsewhere).
        driver.waitUntil("the location to reach the server", seen = { driver.server!!.record("accounts", 1) }) {
            driver.server!!.record("accounts", 1)!!.let { it.get("latitude")?.asDouble == 45.7485 && it.get("longitude")?.asDouble == 4.8467 }
        }
    }
}
