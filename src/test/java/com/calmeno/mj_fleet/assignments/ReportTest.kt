/*
 * Drives one report through the UI, starting from the main list. The test opens an assignment,
 * then its report screen, then a product screen and a signature screen; each is reached with
 * openFrom and left with backTo, so the report screen is back in front before the next step.
 * Values typed into dialogs are accepted with confirm. The last check polls the server's stored
 * assignment record until the sync has written the report into it.
 */
package com.calmeno.mj_fleet.assignments

import android.os.SystemClock
import android.view.MotionEvent
import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.model.ReportDataKey
import com.calmeno.mj_fleet.ui.AssignmentActivity
import com.calmeno.mj_fleet.ui.ReportActivity
import com.calmeno.mj_fleet.ui.ReportProductActivity
import com.calmeno.mj_fleet.ui.SignatureInputActivity
import com.mj_fleet.positif.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Job: the intervention report of a cleaning ("curage") assignment, headed by its customer: a value that report type
 * asks for, a product's pumped volume (ReportProductActivity), the customer's signature (SignatureInputActivity),
 * validation; the sync sends the report with the signature to the server.
 */
class ReportTest : AppTest() {
    @Test
    fun filledReportReachesTheServer() {
        val main = driver.logInToMain()
        driver.tap(main, "INT-2")
        val assignment = driver.openFrom<AssignmentActivity>(main)
        shadowOf(assignment).clickMenuItem(R.id.menu_report)
        val report = driver.openFrom<ReportActivity>(assignment)
        assertEquals("Restaurant Le Gone", report.binding.reportSubTitle.text.toString())

        driver.tap(report, ReportDataKey.PIPE_LENGTH.label)
        driver.confirm("25")
        driver.tap(report, "Graisses alimentaires")
        val product = driver.openFrom<ReportProductActivity>(report)
        driver.tap(product, product.getString(R.string.label_pumped))
        driver.tap(product, product.getString(R.string.label_pumped_volume))
        driver.confirm("3.5")
        driver.tap(product, product.getString(R.string.button_validate))
        driver.backTo(report, product)
        driver.tapAfter(report, report.getString(R.string.label_signature))
        val signature = driver.openFrom<SignatureInputActivity>(report)
        // All three touch events share one down time, t, so they belong to one gesture; x is
        // passed as both coordinates, drawing a diagonal stroke from (10,10) to (200,200).
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f).forEach { (action, x) ->
            signature.binding.signSurface.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, x, 0))
        }
        // The signature is validated on its own screen first; backTo then returns to the report,
        // which the report button needs.
        shadowOf(signature).clickMenuItem(R.id.menu_validate)
        driver.backTo(report, signature)
        report.binding.reportButton.performClick()

        // The wait ends only when the report holds completed_at and a customer_signature_id that
        // is not JSON null. A key holding JSON null would pass a plain presence check, hence
        // isJsonNull == false. If the report object is absent, let is skipped and == true gives
        // false instead of throwing.
        driver.waitUntil("the report and its signature on the server", seen = { driver.server!!.record("assignments", 2) }) {
            driver.server!!.record("assignments", 2).getAsJsonObject("report")?.let { it.has("completed_at") && it["customer_signature_id"]?.isJsonNull == false } == true
        }
        val sent = driver.server!!.record("assignments", 2).getAsJsonObject("report")
        // The 25 typed in the dialog comes back as a double under the data key
        // longueur_tuyau_utilise; the delta of 0 requires an exact match.
        assertEquals(25.0, sent.getAsJsonObject("data")["longueur_tuyau_utilise"].asDouble, 0.0)
        // Only the first report product is read; its pumped_volume must be the 3.5 entered on the
        // product screen.
        assertEquals(3.5, sent.getAsJsonArray("report_products")[0].asJsonObject["pumped_volume"].asDouble, 0.0)
    }
}
