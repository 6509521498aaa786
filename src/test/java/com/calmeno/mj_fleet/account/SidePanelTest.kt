/*
 * Logs in to the main screen under tablet qualifiers, then uses the navigation drawer three times.
 * The vehicle item opens vehicle selection, the header puts the account fragment in the content
 * area, and the logout item, once confirmed, returns to the login screen.
 */
package com.calmeno.mj_fleet.account

import androidx.core.view.GravityCompat
import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.ui.LoginActivity
import com.calmeno.mj_fleet.ui.VehicleSelectionActivity
import com.calmeno.mj_fleet.ui.fragments.AccountFragment
import com.mj_fleet.positif.R
import org.junit.Test
import org.robolectric.annotation.Config

/** Tablets (sw600dp) get the side panel: its header opens the account, its items the vehicle and logout. */
@Config(qualifiers = "sw600dp-w800dp-h1280dp")
class SidePanelTest : AppTest() {
    @Test
    fun drawerOpensTheAccountTheVehicleAndLogsOut() {
        val main = driver.logInToMain()
        val drawer = main.binding.drawerLayout
        drawer.openDrawer(GravityCompat.START, false)
        driver.tap({ main.binding.navView }, main.getString(R.string.action_select_vehicle))
        driver.launchNext<VehicleSelectionActivity>()

        drawer.openDrawer(GravityCompat.START, false)
        // getHeaderView(0) is the drawer's first header. The switch to AccountFragment is waited
        // for below, not asserted at once, since the click's effect is not checked synchronously.
        main.binding.navView.getHeaderView(0).performClick()
        driver.waitUntil("the account") { main.supportFragmentManager.findFragmentById(R.id.content) is AccountFragment }

        driver.tap({ main.binding.navView }, main.getString(R.string.log_out))
        driver.confirm()
        driver.launchNext<LoginActivity>()
    }
}
