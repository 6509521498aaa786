package com.calmeno.mj_fleet.assignments

import android.os.SystemClock
import android.view.MotionEvent
import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.ui.AssignmentActivity
import com.calmeno.mj_fleet.ui.ReportActivity
import com.calmeno.mj_fleet.ui.SignatureInputActivity
import com.mj_fleet.positif.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Report job: the customer signs (SignatureInputActivity); the sync uploads the signature with the report. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class ReportSignatureTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    @Test
    fun signatureReachesTheServerWithTheReport() {
        val main = driver.mainScreen()
        driver.tap(main, "INT-2")
        val assignment = driver.openFrom<AssignmentActivity>(main).activity
        shadowOf(assignment).clickMenuItem(R.id.menu_report)
        val report = driver.openFrom<ReportActivity>(assignment).activity

        driver.tapRowAfter(report, report.getString(R.string.label_signature))
        val signature = driver.openFrom<SignatureInputActivity>(report)
        val surface = signature.activity.binding.signSurface
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f).forEach { (action, x) ->
            surface.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, x, 0))
        }
        shadowOf(signature.activity).clickMenuItem(R.id.menu_validate)
        driver.backTo(report, signature)
        report.binding.reportButton.performClick()

        driver.waitUntil("the signature on the server", seen = { driver.server!!.record("assignments", 2) }) {
            driver.server!!.record("assignments", 2).getAsJsonObject("report")?.get("customer_signature_id")?.isJsonNull == false
        }
    }
}
