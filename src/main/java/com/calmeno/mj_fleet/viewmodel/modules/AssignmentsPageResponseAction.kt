/*
 * Wraps a Retrofit assignments response as a no-argument function. When invoked with a non-null
 * body and a callback, it passes the HTTP code, the body's assignments and the total page count to
 * that callback. Otherwise the error callback, if present, gets MISSING_DATA with the stored
 * messages.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import com.calmeno.mj_fleet.model.ErrorMessages
import com.calmeno.mj_fleet.model.entities.Assignments
import com.calmeno.mj_fleet.model.entities.AssignmentsParams
import com.calmeno.mj_fleet.utils.Errors
import retrofit2.Response

class AssignmentsPageResponseAction(private val response: Response<AssignmentsParams>, private val errorCallback: ((Errors, ErrorMessages?) -> Unit)?, private val callback: ((Int, Assignments?, Int) -> Unit)?, private val messages: ErrorMessages) : () -> Unit {

    override fun invoke() {
        val body = response.body()
        if (body != null) {
            val pageString = response.headers().get("X-Pagination-Total-Pages")
            // A missing header gives 0 pages; a non-numeric value makes toInt throw
            // NumberFormatException.
            val page = pageString?.toInt() ?: 0

            if (callback != null) {
                callback.invoke(response.code(), body.assignments, page)
                return
            }
        }
        // Reached when the body is missing or there is no callback to receive it
        errorCallback?.invoke(Errors.MISSING_DATA, messages)
    }
}
