/*
 * Stores one error report via the DAO, and an Error is logged under the repository tag and
 * swallowed.
 */
package com.calmeno.mj_fleet.model

import com.calmeno.mj_fleet.utils.warn

/**
 * Insert errorReport
 *
 * @param errorReport : ErrorReport
 */
internal fun DataRepository.insertErrorReport(errorReport: ErrorReport): Unit
{
    try { mDao.insert(errorReport) }
    catch (error: Error) { warn("Error: ${error.message}", DataRepository.TAG) }

    return
}
