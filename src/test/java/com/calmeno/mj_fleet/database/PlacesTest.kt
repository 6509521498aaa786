package com.calmeno.mj_fleet.database

import android.content.DialogInterface
import android.view.View
import android.app.AlertDialog
import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.ui.PlaceActivity
import com.calmeno.mj_fleet.ui.fragments.PlacesFragment
import com.mj_fleet.positif.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Places page: the server's places are listed, one opens; a new place, named and validated, reaches the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class PlacesTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    @Test
    fun placesPageListsOpensAndAddsPlaces() {
        val places: PlacesFragment = driver.page(driver.openBases(), 1)
        driver.click(places.requireView(), "Parking Bellecour")
        assertTrue(texts(places.requireView()).containsAll(listOf("Cuisine Le Gone", "Les Tilleuls B 12")))
        val place = driver.launchNext<PlaceActivity>()
        driver.waitUntil("the place's address", seen = { driver.texts(place) }) { "Place Bellecour, 69002 Lyon" in driver.texts(place) }
        place.finish()

        places.binding.fab.performClick()
        val newPlace = driver.launchNext<PlaceActivity>()
        val title = newPlace.getString(R.string.label_place_title)
        driver.click(newPlace.window.decorView, title)
        driver.type(driver.dialog(title), title, "Dépôt Gerland")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        driver.waitUntil("the name to show") { "Dépôt Gerland" in driver.texts(newPlace) }
        newPlace.findViewById<View>(R.id.validate_button).performClick()

        driver.waitUntil("POST /api/operator/places") {
            driver.server(newPlace, "/api/operator/places").asJsonArray.any { it.asJsonObject["title"]?.asString == "Dépôt Gerland" }
        }
    }
}
