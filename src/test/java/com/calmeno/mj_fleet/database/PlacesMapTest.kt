package com.calmeno.mj_fleet.database

import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.ui.PlacesMapActivity
import com.calmeno.mj_fleet.ui.fragments.PlacesFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import playservices.MapsHost

/**
 * The places map, over the Play services stand-in: around the user, the places of the server's data there, as
 * clusters or markers, and a tap on one shows its places in the panel, each card its own, and a tap on a card
 * centres the map on that place.
 */
class PlacesMapTest : AppTest() {
    @Test
    fun thePlacesMapShowsThePlacesAround() {
        driver.standOnBellecour()
        driver.page<PlacesFragment>(driver.openBases(), 1).binding.mapButton.performClick()
        val map = driver.launchNext<PlacesMapActivity>()
        driver.waitUntil("the map") { MapsHost.lastMap().camera().zoom == 10f }
        map.binding.myPositionButton.performClick()
        // The three Lyon places; Usine Alpes, in Grenoble, is out of sight.
        driver.waitUntil("the places around", seen = { map.binding.placesPanel.adapter?.itemCount }) { map.binding.placesPanel.adapter?.itemCount == 3 }
        // Close together at zoom 10, they make one cluster, whose marker shows their count; a tap lists them.
        driver.waitUntil("their cluster", seen = { MapsHost.lastMap().markers().map { it.title } }) { MapsHost.lastMap().markers().map { it.title } == listOf("3") }
        MapsHost.lastMap().tapMarker(MapsHost.lastMap().markers().single())
        driver.waitUntil("the cluster's places", seen = { driver.texts(map.binding.placesPanel) }) {
            ShadowLog.getLogsForTag("PlacesMapActivity").any { it.msg == "On cluster click: 3" } &&
                map.binding.placesPanel.adapter?.itemCount == 3 && "Parking Bellecour" in driver.texts(map.binding.placesPanel)
        }
        // Swiped through, each card shows its own place; a tap on the last one centres the map on that place.
        val places = mapOf("Place Bellecour" to 45.7578, "rue Mercière" to 45.7621, "rue Garibaldi" to 45.77)
        val panel = map.binding.placesPanel
        val cards = (0..2).map { position ->
            panel.scrollToPosition(position)
            driver.waitUntil("card $position") { panel.findViewHolderForAdapterPosition(position) != null }
            val card = panel.findViewHolderForAdapterPosition(position)!!.itemView
            card to places.keys.single { key -> driver.texts(card).any { key in it } }
        }
        assertEquals(places.keys, cards.map { it.second }.toSet())
        cards.last().first.performClick()
        driver.waitUntil("the map on ${cards.last().second}", seen = { MapsHost.lastMap().camera() }) {
            MapsHost.lastMap().camera().let { it.zoom == 20f && it.target.latitude == places[cards.last().second] }
        }
    }
}
