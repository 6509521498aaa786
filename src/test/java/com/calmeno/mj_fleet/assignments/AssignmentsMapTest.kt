package com.calmeno.mj_fleet.assignments

import android.view.View
import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.adapters.AssignmentFragment
import com.calmeno.mj_fleet.ui.AssignmentsMapActivity
import com.mj_fleet.positif.R
import org.junit.Test
import playservices.MapsHost

/**
 * The day's assignments map, over the Play services stand-in (stubs/playservices): a marker per assignment, a tap
 * shows it; it comes back whole after the phone turns, and the filter leaves out what its span excludes.
 */
class AssignmentsMapTest : AppTest() {
    private fun titles() = MapsHost.lastMap().markers().mapNotNull { it.title }

    @Test
    fun theDaysMapShowsTheDaysAssignments() {
        driver.standOnBellecour()
        val main = driver.logInToMain()
        driver.waitUntil("today's assignments") { "INT-1" in driver.texts(main) }
        val days = driver.texts(main).filter { it.startsWith("INT-") }
        main.findViewById<View>(R.id.show_map_button).performClick()
        val opened = driver.openFrom<AssignmentsMapActivity>(main)
        driver.waitUntil("a marker per assignment", seen = ::titles) { titles().isNotEmpty() && days.all { it in titles() } }
        driver.waitUntil("the panel's pages") { opened.supportFragmentManager.fragments.any { it is AssignmentFragment } }
        // The phone turned: the map comes back, its panel's pages made again from its saved state.
        val map = driver.recreate(opened)
        driver.waitUntil("a marker per assignment again", seen = ::titles) { titles().isNotEmpty() && days.all { it in titles() } }
        val reference = titles().last()
        MapsHost.lastMap().tapMarker(MapsHost.lastMap().markers().first { it.title == reference })
        driver.waitUntil("the panel on $reference", seen = { driver.texts(map.binding.assignmentsPanel) }) { reference in driver.texts(map.binding.assignmentsPanel) }

        // The map's own filter, as the list's: INT-2's work (BAC-010) has restricted access 09-12 on weekdays.
        driver.filterOnMondays(map)
        driver.waitUntil("INT-2 to be left out", seen = ::titles) { "INT-1" in titles() && "INT-2" !in titles() }
    }
}
