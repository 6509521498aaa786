package com.calmeno.mj_fleet.database

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.ui.CustomerPickerActivity
import com.calmeno.mj_fleet.ui.MarkerActivity
import com.calmeno.mj_fleet.ui.MarkersMapActivity
import com.google.android.gms.maps.model.LatLng
import com.calmeno.mj_fleet.ui.fragments.MarkersListFragment
import com.mj_fleet.positif.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import playservices.MapsHost
import androidx.appcompat.app.AlertDialog

/**
 * The works map's add button: family, category, a position tapped on the address picker's map, customer, validate;
 * the new marker reaches the server once, at that position.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class NewMarkerTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    @Test
    fun aNewMarkerIsPostedOnce() {
        driver.standOnBellecour()
        driver.page<MarkersListFragment>(driver.openBases(), 0).binding.showMapButton.performClick()
        val map = driver.launchNext<MarkersMapActivity>()
        map.binding.addButton.performClick()
        driver.click(driver.dialog("Assainissement"), "Assainissement")
        driver.click(driver.dialog("Bac à graisse"), "Bac à graisse")
        val marker = driver.launchNext<MarkerActivity>()

        driver.click(marker.window.decorView, marker.getString(R.string.button_edit_localisation))
        driver.waitUntil("the picker's map on the user") { MapsHost.lastMap().camera().zoom == 17f }
        MapsHost.lastMap().tapMap(LatLng(45.7601, 4.8401))
        driver.waitUntil("the picked position's marker") { MapsHost.lastMap().markers().singleOrNull()?.position == LatLng(45.7601, 4.8401) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        driver.clickAfter(marker.window.decorView, marker.getString(R.string.label_customer))
        val picker = driver.launchNext<CustomerPickerActivity>()
        driver.click(picker.window.decorView, "Ville de Lyon")
        shadowOf(marker).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        driver.waitUntil("the customer to show") { "Ville de Lyon" in texts(marker.window.decorView) }
        marker.findViewById<View>(R.id.validate_button).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(marker).resultCode)
        shadowOf(map).receiveResult(marker.intent, Activity.RESULT_OK, shadowOf(marker).resultIntent)

        val query = "/api/operator/markers?customer_id=1&category[]=as_bac_graisse"
        driver.waitUntil("POST /api/operator/markers") { driver.server(marker, query).asJsonArray.size() == 1 }
        driver.waitUntil("the sync to end") { driver.app.syncService.getMarkersToSave().isEmpty() && driver.app.syncService.syncing.value == false }
        val posted = driver.server(marker, query).asJsonArray.single().asJsonObject
        assertEquals(45.7601, posted.get("latitude").asDouble, 1e-9)
        assertEquals(4.8401, posted.get("longitude").asDouble, 1e-9)
    }
}
