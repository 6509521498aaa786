package com.calmeno.mj_fleet.assignments

import android.view.View
import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.database.standOnBellecour
import com.calmeno.mj_fleet.ui.AssignmentsMapActivity
import com.mj_fleet.positif.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import playservices.MapsHost

/** The day's assignments map, over the Play services stand-in (stubs/playservices): a marker per assignment, a tap shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class AssignmentsMapTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    private fun titles() = MapsHost.lastMap().markers().mapNotNull { it.title }

    @Test
    fun theDaysMapShowsTheDaysAssignments() {
        driver.standOnBellecour()
        val main = driver.mainScreen()
        val days = shown(main.window.decorView).filter { it.startsWith("INT-") }
        main.findViewById<View>(R.id.show_map_button).performClick()
        val map = driver.openFrom<AssignmentsMapActivity>(main).activity
        driver.waitUntil("a marker per assignment", seen = ::titles) { titles().isNotEmpty() && days.all { it in titles() } }
        val reference = titles().last()
        MapsHost.lastMap().tapMarker(MapsHost.lastMap().markers().first { it.title == reference })
        driver.waitUntil("the panel on $reference", seen = { shown(map.binding.assignmentsPanel) }) { reference in shown(map.binding.assignmentsPanel) }
    }
}
