package com.calmeno.mj_fleet.database

import androidx.fragment.app.Fragment
import com.calmeno.mj_fleet.AppDriver
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class ExploreTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    @Test
    fun explore() {
        val bases = driver.openBases()
        for (i in 0..2) {
            val page: Fragment = driver.page(bases, i)
            val end = System.currentTimeMillis() + 12000
            driver.waitUntil("time", timeoutMs = 20000) { System.currentTimeMillis() > end }
            println("EXPLORE page $i: " + texts(page.requireView()))
        }
        println("EXPLORE activity: " + driver.texts(bases.requireActivity()))
    }
}
