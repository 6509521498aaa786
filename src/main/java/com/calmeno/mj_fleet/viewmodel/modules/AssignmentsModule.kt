/*
 * Combines a local assignment store (dataRepository) with the remote API (apiInterface) to fetch,
 * cache and update assignments, and every remote call is authenticated with the access token read
 * from user at call time. The suspend functions block on Retrofit's execute() and page through
 * results by asking for page 1, 2, 3… until a page comes back shorter than the page size. The
 * callback functions send a single request with enqueue(), turn any error body into ErrorMessages,
 * and pass the outcome through handleApiResponseCode to callback or errorCallback. Update paths
 * write the local copy before, or alongside, the remote request.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import androidx.lifecycle.LifecycleCoroutineScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calmeno.mj_fleet.model.ErrorMessages
import com.calmeno.mj_fleet.model.Event
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.AssignmentEvent
import com.calmeno.mj_fleet.model.entities.AssignmentParams
import com.calmeno.mj_fleet.model.entities.AssignmentStatus
import com.calmeno.mj_fleet.model.entities.Assignments
import com.calmeno.mj_fleet.model.entities.AssignmentsParams
import com.calmeno.mj_fleet.utils.Errors
import com.calmeno.mj_fleet.utils.asAuthHeader
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.warn
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Default-method interface: each member relies on dataRepository, apiInterface, user, reportError
 * and handleApiResponseCode coming from the inherited APIHandler or ReportsModule.
 */
interface AssignmentsModule: APIHandler, ReportsModule {

    /**
     * Reads only the local store, so an assignment that was never saved locally gives null here
     * even if the server has it.
     */
    suspend fun getAssignmentById(id: Long): Assignment? {
        return dataRepository.getAssignmentById(id)
    }
    /**
     * Local-only query, used by fetchAssignmentsByDateSync as its fallback when the remote fetch
     * throws.
     */
    suspend fun getAssignmentsByDate(startDate: Date, endDate: Date): Assignments {
        return dataRepository.getAssignmentsByDate(startDate, endDate)
    }

    /**
     * Delegates to the repository; fetchAssignmentsByDateSync carries the stored toSave flag over
     * to freshly fetched copies, so flags set locally survive a refresh before this query reads
     * them.
     */
    suspend fun getAssignmentsToSave(): Assignments {
        return dataRepository.getAssignmentsToSave()
    }

    /**
     * Uses the repository's insertSync; fetchAssignmentsByDateSync calls this once for each
     * fetched assignment on the IO dispatcher.
     */
    suspend fun insertAssignment(assignment: Assignment) {
        dataRepository.insertSync(assignment)
    }

    /**
     * Same repository insert as insertAssignment, but for a whole Assignments collection in one
     * call.
     */
    suspend fun insertAssignments(assignments: Assignments) {
        dataRepository.insertSync(assignments)
    }
    /**
     * Goes through the repository's update rather than insertSync; getAssignment, updateAssignment
     * and updateAssignmentSync use it to store their copies.
     */
    suspend fun updateAssignmentBdd(assignment: Assignment) {
        dataRepository.update(assignment)
    }
    /**
     * Pages through the remote date range, merges local state into the results, then saves them.
     * For example, with pageSize 20, pages of 20, 20 and 7 items give 47 assignments after three
     * requests. If the last full page holds exactly 20, one more request comes back with 0 items
     * and ends the loop. scope is only used to launch the background save.
     */
    suspend fun fetchAssignmentsByDateSync(startDate: Date, endDate: Date, scope: LifecycleCoroutineScope): List<Assignment> {
        val t0 = System.currentTimeMillis()
        val assignments: MutableList<Assignment> = arrayListOf()
        // Stays false until a short page shows that no later page exists.
        var isEmpty = false
        var currentPage = 1
        val pageSize = 20
        try {
            while (!isEmpty) {
                // Runs on the caller's thread, because fetchAssignmentsByDatePagedSync blocks on
                // execute() and never switches dispatcher.
                val newAssignments = fetchAssignmentsByDatePagedSync(pageSize, currentPage, startDate, endDate)
                currentPage++
                assignments.addAll(newAssignments)
                // A page shorter than pageSize, or an empty page (which is also what comes back
                // when there is no token), is treated as the last page.
                if (newAssignments.size < pageSize) {
                    isEmpty = true
                }
            }
        } catch (e: Exception) {
            // Also catches the NullPointerException thrown by body()!! in the paged fetch when a
            // response has no body, so an HTTP error leads to the local fallback too.
            e.printStackTrace()
            "error during fetch ${e.message}".log(TAG)
            // fall back to the locally stored assignments
            assignments.clear()
            // Pages fetched before the failure are dropped, so the caller sees only stored data
            // and never a mix of remote and local data.
            assignments.addAll(getAssignmentsByDate(startDate, endDate))
            return assignments
        }

        //retrieve existing reports and toSave
        for (assignment in assignments) {
            // One repository lookup per fetched assignment, so n results cost n local queries.
            val dbAssignment = getAssignmentById(assignment.id)
            // The stored report replaces the server copy only when it is non-null, so a missing
            // local report never clears one that came from the server.
            if (dbAssignment?.report != null) {
                assignment.report = dbAssignment.report
            }
            // toSave is copied whenever a stored row exists, including when it is false, so the
            // local flag always wins over the fetched value.
            if (dbAssignment != null) {
                assignment.toSave = dbAssignment.toSave
            }
        }

        //save assignments
        scope.launch(Dispatchers.IO) {
            for (assignment in assignments) {
                insertAssignment(assignment)
            }
        }

        "fetchAssignmentsByDateSync took ${System.currentTimeMillis()-t0} ms".log(TAG)
        return assignments
    }

