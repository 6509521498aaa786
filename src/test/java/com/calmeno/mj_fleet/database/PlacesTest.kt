/*
 * The places tab is page 1 of the bases pager. The test checks the list, opens a row, then adds a
 * place through the floating button, naming it in the title field's dialog. The name must show on
 * screen before validation, and the final wait polls the server's places for it.
 */
package com.calmeno.mj_fleet.database

import android.view.View
import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.ui.PlaceActivity
import com.calmeno.mj_fleet.ui.fragments.PlacesFragment
import com.mj_fleet.positif.R
import org.junit.Assert.assertTrue
import org.junit.Test

/** Places page: the server's places are listed, one opens; a new place, named and validated, reaches the server. */
class PlacesTest : AppTest() {
    @Test
    fun placesPageListsOpensAndAddsPlaces() {
        val places: PlacesFragment = driver.page(driver.openBases(), 1)
        driver.openRow(places, "Parking Bellecour", "Place Bellecour, 69002 Lyon")
        assertTrue(driver.texts(places.requireView()).containsAll(listOf("Cuisine Le Gone", "Les Tilleuls B 12")))

        places.binding.fab.performClick()
        val newPlace = driver.launchNext<PlaceActivity>()
        val title = newPlace.getString(R.string.label_place_title)
        driver.tap(newPlace, title)
        driver.confirm("Dépôt Gerland")
        // Validation must not come before the typed title has reached the screen, or the place
        // could be sent without it.
        driver.waitUntil("the name to show") { "Dépôt Gerland" in driver.texts(newPlace) }
        newPlace.findViewById<View>(R.id.validate_button).performClick()

        driver.waitUntil("POST /api/operator/places") { driver.records("places").any { it["title"]?.asString == "Dépôt Gerland" } }
    }
}
