package com.calmeno.mj_fleet.database

import android.content.Intent
import android.view.View
import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.MarkerCategory
import com.calmeno.mj_fleet.ui.MarkerActivity
import com.calmeno.mj_fleet.ui.fragments.MarkersListFragment
import com.mj_fleet.positif.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Works page: the server's markers are listed; one is opened, edited and validated, and the sync sends the edit. */
class MarkerEditTest : AppTest() {
    @Test
    fun worksPageListsTheMarkersAndAnEditReachesTheServer() {
        val works: MarkersListFragment = driver.page(driver.openBases(), 0)
        driver.tap({ works.view }, "Reg-001")
        assertTrue(driver.texts(works.requireView()).containsAll(listOf("Reg-002", "Bac-010")))

        val marker = driver.launchNext<MarkerActivity>()
        shadowOf(marker).clickMenuItem(R.id.menu_update)
        driver.type(marker, marker.getString(R.string.label_access_conditions), "Clé chez le gardien")
        marker.findViewById<View>(R.id.validate_button).performClick()

        driver.waitUntil("PATCH /api/operator/markers/1") { driver.server!!.record("markers", 1)["access_conditions"]?.asString == "Clé chez le gardien" }

        // A generator whose properties the server left out opens with its sections, ready to be filled.
        val generator = Marker(5, MarkerCategory.EM_GROUPE_ELECTROGENE).apply { properties = null }
        val screen = driver.launch<MarkerActivity>(Intent(driver.app, MarkerActivity::class.java).putExtra("marker", generator))
        driver.waitUntil("the engine section", seen = { driver.texts(screen) }) { screen.getString(R.string.label_marker_ge_moteur) in driver.texts(screen) }
    }
}
