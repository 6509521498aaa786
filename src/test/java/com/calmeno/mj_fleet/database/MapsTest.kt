package com.calmeno.mj_fleet.database

import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.ui.MarkersMapActivity
import com.calmeno.mj_fleet.ui.PlacesMapActivity
import com.calmeno.mj_fleet.ui.fragments.MarkersListFragment
import com.calmeno.mj_fleet.ui.fragments.PlacesFragment
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The works and places maps open from their pages' buttons without Play services. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class MapsTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    @Test
    fun theMapsOpen() {
        val bases = driver.openBases()
        driver.page<MarkersListFragment>(bases, 0).binding.showMapButton.performClick()
        assertFalse(driver.launchNext<MarkersMapActivity>().isFinishing)
        driver.page<PlacesFragment>(bases, 1).binding.mapButton.performClick()
        assertFalse(driver.launchNext<PlacesMapActivity>().isFinishing)
    }
}
