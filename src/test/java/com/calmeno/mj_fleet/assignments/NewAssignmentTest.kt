package com.calmeno.mj_fleet.assignments

import android.app.DatePickerDialog
import android.view.View
import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.ui.CustomerPickerActivity
import com.calmeno.mj_fleet.ui.NewAssignmentActivity
import com.mj_fleet.positif.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** Job: a new intervention taken in charge (NewAssignmentDialog, NewAssignmentActivity), scheduled, reaches the server. */
class NewAssignmentTest : AppTest() {
    @Test
    fun takenChargeRequestReachesTheServerWithItsSchedule() {
        val first = driver.logInToMain()
        first.findViewById<View>(R.id.fab).performClick()
        // The phone turned while the dialog shows: the screen and the dialog are made again from their saved state.
        val main = driver.recreate(first)
        driver.waitUntil("the dialog again") { driver.dialog() != null }
        main.findViewById<View>(R.id.fab).performClick()
        driver.tap(driver::dialog, "CR")
        val request = driver.openFrom<NewAssignmentActivity>(main)
        // The day's vehicle statuses give the schedule its operator and vehicle.
        driver.waitUntil("the vehicle statuses") { request.mViewModel.vehicleStatuses.value != null }

        driver.tapAfter(request, request.getString(R.string.label_customer))
        val picker = driver.openFrom<CustomerPickerActivity>(request)
        driver.tap(picker, "Ville de Lyon")
        val schedules = request.newAssignment.schedules
        driver.backTo(request, picker)
        // Back on screen, it sets a new schedule up (from now, for an hour), as on its start.
        driver.waitUntil("the schedule set up again") { request.newAssignment.schedules !== schedules }
        // Two hours long, then two days ahead: the whole schedule moves.
        driver.tap(request, request.getString(R.string.label_duration))
        driver.tap(driver::dialog, "02")
        driver.confirm()
        val day = LocalDate.now().plusDays(2)
        driver.tap(request, request.getString(R.string.label_date))
        driver.waitUntil("the date picker") { ShadowDialog.getLatestDialog() is DatePickerDialog }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        driver.confirm()
        val date = "%02d/%02d/%d".format(day.dayOfMonth, day.monthValue, day.year)
        driver.waitUntil("the date with a 2 h duration", seen = { driver.texts(request) }) {
            driver.texts(request).containsAll(listOf(date, request.getString(R.string.template_duration_hm, 2, 0)))
        }
        request.findViewById<View>(R.id.validate_button).performClick()

        // The server's data file holds campaign 1 and assignments 1 to 7: the request makes campaign 2 and assignment 8.
        driver.waitUntil("the request on the server") { driver.server!!.record("assignments", 8) != null }
        val sent = driver.server!!.record("assignments", 8)
        assertEquals(1L, sent["customer_id"].asLong)
        assertEquals("scheduled", sent["status"].asString)
        val format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        val (from, to) = listOf("min_started_at", "max_started_at").map { OffsetDateTime.parse(sent[it].asString, format) }
        assertEquals(day, from.atZoneSameInstant(ZoneId.systemDefault()).toLocalDate())
        assertEquals(Duration.ofHours(2), Duration.between(from, to))
        val created = request.getString(R.string.toast_assignment_created)
        driver.waitUntil("the confirmation", seen = { ShadowToast.getTextOfLatestToast() }) { ShadowToast.getTextOfLatestToast() == created }
    }
}
