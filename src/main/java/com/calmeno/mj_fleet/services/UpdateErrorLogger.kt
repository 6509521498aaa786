/*
 * Error callback that logs a warning under BaseActivity's tag. The warning holds the first server
 * error message, or "null" when there is none, followed by the Errors value.
 */
package com.calmeno.mj_fleet.services

import com.calmeno.mj_fleet.model.ErrorMessages
import com.calmeno.mj_fleet.ui.BaseActivity
import com.calmeno.mj_fleet.utils.Errors
import com.calmeno.mj_fleet.utils.warn

internal object UpdateErrorLogger : (Errors, ErrorMessages?) -> Unit {
    override fun invoke(error: Errors, errorMessages: ErrorMessages?) {
        warn("Error: ${errorMessages?.errors?.firstOrNull()} ($error)", BaseActivity.TAG)
    }
}
