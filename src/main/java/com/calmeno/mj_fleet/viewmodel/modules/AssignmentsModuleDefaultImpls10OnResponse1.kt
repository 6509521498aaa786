/*
 * Turns a Retrofit Assignment response into callbacks. When the response has a body, it can pass
 * that body to updateAssignmentBdd on an IO coroutine, then give the HTTP code and body to the
 * success callback. When there is no body, it reports MISSING_DATA with the captured messages.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import com.calmeno.mj_fleet.model.ErrorMessages
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.utils.Errors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

private class AssignmentsModuleDefaultImpls10OnResponse1(
    private val response: Response<Assignment>,
    private val errorCallback: ((Errors, ErrorMessages) -> Unit)?,
    private val update: Boolean,
    private val callback: ((Int, Assignment) -> Unit)?,
    private val module: AssignmentsModule,
    private val messages: ErrorMessages,
) : () -> Unit {
    override fun invoke() {
        // The error callback also runs when there is a body but no success callback
        response.body()?.let {
            val shouldUpdate = update
            val onSuccess = callback
            // The save runs only when update is true. The launch is not awaited, so the callback
            // below can run before updateAssignmentBdd finishes.
            if (shouldUpdate) {
                CoroutineScope(Dispatchers.IO).launch {
                    module.updateAssignmentBdd(it)
                }
            }
            // Hands over the server's body, so a 200 reply yields callback(200, body).
            onSuccess?.invoke(response.code(), it)
        } ?: errorCallback?.invoke(Errors.MISSING_DATA, messages)
    }
}