    /**
     * Fetches one page of assignments for the date range. With no token it returns an empty list
     * without any request. A response without a body (for example a non-2xx reply) makes body()!!
     * throw.
     */
    suspend fun fetchAssignmentsByDatePagedSync(
        pageSize: Int,
        page: Int,
        startDateRaw: Date,
        endDateRaw: Date
    ): List<Assignment> {
        // The offset comes from the default zone at the start instant and is applied to both
        // bounds.
        val timeZone = TimeZone.getDefault()
        val startDate = Calendar.getInstance()
        startDate.time = startDateRaw
        val endDate = Calendar.getInstance()
        endDate.time = endDateRaw
        // both bounds are shifted by the local offset taken at the start date
        val offset = -timeZone.getOffset(startDate.timeInMillis)
        startDate.add(Calendar.MILLISECOND, offset)
        endDate.add(Calendar.MILLISECOND, offset)

        val effectiveStartDate = startDate.time
        val effectiveEndDate = endDate.time

        val timeStampStart = System.currentTimeMillis()
        val assignments: MutableList<Assignment> = arrayListOf()
        val token = user.value?.token?.accessToken
        if (token != null) {
            // The pattern has no zone designator, so the server gets bare date-times that the
            // shift above has already moved to UTC wall-clock values.
            val pattern = "yyyy-MM-dd'T'HH:mm:ss"
            val sdf = SimpleDateFormat(pattern, Locale.getDefault())
            val startDateStr = sdf.format(effectiveStartDate)
            val endDateStr = sdf.format(effectiveEndDate)
            // Synchronous execute() followed by body()!!: there is no isSuccessful check, unlike
            // the place, marker and customer paged fetches.
            val assignmentsParams = apiInterface.getAssignments(
                authorization = token.asAuthHeader(),
                dateFrom = startDateStr,
                dateTo = endDateStr,
                page = page,
                per_page = pageSize,
                include = listOf("contacts", "properties", "operational_constraints", "place", "inherit_attachments", "marker_logs"),
                scopes = listOf("standalone")
            ).execute().body()!!
            "fetchAssignmentsByDatePagedSync (page=${page}) took ${System.currentTimeMillis()-timeStampStart} ms".log(TAG)
            // Copies the page into a new list, so callers get a MutableList that is separate from
            // the response object's collection.
            assignmentsParams.assignments.run {
                assignments.addAll(this)
            }
        }
        return assignments
    }



    /**
     * Collects every page for a place in blocks of 50. There is no catch, so an APIException or a
     * failure inside execute() from any page ends the whole call and loses the pages already
     * collected.
     */
    suspend fun fetchAssignmentsForPlace(placeId: Long): List<Assignment> {
        val assignments: MutableList<Assignment> = arrayListOf()
        var page = 1
        val pageSize = 50
        var isEmpty = false
        while (!isEmpty) {
            val newAssignments = fetchAssignmentsForPlacePaged(pageSize, page, placeId)
            page++
            assignments.addAll(newAssignments)
            // The same stop rule as the date fetch: a short or empty page ends the loop, and a
            // missing token gives an empty first page.
            if (newAssignments.size < pageSize) {
                isEmpty = true
            }
        }
        return assignments
    }

