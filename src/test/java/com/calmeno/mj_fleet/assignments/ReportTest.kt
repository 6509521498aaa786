package com.calmeno.mj_fleet.assignments

import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.model.ReportDataKey
import com.calmeno.mj_fleet.ui.AssignmentActivity
import com.calmeno.mj_fleet.ui.ReportActivity
import com.calmeno.mj_fleet.ui.ReportProductActivity
import com.mj_fleet.positif.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job: the intervention report of a cleaning ("curage") assignment, headed by its customer: a value that report type
 * asks for, a product's pumped volume (ReportProductActivity), validation; the sync sends the report to the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class ReportTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    @Test
    fun filledReportReachesTheServer() {
        val main = driver.mainScreen()
        driver.tap(main, "INT-2")
        val assignment = driver.openFrom<AssignmentActivity>(main).activity
        shadowOf(assignment).clickMenuItem(R.id.menu_report)
        val report = driver.openFrom<ReportActivity>(assignment).activity
        assertEquals("Restaurant Le Gone", report.binding.reportSubTitle.text.toString())

        driver.tap(report, ReportDataKey.PIPE_LENGTH.label)
        driver.enter("25")
        driver.tap(report, "Graisses alimentaires")
        val product = driver.openFrom<ReportProductActivity>(report)
        driver.tap(product.activity, product.activity.getString(R.string.label_pumped))
        driver.tap(product.activity, product.activity.getString(R.string.label_pumped_volume))
        driver.enter("3.5")
        driver.tap(product.activity, product.activity.getString(R.string.button_validate))
        driver.backTo(report, product)
        report.binding.reportButton.performClick()

        driver.waitUntil("the report on the server", seen = { driver.server!!.record("assignments", 2) }) {
            driver.server!!.record("assignments", 2).getAsJsonObject("report")?.has("completed_at") == true
        }
        val sent = driver.server!!.record("assignments", 2).getAsJsonObject("report")
        assertEquals(25.0, sent.getAsJsonObject("data")["longueur_tuyau_utilise"].asDouble, 0.0)
        assertEquals(3.5, sent.getAsJsonArray("report_products")[0].asJsonObject["pumped_volume"].asDouble, 0.0)
    }
}
