/*
 * Turns a single-assignment Retrofit response into a no-argument function. With a non-null body,
 * it starts storing the constructor's assignment through the module and hands the HTTP code and
 * that same assignment to the callback. A null body or missing callback instead reports
 * MISSING_DATA.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import com.calmeno.mj_fleet.model.ErrorMessages
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.utils.Errors
import kotlinx.coroutines.launch
import retrofit2.Response

class AssignmentsResponseAction(private val response: Response<Assignment>, private val errorCallback: ((Errors, ErrorMessages?) -> Unit)?, private val module: AssignmentsModule, private val callback: ((Int, Assignment?) -> Unit)?, private val assignment: Assignment, private val messages: ErrorMessages) : () -> Unit {

    override fun invoke() {
        val body = response.body()
        if (body != null) {
            // launch returns at once, so the callback can run before the insert has finished.
            module.scope.launch {
                module.insertAssignment(assignment)
            }
            if (callback != null) {
                callback.invoke(response.code(), assignment)
                return
            }
        }
        // Reached when the body is missing or there is no callback to receive it
        errorCallback?.invoke(Errors.MISSING_DATA, messages)
    }
}