    /**
     * Fetches one page of a place's assignments, newest created first. With no token it returns an
     * empty list, and it throws APIException for any unsuccessful response.
     */
    suspend fun fetchAssignmentsForPlacePaged(
        pageSize: Int,
        page: Int,
        placeId: Long
    ): List<Assignment> {
        val assignments: MutableList<Assignment> = arrayListOf()
        val token = user.value?.token?.accessToken
        if (token != null) {
            val call = apiInterface.getAssignmentsForPlace(
                authorization = token.asAuthHeader(),
                placeId,
                page = page,
                per_page = pageSize,
                include = listOf("schedules", "place", "marker", "attachments", "report", "customer", "properties"),
                order = "created_at",
                direction = "desc"
            )
            val response = call.execute()
            // Checking isSuccessful first means body()!! below only runs for a successful
            // response.
            if (!response.isSuccessful) throw APIHandler.APIException(call, response)
            val assignmentsParams = response.body()!!
            assignmentsParams.assignments.run {
                assignments.addAll(this)
            }
        }

        return assignments
    }

    /**
     * Callback version for a place: one page only, default size 100. callback gets the HTTP code,
     * the list and its size twice, since the size is passed as both count arguments. Without a
     * token, errorCallback gets NOT_LOGGED_IN at once, on the calling thread.
     */
    fun fetchAssignmentsForPlace(
        placeId: Long,
        page: Int = 1,
        pageSize: Int = 100,
        callback: ((Int, Assignments?, Int, Int) -> Unit)? = null,
        errorCallback: ((Errors, ErrorMessages?) -> Unit)? = null
    ) {
        val token = user.value?.token?.accessToken
        if (token != null) {
            val call = apiInterface.getAssignmentsForPlace(
                authorization = token.asAuthHeader(),
                placeId,
                page = page,
                per_page = pageSize,
                include = listOf("schedules", "place", "marker", "attachments", "report", "customer", "properties"),
                order = "created_at",
                direction = "desc"
            )
            // On Android, Retrofit's default executor runs these callbacks on the main thread, so
            // callback and errorCallback run there.
            call.enqueue(object : Callback<AssignmentsParams> {
                // Reached for transport or conversion failures. reportError is only called when
                // the throwable is an HttpException, while errorCallback always gets
                // REQUEST_FAILURE without messages.
                override fun onFailure(call: Call<AssignmentsParams>, t: Throwable) {
                    (t as? HttpException)?.let { e ->
                        reportError(e.code(), call.request(), e.message, null)
                    }
                    t.message?.warn(TAG)
                    errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                }

                override fun onResponse(call: Call<AssignmentsParams>, response: Response<AssignmentsParams>) {
                    // string() reads the error body, which can only be read once. Blank bodies and
                    // the literal text null give no ErrorMessages, and a body that does not parse
                    // is logged and also gives null.
                    val errorMessages = response.errorBody()?.string()?.let { body ->
                        if (body.isNotBlank() && body != "null") {
                            try {
                                Gson().fromJson<ErrorMessages>(body, object : TypeToken<ErrorMessages>() {}.type)
                            } catch (e: Throwable) {
                                "Error: ${e.message}".log("JSON")
                                null
                            }
                        } else {
                            null
                        }
                    }
                    // The success lambda, errorCallback, status code and parsed messages all go to
                    // handleApiResponseCode. Inside the lambda, a null body still goes to
                    // errorCallback as REQUEST_FAILURE with whatever messages were parsed.
                    handleApiResponseCode(call.request(), {
                        val assignmentsParams = response.body()
                        if (assignmentsParams != null) {
                            val count = assignmentsParams.assignments.size
                            callback?.invoke(response.code(), assignmentsParams.assignments, count, count)
                        } else {
                            errorCallback?.invoke(Errors.REQUEST_FAILURE, errorMessages)
                        }
                    }, errorCallback, response.code(), errorMessages, null)
                }
            })
            // The early return stops the NOT_LOGGED_IN callback below from also firing after the
            // request has been queued.
            return
        }
        errorCallback?.invoke(Errors.NOT_LOGGED_IN, null)
    }

