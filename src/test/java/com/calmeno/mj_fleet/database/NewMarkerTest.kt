package com.calmeno.mj_fleet.database

import android.app.Activity
import android.view.View
import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.ui.CustomerPickerActivity
import com.calmeno.mj_fleet.ui.MarkerActivity
import com.calmeno.mj_fleet.ui.fragments.MarkersListFragment
import com.mj_fleet.positif.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Works page's add button: family, category, customer, validate; the new marker reaches the server once. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class NewMarkerTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    @Test
    fun aNewMarkerIsPostedOnce() {
        val works: MarkersListFragment = driver.page(driver.openBases(), 0)
        works.binding.fab.performClick()
        driver.click(driver.dialog("Assainissement"), "Assainissement")
        driver.click(driver.dialog("Bac à graisse"), "Bac à graisse")
        val marker = driver.launchNext<MarkerActivity>()

        driver.clickAfter(marker.window.decorView, marker.getString(R.string.label_customer))
        val picker = driver.launchNext<CustomerPickerActivity>()
        driver.click(picker.window.decorView, "Ville de Lyon")
        shadowOf(marker).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        driver.waitUntil("the customer to show") { "Ville de Lyon" in texts(marker.window.decorView) }
        marker.findViewById<View>(R.id.validate_button).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(marker).resultCode)
        shadowOf(works.requireActivity()).receiveResult(marker.intent, Activity.RESULT_OK, shadowOf(marker).resultIntent)

        val query = "/api/operator/markers?customer_id=1&category[]=as_bac_graisse"
        driver.waitUntil("POST /api/operator/markers") { driver.server(marker, query).asJsonArray.size() == 1 }
        driver.waitUntil("the sync to end") { driver.app.syncService.getMarkersToSave().isEmpty() && driver.app.syncService.syncing.value == false }
        assertEquals(1, driver.server(marker, query).asJsonArray.size())
    }
}
