/*
 * Crosses several screens: the works tab, the works map, the marker screen, its address map and
 * the customer picker. Each map check reads MapsHost.lastMap(), the most recent map, so the same
 * call follows whichever map is open. The end waits for a single server record, an empty local
 * marker queue and no running sync before checking the coordinates.
 */
package com.calmeno.mj_fleet.database

import android.app.Activity
import android.view.View
import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.ui.CustomerPickerActivity
import com.calmeno.mj_fleet.ui.MarkerActivity
import com.calmeno.mj_fleet.ui.MarkersMapActivity
import com.google.android.gms.maps.model.LatLng
import com.calmeno.mj_fleet.ui.fragments.MarkersListFragment
import com.mj_fleet.positif.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import playservices.MapsHost

/**
 * The works map's add button: family, category, a position tapped on the address picker's map, customer, validate;
 * the new marker reaches the server once, at that position.
 */
class NewMarkerTest : AppTest() {
    @Test
    fun aNewMarkerIsPostedOnce() {
        driver.standOnBellecour()
        driver.page<MarkersListFragment>(driver.openBases(), 0).binding.showMapButton.performClick()
        val map = driver.launchNext<MarkersMapActivity>()
        map.binding.addButton.performClick()
        driver.tap(driver::dialog, "Assainissement")
        driver.tap(driver::dialog, "Bac à graisse")
        val marker = driver.openFrom<MarkerActivity>(map)

        driver.tap(marker, marker.getString(R.string.button_edit_localisation))
        // The map tap waits until the camera reaches zoom 17, once standOnBellecour has set the
        // user's position.
        driver.waitUntil("the picker's map on the user") { MapsHost.lastMap().camera().zoom == 17f }
        MapsHost.lastMap().tapMap(LatLng(45.7601, 4.8401))
        // Confirming waits until the map holds exactly one marker at the tapped point; while there
        // are none or several, singleOrNull gives null and the wait goes on.
        driver.waitUntil("the picked position's marker") { MapsHost.lastMap().markers().singleOrNull()?.position == LatLng(45.7601, 4.8401) }
        driver.confirm()

        driver.tapAfter(marker, marker.getString(R.string.label_customer))
        val picker = driver.openFrom<CustomerPickerActivity>(marker)
        driver.tap(picker, "Ville de Lyon")
        driver.backTo(marker, picker)
        driver.waitUntil("the customer to show") { "Ville de Lyon" in driver.texts(marker) }
        marker.findViewById<View>(R.id.validate_button).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(marker).resultCode)
        driver.backTo(map, marker)

        // A local function, run again on each poll, so every check reads the current server
        // records; filtering on customer 1 and category as_bac_graisse separates this marker from
        // the data file's others.
        fun posted() = driver.records("markers").filter { it["customer_id"]?.asLong == 1L && it["category"]?.asString == "as_bac_graisse" }
        driver.waitUntil("POST /api/operator/markers") { posted().size == 1 }
        // After the first post, the wait holds until the queue is empty and syncing is false, so a
        // second post could not still be under way when single() below checks that there is only
        // one.
        driver.waitUntil("the sync to end") { driver.app.syncService.getMarkersToSave().isEmpty() && driver.app.syncService.syncing.value == false }
        val posted = posted().single()
        // A delta of 1e-9 requires the stored latitude and longitude to equal the tapped LatLng.
        assertEquals(45.7601, posted.get("latitude").asDouble, 1e-9)
        assertEquals(4.8401, posted.get("longitude").asDouble, 1e-9)
    }
}
