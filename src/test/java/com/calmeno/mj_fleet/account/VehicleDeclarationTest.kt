package com.calmeno.mj_fleet.account

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import com.calmeno.mj_fleet.AppDriver
import com.calmeno.mj_fleet.ui.VehicleDeclarationProposalFragment
import com.calmeno.mj_fleet.ui.VehicleSelectionActivity
import com.calmeno.mj_fleet.ui.VehiclesListActivity
import com.calmeno.mj_fleet.utils.isSameDay
import com.mj_fleet.positif.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Date

/**
 * The day's vehicle declaration, from the proposal the main screen makes (Paul declared yesterday
 * only): a vehicle of his agency chosen in the list, the odometer, sent to the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2600dp")
class VehicleDeclarationTest {
    private val driver = AppDriver()

    @After
    fun tearDown() = driver.stop()

    @Test
    fun declaresTheDaysVehicleFromTheProposal() {
        val main = driver.logInToMain()
        var proposal: VehicleDeclarationProposalFragment? = null
        driver.waitUntil("the vehicle declaration proposal") {
            proposal = main.supportFragmentManager.fragments.filterIsInstance<VehicleDeclarationProposalFragment>().firstOrNull()
            proposal?.dialog != null
        }
        driver.press(proposal!!.dialog!!.findViewById<View>(R.id.positive)!!)

        val selection = driver.launchNext<VehicleSelectionActivity>()
        driver.tap({ selection.window.decorView }, "...")
        val list = driver.launchNext<VehiclesListActivity>()
        driver.tap({ list.window.decorView }, "CC-456-DD")
        shadowOf(selection).receiveResult(list.intent, Activity.RESULT_OK, shadowOf(list).resultIntent)

        driver.tap({ selection.window.decorView }, selection.getString(R.string.title_odometer_value))
        driver.waitUntil("the odometer input") { ShadowDialog.getLatestDialog() is AlertDialog }
        find(ShadowDialog.getLatestDialog().window!!.decorView, EditText::class.java)!!.setText("84120")
        confirmLatestDialog()
        driver.press(selection.findViewById<View>(R.id.validate_button)!!)

        driver.waitUntil("the declaration to be complete") { driver.app.syncService.isVehicleDeclarationDone() }
        val onServer = runBlocking(Dispatchers.IO) { selection.mViewModel.fetchVehicleStatusesSync(0) }
        assertTrue("$onServer", onServer.any { it.vehicleId == 2L && it.milestone == 84120L && it.date!!.isSameDay(Date()) })
    }
}
