/*
 * Success callback that logs a fixed line under BaseActivity's tag and does not read its Int
 * argument.
 */
package com.calmeno.mj_fleet.services

import com.calmeno.mj_fleet.ui.BaseActivity
import com.calmeno.mj_fleet.utils.log

internal object UserLocationUpdateLogger : (Int) -> Unit {
    override fun invoke(result: Int) {
        log("User location updated", BaseActivity.TAG)
    }
}
