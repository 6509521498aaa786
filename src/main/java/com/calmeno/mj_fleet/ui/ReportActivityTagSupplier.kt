/*
 * Returns the fixed tag "ReportActivity" each time it is invoked.
 */
package com.calmeno.mj_fleet.ui

internal object ReportActivityTagSupplier : () -> String {
    override fun invoke(): String = "ReportActivity"
}
