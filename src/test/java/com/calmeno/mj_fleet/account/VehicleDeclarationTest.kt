/*
 * Accepts the day's vehicle declaration proposal on the main screen, picks CC-456-DD from the
 * vehicles list opened from the selection screen, enters odometer 84120 and validates. It then
 * waits for the sync service to report the declaration done. Finally it reads the vehicle statuses
 * back from the server and expects one for vehicle 2 with that odometer, dated today.
 */
package com.calmeno.mj_fleet.account

import android.view.View
import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.ui.VehicleDeclarationProposalFragment
import com.calmeno.mj_fleet.ui.VehicleSelectionActivity
import com.calmeno.mj_fleet.ui.VehiclesListActivity
import com.calmeno.mj_fleet.utils.isSameDay
import com.mj_fleet.positif.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

/**
 * The day's vehicle declaration, from the proposal the main screen makes (Paul declared yesterday
 * only): a vehicle of his agency chosen in the list, the odometer, sent to the server.
 */
class VehicleDeclarationTest : AppTest() {
    @Test
    fun declaresTheDaysVehicleFromTheProposal() {
        val main = driver.logInToMain()
        var proposal: VehicleDeclarationProposalFragment? = null
        // The fragment is looked up again on every poll and kept in proposal. The wait ends only
        // once its dialog exists, so the press below can find R.id.positive inside it.
        driver.waitUntil("the vehicle declaration proposal") {
            proposal = main.supportFragmentManager.fragments.filterIsInstance<VehicleDeclarationProposalFragment>().firstOrNull()
            proposal?.dialog != null
        }
        driver.press(proposal!!.dialog!!.findViewById<View>(R.id.positive)!!)

        val selection = driver.launchNext<VehicleSelectionActivity>()
        driver.tap(selection, "...")
        val list = driver.openFrom<VehiclesListActivity>(selection)
        driver.tap(list, "CC-456-DD")
        driver.backTo(selection, list)

        driver.tap(selection, selection.getString(R.string.title_odometer_value))
        driver.confirm("84120")
        driver.press(selection.findViewById<View>(R.id.validate_button)!!)

        driver.waitUntil("the declaration to be complete") { driver.app.syncService.isVehicleDeclarationDone() }
        // The fetch is synchronous, so it is run blocking on Dispatchers.IO. The assertion's
        // message prints every status returned.
        val onServer = runBlocking(Dispatchers.IO) { selection.mViewModel.fetchVehicleStatusesSync(0) }
        assertTrue("$onServer", onServer.any { it.vehicleId == 2L && it.milestone == 84120L && it.date!!.isSameDay(Date()) })
    }
}
