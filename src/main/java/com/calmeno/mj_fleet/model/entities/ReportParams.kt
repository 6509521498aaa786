/*
 * Wraps one ReportUpdate under the field name report.
 */
package com.calmeno.mj_fleet.model.entities

data class ReportParams(
    val report: ReportUpdate
)
