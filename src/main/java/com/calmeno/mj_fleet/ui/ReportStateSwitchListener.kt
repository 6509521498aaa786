/*
 * Switch callback that ignores the checked state and does nothing.
 */
package com.calmeno.mj_fleet.ui

object ReportStateSwitchListener : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
    }
}
