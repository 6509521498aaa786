/*
 * Opens the places tab (page 1), then a place, then that place's markers button, which starts the
 * picker. After a row tap, the picker's result code and result intent are read through its shadow
 * before backTo returns to the place.
 */
package com.calmeno.mj_fleet.database

import android.app.Activity
import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.ui.MarkerPickerActivity
import com.calmeno.mj_fleet.ui.PlaceActivity
import com.calmeno.mj_fleet.ui.fragments.PlacesFragment
import com.mj_fleet.positif.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** A place's "works" button opens the marker picker; the marker chosen there goes back to the place's screen. */
class MarkerPickerTest : AppTest() {
    @Test
    fun thePickerReturnsTheChosenMarker() {
        val places: PlacesFragment = driver.page(driver.openBases(), 1)
        driver.tap({ places.view }, "Parking Bellecour")
        val place = driver.launchNext<PlaceActivity>()
        driver.tap(place, place.getString(R.string.button_go_to_markers))

        val picker = driver.openFrom<MarkerPickerActivity>(place)
        driver.tap(picker, "Reg-002")
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The list row shows "Reg-002", but the returned Marker's reference is "REG-002", so the
        // extra is compared by the stored reference, not the shown text.
        assertEquals("REG-002", (shadowOf(picker).resultIntent.getSerializableExtra("marker") as Marker).reference)
        driver.backTo(place, picker)
    }
}
