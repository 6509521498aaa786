/*
 * Turns a Retrofit Assignment response into callbacks. The response body is only checked for
 * presence: if present, the caller's own assignment is always saved through updateAssignmentBdd
 * and returned. With no body, MISSING_DATA is reported with the captured messages.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import com.calmeno.mj_fleet.model.ErrorMessages
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.utils.Errors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

private class AssignmentsModuleDefaultImpls12OnResponse1(
    private val response: Response<Assignment>,
    private val errorCallback: ((Errors, ErrorMessages) -> Unit)?,
    private val callback: ((Int, Assignment) -> Unit)?,
    private val module: AssignmentsModule,
    private val assignment: Assignment,
    private val messages: ErrorMessages,
) : () -> Unit {
    override fun invoke() {
        // The error callback also runs when there is a body but no success callback
        response.body()?.let {
            val onSuccess = callback
            // Fire-and-forget on IO, so the success callback may run before the save completes.
            CoroutineScope(Dispatchers.IO).launch {
                module.updateAssignmentBdd(assignment)
            }
            // Returns the captured assignment, not the response body, along with the HTTP code.
            onSuccess?.invoke(response.code(), assignment)
        } ?: errorCallback?.invoke(Errors.MISSING_DATA, messages)
    }
}
