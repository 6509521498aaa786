/*
 * Shared API error handling for classes that supply an ApiInterface, a coroutine scope and a
 * DataRepository. handleApiResponseCode maps a known status code to an Errors value and passes it
 * to onError. For every mapped code except MAINTENANCE_MODE, it first records an ErrorReport; any
 * other code goes to onUnhandled instead. The reportError overloads turn an OkHttp Request into
 * its url, method and body text, then insert the report asynchronously in scope. APIException
 * carries the same request details for a failed Retrofit call.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import com.calmeno.mj_fleet.interfaces.ApiInterface
import com.calmeno.mj_fleet.model.DataRepository
import com.calmeno.mj_fleet.model.ErrorMessages
import com.calmeno.mj_fleet.model.ErrorReport
import com.calmeno.mj_fleet.model.ErrorType
import com.calmeno.mj_fleet.utils.APIResponse
import com.calmeno.mj_fleet.utils.Errors

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import okhttp3.Request

import okio.Buffer

import retrofit2.Call
import retrofit2.Response

interface APIHandler {
    val apiInterface: ApiInterface
    val scope: CoroutineScope
    val dataRepository: DataRepository

    /**
     * Return true if the errorcode has been handled
     */
    fun handleApiResponseCode(
        request: Request,
        onUnhandled: (() -> Unit)?,
        onError: ((error: Errors, requestParams: ErrorMessages?) -> Unit)?,
        statusCode: Int, requestParams: ErrorMessages? = null,
        idToStore: Long? = null,
        type: ErrorType = ErrorType.UNKNOWN
    ): Boolean {
        // Only the else branch clears this, so the result is false exactly when onUnhandled was
        // chosen, and true for every mapped code.
        var handled = true

        // Prefers the first entry of errors and falls back to error; for example, errors = ["name
        // missing"] with error = "bad" yields "name missing". The message is null when
        // requestParams is null.
        val message = (requestParams?.errors?.firstOrNull() ?: requestParams?.error)

        when (statusCode) {
            APIResponse.UNKNOWN.code -> {
                reportError(statusCode, request, message, id = idToStore, type = type)
                onError?.invoke(Errors.UNKNOWN, requestParams)
            }

            APIResponse.DENIED.code -> {
                reportError(statusCode, request, message, id = idToStore, type = type)
                onError?.invoke(Errors.NOT_LOGGED_IN, requestParams)
            }

            APIResponse.UNAUTHORIZED.code -> {
                reportError(statusCode, request, message, id = idToStore, type = type)
                onError?.invoke(Errors.NOT_ALLOWED, requestParams)
            }

            APIResponse.NOT_FOUND.code -> {
                reportError(statusCode, request, message, id = idToStore, type = type)
                onError?.invoke(Errors.NOT_FOUND, requestParams)
            }

            APIResponse.INVALID.code -> {
                reportError(statusCode, request, message, id = idToStore, type = type)
                onError?.invoke(Errors.MISSING_ARGUMENTS, requestParams)
            }

            // Maintenance mode reaches onError without writing an error report.
            APIResponse.MAINTENANCE_MODE.code -> {
                onError?.invoke(Errors.MAINTENANCE_MODE, requestParams)
            }

            APIResponse.TIMEOUT.code -> {
                reportError(statusCode, request, message, id = idToStore, type = type)
                onError?.invoke(Errors.TIMEOUT, requestParams)
            }

            APIResponse.SERVER_ERROR.code -> {
                reportError(statusCode, request, message, id = idToStore, type = type)
                onError?.invoke(Errors.SERVER_ERROR, requestParams)
            }

            else -> {
                // onError is not called for an unmapped code; only onUnhandled runs.
                onUnhandled?.invoke()
                handled = false
            }
        }
        return handled
    }


    /**
     * The report gets id 0 and the current time, and the insert runs in a coroutine launched in
     * scope. This call therefore returns before the row is written.
     */
    fun reportError(
        code: Int,
        url: String,
        method: String?,
        message: String?,
        body: String?,
        id: Long? = null,
        type: ErrorType = ErrorType.UNKNOWN
    ) {
        // Create error report
        val errorReport = ErrorReport(
            0,
            Date(),
            code,
            url,
            method,
            message,
            body,
            id,
            type,
        )
        // Insert error report to database
        scope.launch {
            dataRepository.insert(errorReport)
        }
    }

    fun reportError(
        code: Int,
        request: Request,
        message: String?,
        id: Long? = null,
        type: ErrorType = ErrorType.UNKNOWN
    ) {
        val url = request.url.toString()
        val method = request.method
        // Read the request body, null if it cannot be read
        val body = try {
            // The body is written into an okio Buffer and decoded as UTF-8. A request without a
            // body gives an empty string, and any exception while writing gives null.
            val copy = request.newBuilder().build()
            val buffer = Buffer()
            copy.body?.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: Exception) {
            null
        }
        reportError(
            code,
            url,
            method,
            message,
            body,
            id = id,
            type = type
        )
    }

    class APIException(
        val code: Int?,
        message: String?,
        val endpoint: String,
        val method: String,
        val body: String?,
        type: ErrorType = ErrorType.UNKNOWN
    ) :
        Exception(message) {
        /**
         * Builds the exception from a Retrofit call. code and message come from the response and
         * are null when response is null. The request body text is read the same way as in
         * reportError, and type keeps its default.
         */
        constructor(call: Call<*>, response: Response<*>?) : this(
            response?.code(), response?.message(),
            call.request().url.toString(),
            call.request().method,
            call.request()?.let { request ->
                try {
                    val copy = request.newBuilder().build()
                    val buffer = Buffer()
                    copy.body?.writeTo(buffer)
                    buffer.readUtf8()
                } catch (e: Exception) {
                    null
                }
            }
        )
    }
}
