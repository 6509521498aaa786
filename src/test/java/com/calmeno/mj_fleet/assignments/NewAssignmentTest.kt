package com.calmeno.mj_fleet.assignments

import android.view.View
import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.ui.CustomerPickerActivity
import com.calmeno.mj_fleet.ui.NewAssignmentActivity
import com.mj_fleet.positif.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Job: a new intervention request (NewAssignmentDialog, NewAssignmentActivity) saved reaches the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class NewAssignmentTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    @Test
    fun requestForACustomerReachesTheServer() {
        val main = driver.mainScreen()
        main.findViewById<View>(R.id.fab).performClick()
        driver.waitUntil("the new assignment dialog") { true }
        dialog().findViewById<View>(R.id.button_exploit).performClick()
        val request = driver.openFrom<NewAssignmentActivity>(main)

        driver.tapRowAfter(request.activity, request.activity.getString(R.string.label_customer))
        val picker = driver.openFrom<CustomerPickerActivity>(request.activity)
        driver.tap(picker.activity, "Ville de Lyon")
        driver.backTo(request.activity, picker)
        driver.waitUntil("the validate button") { request.activity.findViewById<View>(R.id.validate_button).visibility == View.VISIBLE }
        request.activity.findViewById<View>(R.id.validate_button).performClick()

        // The server's data file holds campaign 1 and assignments 1 to 7: the request makes campaign 2 and assignment 8.
        driver.waitUntil("the request on the server") { driver.server!!.record("assignments", 8) != null }
        val sent = driver.server!!.record("assignments", 8)
        assertEquals(1L, sent["customer_id"].asLong)
        assertEquals("requested", sent["status"].asString)
        assertEquals(2L, sent["campaign_id"].asLong)
        val created = request.activity.getString(R.string.toast_assignment_created)
        driver.waitUntil("the confirmation", seen = { ShadowToast.getTextOfLatestToast() }) { ShadowToast.getTextOfLatestToast() == created }
    }
}
