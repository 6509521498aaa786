/*
 * Turns a Retrofit assignments response into a no-argument function that reports both the page
 * count and the total item count, read from pagination headers. The callback receives the HTTP
 * code, the body's assignments, the pages and the total. A null body or missing callback sends
 * MISSING_DATA and the stored messages to the error callback instead.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import com.calmeno.mj_fleet.model.ErrorMessages
import com.calmeno.mj_fleet.model.entities.Assignments
import com.calmeno.mj_fleet.model.entities.AssignmentsParams
import com.calmeno.mj_fleet.utils.Errors
import retrofit2.Response

class AssignmentsTotalResponseAction(private val response: Response<AssignmentsParams>, private val errorCallback: ((Errors, ErrorMessages?) -> Unit)?, private val callback: ((Int, Assignments?, Int, Int) -> Unit
)?, private val messages: ErrorMessages) : () -> Unit {

    override fun invoke() {
        val body = response.body()
        if (body != null) {
            val pageString = response.headers().get("X-Pagination-Total-Pages")
            val page = pageString?.toInt() ?: 0

            val totalString = response.headers().get("X-Pagination-Total")
            // Each header falls back to 0 on its own; for example, pages present as "3" but no
            // total header gives page 3, total 0.
            val total = totalString?.toInt() ?: 0

            if (callback != null) {
                callback.invoke(
                        response.code(),
                        body.assignments, page, total)
                return
            }
        }
        // Reached when the body is missing or there is no callback to receive it
        errorCallback?.invoke(Errors.MISSING_DATA, messages)
    }
}
