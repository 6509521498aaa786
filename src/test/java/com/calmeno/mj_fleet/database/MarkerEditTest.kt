package com.calmeno.mj_fleet.database

import android.view.View
import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.ui.MarkerActivity
import com.calmeno.mj_fleet.ui.fragments.MarkersListFragment
import com.mj_fleet.positif.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Works page: the server's markers are listed; one is opened, edited and validated, and the sync sends the edit. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class MarkerEditTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    @Test
    fun worksPageListsTheMarkersAndAnEditReachesTheServer() {
        val works: MarkersListFragment = driver.page(driver.openBases(), 0)
        driver.click(works.requireView(), "Reg-001")
        assertTrue(texts(works.requireView()).containsAll(listOf("Reg-002", "Bac-010")))

        val marker = driver.launchNext<MarkerActivity>()
        shadowOf(marker).clickMenuItem(R.id.menu_update)
        driver.type(marker.window.decorView, marker.getString(R.string.label_access_conditions), "Clé chez le gardien")
        marker.findViewById<View>(R.id.validate_button).performClick()

        driver.waitUntil("PATCH /api/operator/markers/1") {
            driver.server(marker, "/api/operator/markers/1").asJsonObject["marker"].asJsonObject["access_conditions"]
                ?.asString == "Clé chez le gardien"
        }
    }
}