    /**
     * Unlike the place and customer loops, a failing page is caught here: the loop stops and
     * returns the assignments gathered so far. If pages 1 and 2 succeed and page 3 throws, the
     * result holds 100 items.
     */
    suspend fun fetchAssignmentsForMarker(markerId: Long): List<Assignment> {
        val assignments: MutableList<Assignment> = arrayListOf()
        var page = 1
        val pageSize = 50
        var isEmpty = false
        while (!isEmpty) {
            try {
                val newAssignments = fetchAssignmentsForMarkerPaged(pageSize, page, markerId)
                page++
                assignments.addAll(newAssignments)
                if (newAssignments.size < pageSize) {
                    isEmpty = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
                "error during fetch ${e.message}".log(TAG)
                // Setting the flag, instead of rethrowing, is what turns a failure into a partial
                // result.
                isEmpty = true
            }
        }
        return assignments
    }

    /**
     * Throws APIException for unsuccessful responses. It returns an empty list when there is no
     * token.
     */
    @Throws(APIHandler.APIException::class)
    suspend fun fetchAssignmentsForMarkerPaged(
        pageSize: Int,
        page: Int,
        markerId: Long
    ): List<Assignment> {
        val assignments: MutableList<Assignment> = arrayListOf()
        val token = user.value?.token?.accessToken
        if (token != null) {
            val call = apiInterface.getAssignmentsForMarker(
                authorization = token.asAuthHeader(),
                markerId,
                page = page,
                per_page = pageSize,
                order = "created_at",
                direction = "desc",
                include = listOf("schedules", "place", "marker", "attachments", "report", "customer", "properties"),
                rand = Math.random()
            )
            val response = call.execute()
            if (!response.isSuccessful) throw APIHandler.APIException(call, response)
            val assignmentsParams = response.body()!!
            assignmentsParams.assignments.run {
                assignments.addAll(this)
            }
        }

        return assignments
    }

    /**
     * Collects all customer pages in blocks of 50. As with the place fetch, any exception from a
     * page reaches the caller and the earlier pages are lost.
     */
    suspend fun fetchAssignmentsForCustomer(customerId: Long): List<Assignment> {
        val assignments: MutableList<Assignment> = arrayListOf()
        var page = 1
        val pageSize = 50
        var isEmpty = false
        while (!isEmpty) {
            val newAssignments = fetchAssignmentsForCustomerPaged(pageSize, page, customerId)
            page++
            assignments.addAll(newAssignments)
            if (newAssignments.size < pageSize) {
                isEmpty = true
            }
        }
        return assignments
    }

    /**
     * A single customer id is sent as a one-element customerIds list. It throws APIException when
     * the response is not successful.
     */
    suspend fun fetchAssignmentsForCustomerPaged(
        pageSize: Int,
        page: Int,
        customerId: Long
    ): List<Assignment> {
        val assignments: MutableList<Assignment> = arrayListOf()
        val token = user.value?.token?.accessToken
        if (token != null) {
            val call = apiInterface.getAssignmentsForCustomer(
                authorization = token.asAuthHeader(),
                customerIds = listOf(customerId),
                page = page,
                per_page = pageSize,
                include = listOf("schedules", "place", "marker", "attachments", "report", "customer", "properties"),
                order = "created_at",
                direction = "desc"
            )
            val response = call.execute()
            if (!response.isSuccessful) throw APIHandler.APIException(call, response)
            val assignmentsParams = response.body()!!
            assignmentsParams.assignments.run {
                assignments.addAll(this)
            }
        }

        return assignments
    }

    /**
     * Callback version for a customer: one page, default size 100. callback gets the code, the
     * list and its size. Its include list leaves out properties, which the suspend customer fetch
     * asks for.
     */
    fun fetchAssignmentsForCustomer(
        customerId: Long,
        page: Int = 1,
        pageSize: Int = 100,
        callback: ((Int, Assignments?, Int) -> Unit)? = null,
        errorCallback: ((Errors, ErrorMessages?) -> Unit)? = null
    ) {
        val token = user.value?.token?.accessToken
        if (token != null) {
            val call = apiInterface.getAssignmentsForCustomer(
                authorization = token.asAuthHeader(),
                customerIds = listOf(customerId),
                page = page,
                per_page = pageSize,
                include = listOf("schedules", "place", "marker", "attachments", "report", "customer"),
                order = "created_at",
                direction = "desc"
            )
            // The same failure and response handling as the place callback version, but with a
            // three-argument callback.
            call.enqueue(object : Callback<AssignmentsParams> {
                override fun onFailure(call: Call<AssignmentsParams>, t: Throwable) {
                    (t as? HttpException)?.let { e ->
                        reportError(e.code(), call.request(), e.message, null)
                    }
                    t.message?.warn(TAG)
                    errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                }

                override fun onResponse(call: Call<AssignmentsParams>, response: Response<AssignmentsParams>) {
                    val errorMessages = response.errorBody()?.string()?.let { body ->
                        if (body.isNotBlank() && body != "null") {
                            try {
                                Gson().fromJson<ErrorMessages>(body, object : TypeToken<ErrorMessages>() {}.type)
                            } catch (e: Throwable) {
                                "Error: ${e.message}".log("JSON")
                                null
                            }
                        } else {
                            null
                        }
                    }
                    // As in the other callback methods, whether the success lambda or
                    // errorCallback runs is decided inside handleApiResponseCode.
                    handleApiResponseCode(call.request(), {
                        val assignmentsParams = response.body()
                        if (assignmentsParams != null) {
                            callback?.invoke(response.code(), assignmentsParams.assignments, assignmentsParams.assignments.size)
                        } else {
                            errorCallback?.invoke(Errors.REQUEST_FAILURE, errorMessages)
                        }
                    }, errorCallback, response.code(), errorMessages, null)
                }
            })
            // Returning here keeps the NOT_LOGGED_IN path only for calls that had no token.
            return
        }
        errorCallback?.invoke(Errors.NOT_LOGGED_IN, null)
    }

    /**
     * Fetches one assignment with a larger include list and blocks on execute(). A missing body or
     * an exception during execute() both give null, and nothing is written locally.
     */
    suspend fun fetchAssignment(id: Long): Assignment? {
        val token = user.value?.token?.accessToken
        val call = apiInterface.getAssignment(
            authorization = token!!.asAuthHeader(),
            id,
            listOf("properties", "observations", "dangers", "vehicle_recommendations", "marker_logs")
        )
        return try {
            call.execute().body() ?: return null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Fetches one assignment asynchronously. The include list is sent as the scopes argument. With
     * update true, the fetched copy is written with updateAssignmentBdd in a new IO coroutine that
     * is not awaited, so callback may run before the local write ends.
     */
    fun getAssignment(
        id: Long,
        update: Boolean = true,
        callback: ((Int, Assignment?) -> Unit)? = null,
        errorCallback: ((Errors, ErrorMessages?) -> Unit)? = null
    ) {
        val token = user.value?.token?.accessToken
        if (token != null) {
            // These names go to the API through its scopes parameter, not through an include
            // parameter.
            val includes = listOf("schedules", "place", "marker_logs", "observations", "dangers")
            val call = apiInterface.getAssignment(
                authorization = token.asAuthHeader(),
                id,
                scopes = includes
            )
            call.enqueue(object : Callback<Assignment> {
                override fun onFailure(call: Call<Assignment>, t: Throwable) {
                    (t as? HttpException)?.let { e ->
                        reportError(e.code(), call.request(), e.message, null)
                    }
                    t.message?.warn(TAG)
                    errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                }

                override fun onResponse(call: Call<Assignment>, response: Response<Assignment>) {
                    val errorMessages = response.errorBody()?.string()?.let { body ->
                        if (body.isNotBlank() && body != "null") {
                            try {
                                Gson().fromJson<ErrorMessages>(body, object : TypeToken<ErrorMessages>() {}.type)
                            } catch (e: Throwable) {
                                "Error: ${e.message}".log("JSON")
                                null
                            }
                        } else {
                            null
                        }
                    }
                    handleApiResponseCode(call.request(), {
                        val fetchedAssignment = response.body()
                        if (fetchedAssignment != null) {
                            if (update) {
                                // A new CoroutineScope is made each time, not tied to any
                                // lifecycle, so the write goes on even after the screen that asked
                                // for it has closed.
                                CoroutineScope(Dispatchers.IO).launch {
                                    updateAssignmentBdd(fetchedAssignment)
                                }
                            }
                            callback?.invoke(response.code(), fetchedAssignment)
                        } else {
                            errorCallback?.invoke(Errors.REQUEST_FAILURE, errorMessages)
                        }
                    }, errorCallback, response.code(), errorMessages, null)
                }
            })
            return
        }
        errorCallback?.invoke(Errors.NOT_LOGGED_IN, null)
    }

    /**
     * Writes the local copy first, on a new IO coroutine, whether or not a token exists. So even
     * when errorCallback gets NOT_LOGGED_IN, the local change has already been started. Only the
     * status and event are sent, and the returned server copy goes to callback and is not stored.
     */
    fun updateAssignment(
        assignment: Assignment,
        event: Event?,
        callback: ((Int, Assignment?) -> Unit)?,
        errorCallback: ((Errors, ErrorMessages?) -> Unit)?
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            updateAssignmentBdd(assignment)
        }

        val token = user.value?.token?.accessToken
        if (token != null) {
            // A null status is sent as INCOMING. The read and notified updates below use SCHEDULED
            // instead.
            val status = assignment.status ?: AssignmentStatus.INCOMING
            val assignmentEvent = AssignmentEvent(
                status,
                event
            )

            val assignmentParams = AssignmentParams(
                assignment = assignmentEvent
            )

            val call = apiInterface.updateAssignment(
                authorization = token.asAuthHeader(),
                assignment.id,
                assignmentParams
            )
            call.enqueue(object : Callback<Assignment> {
                override fun onFailure(call: Call<Assignment>, t: Throwable) {
                    (t as? HttpException)?.let { e ->
                        reportError(e.code(), call.request(), e.message, null)
                    }
                    t.message?.warn(TAG)
                    errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                }

                override fun onResponse(call: Call<Assignment>, response: Response<Assignment>) {
                    val errorMessages = response.errorBody()?.string()?.let { body ->
                        if (body.isNotBlank() && body != "null") {
                            try {
                                Gson().fromJson<ErrorMessages>(body, object : TypeToken<ErrorMessages>() {}.type)
                            } catch (e: Throwable) {
                                "Error: ${e.message}".log("JSON")
                                null
                            }
                        } else {
                            null
                        }
                    }
                    // The response is handled the same way as in the fetch methods, but the
                    // assignment returned by the server is only passed to callback.
                    handleApiResponseCode(call.request(), {
                        val updatedAssignment = response.body()
                        if (updatedAssignment != null) {
                            callback?.invoke(response.code(), updatedAssignment)
                        } else {
                            errorCallback?.invoke(Errors.REQUEST_FAILURE, errorMessages)
                        }
                    }, errorCallback, response.code(), errorMessages, null)
                }
            })
        } else {
            errorCallback?.invoke(Errors.NOT_LOGGED_IN, null)
        }
    }
    /**
     * The local update is awaited before the request is sent. Without a token it returns the input
     * unchanged, so the change stays local. With a token it returns the server's copy, or null
     * when the body is missing or execute() throws.
     */
    suspend fun updateAssignmentSync(
        assignment: Assignment,
        event: Event?
    ): Assignment? {
        updateAssignmentBdd(assignment)
        val token = user.value?.token?.accessToken
        if (token != null) {
            val status = assignment.status ?: AssignmentStatus.INCOMING
            val assignmentEvent = AssignmentEvent(
                status,
                event
            )

            val assignmentParams = AssignmentParams(
                assignment = assignmentEvent
            )

            val call = apiInterface.updateAssignment(
                authorization = token.asAuthHeader(),
                assignment.id,
                assignmentParams
            )
            // The local write above has already happened, so a null result means only the remote
            // update failed.
            return try {
                call.execute().body()
            } catch (e: Exception) {
                return null
            }
        } else {
            return assignment
        }
    }

    /**
     * Marks an assignment as read by sending its status and the current time as operatorReadAt
     * through the general update endpoint. Nothing is written locally, and the result only reaches
     * the callbacks.
     */
    fun assignmentRead(
        assignment: Assignment,
        callback: ((Int, Assignment?) -> Unit)? = null,
        errorCallback: ((Errors, ErrorMessages?) -> Unit)? = null
    ) {

        val token = user.value?.token?.accessToken
        if (token != null) {
            // The default status here is SCHEDULED, whereas updateAssignment falls back to
            // INCOMING.
            val status = assignment.status ?: AssignmentStatus.SCHEDULED
            val assignmentEvent = AssignmentEvent(
                    status,
            operatorReadAt = Date())

            val assignmentParams = AssignmentParams(
                assignment = assignmentEvent
            )

            val call = apiInterface.updateAssignment(
                authorization = token.asAuthHeader(),
                assignment.id,
                assignmentParams
            )
            call.enqueue(object : Callback<Assignment> {
                // Unlike the other failure handlers, reportError gets three arguments here, with
                // no trailing null.
                override fun onFailure(call: Call<Assignment>, t: Throwable) {
                    (t as? HttpException)?.let { e ->
                        reportError(e.code(), call.request(), e.message)
                    }
                    t.message?.warn(TAG)
                    errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                }

                override fun onResponse(call: Call<Assignment>, response: Response<Assignment>) {
                    val errorMessages = response.errorBody()?.string()?.let { body ->
                        if (body.isNotBlank() && body != "null") {
                            try {
                                Gson().fromJson<ErrorMessages>(body, object : TypeToken<ErrorMessages>() {}.type)
                            } catch (e: Throwable) {
                                "Error: ${e.message}".log("JSON")
                                null
                            }
                        } else {
                            null
                        }
                    }
                    handleApiResponseCode(call.request(), {
                        val updatedAssignment = response.body()
                        if (updatedAssignment != null) {
                            callback?.invoke(response.code(), updatedAssignment)
                        } else {
                            errorCallback?.invoke(Errors.REQUEST_FAILURE, errorMessages)
                        }
                    }, errorCallback, response.code(), errorMessages, null)
                }
            })
        } else {
            errorCallback?.invoke(Errors.NOT_LOGGED_IN, null)
        }
    }

    /**
     * Records a notification time: the current time as operatorNotifiedAt goes to its own
     * assignmentNotified endpoint rather than to updateAssignment. It does not update the local
     * store.
     */
    fun assignmentNotified(
        assignment: Assignment,
        callback: ((Int, Assignment?) -> Unit)? = null,
        errorCallback: ((Errors, ErrorMessages?) -> Unit)? = null
    ) {

        val token = user.value?.token?.accessToken
        if (token != null) {
            val status = assignment.status ?: AssignmentStatus.SCHEDULED
            val assignmentEvent = AssignmentEvent(
                    status,
            operatorNotifiedAt = Date()
            )

            val assignmentParams = AssignmentParams(
                assignment = assignmentEvent
            )

            // The body has the same shape as in assignmentRead, but the request goes to a
            // different endpoint method.
            val call = apiInterface.assignmentNotified(
                authorization = token.asAuthHeader(),
                assignment.id,
                assignmentParams
            )
            call.enqueue(object : Callback<Assignment> {
                override fun onFailure(call: Call<Assignment>, t: Throwable) {
                    (t as? HttpException)?.let { e ->
                        reportError(e.code(), call.request(), e.message, null)
                    }
                    t.message?.warn(TAG)
                    errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                }

                override fun onResponse(call: Call<Assignment>, response: Response<Assignment>) {
                    val errorMessages = response.errorBody()?.string()?.let { body ->
                        if (body.isNotBlank() && body != "null") {
                            try {
                                Gson().fromJson<ErrorMessages>(body, object : TypeToken<ErrorMessages>() {}.type)
                            } catch (e: Throwable) {
                                "Error: ${e.message}".log("JSON")
                                null
                            }
                        } else {
                            null
                        }
                    }
                    handleApiResponseCode(call.request(), {
                        val updatedAssignment = response.body()
                        if (updatedAssignment != null) {
                            callback?.invoke(response.code(), updatedAssignment)
                        } else {
                            errorCallback?.invoke(Errors.REQUEST_FAILURE, errorMessages)
                        }
                    }, errorCallback, response.code(), errorMessages, null)
                }
            })
        } else {
            errorCallback?.invoke(Errors.NOT_LOGGED_IN, null)
        }
    }

    /**
     * TAG is worked out on first use from the interface's Java class, so it holds
     * AssignmentsModule and is shared by every implementing class.
     */
    companion object {
        val TAG by lazy { AssignmentsModule::class.java.simpleName }
    }

}
