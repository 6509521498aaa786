package com.calmeno.mj_fleet.database

import android.app.Activity
import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.ui.MarkerPickerActivity
import com.calmeno.mj_fleet.ui.PlaceActivity
import com.calmeno.mj_fleet.ui.fragments.PlacesFragment
import com.mj_fleet.positif.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A place's "works" button opens the marker picker; the marker chosen there goes back to the place's screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class MarkerPickerTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    @Test
    fun thePickerReturnsTheChosenMarker() {
        val places: PlacesFragment = driver.page(driver.openBases(), 1)
        driver.click(places.requireView(), "Parking Bellecour")
        val place = driver.launchNext<PlaceActivity>()
        driver.click(place.window.decorView, place.getString(R.string.button_go_to_markers))

        val picker = driver.launchNext<MarkerPickerActivity>()
        driver.click(picker.window.decorView, "Reg-002")
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("REG-002", (shadowOf(picker).resultIntent.getSerializableExtra("marker") as Marker).reference)
        shadowOf(place).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
    }
}
