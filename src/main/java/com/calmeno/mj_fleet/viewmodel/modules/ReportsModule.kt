/*
 * Sends an assignment's report data to the server through apiInterface, and authenticates each
 * request with the access token from the user LiveData. Creating a marker log, updating a report
 * and uploading an attachment each call execute. They return the new id or Attachment from the
 * body and turn an unsuccessful response into an APIHandler.APIException. Deleting an attachment
 * enqueues its call instead and reports back only through the optional callbacks. The JSON built
 * in the first two methods is only logged, because each request builds its own parameter object.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.calmeno.mj_fleet.model.ErrorMessages
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.model.entities.MarkerLog
import com.calmeno.mj_fleet.model.entities.MarkerLogParam
import com.calmeno.mj_fleet.model.entities.ReportParams
import com.calmeno.mj_fleet.model.entities.ReportUpdate
import com.calmeno.mj_fleet.model.entities.User
import com.calmeno.mj_fleet.utils.Errors
import com.calmeno.mj_fleet.utils.asAuthHeader
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.warn
import com.calmeno.mj_fleet.utils.StringFormatter
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

interface ReportsModule : APIHandler {
    companion object {
        val TAG by lazy { "ReportsModule" }
    }

    val user: MutableLiveData<User?>

    /**
     * Returns the server id of the new marker log. If param is null, jsonLog stays null and
     * "Marker Log: null" is logged. A null user, token or access token makes the !! throw
     * NullPointerException before any request is sent.
     */
    fun createMarkerLog(assignment: Assignment, markerLog: MarkerLog): Long {
        val param = MarkerLogParam.fromMarkerLog(markerLog, assignment)
        val jsonLog = param?.let {
            try {
                Gson().toJson(param, MarkerLogParam::class.java)
            } catch (e: Exception) {
                StringFormatter.logError("Error: ", e.message, "JSON")
                null
            }
        }
        TAG.let { tag -> log("Marker Log: $jsonLog", tag) }
        TAG.let { tag -> markerLog.log(tag) }

        val call = apiInterface.createMarkerLog(
            authorization = user.value?.token?.accessToken!!.asAuthHeader(),
            markerLogParam = MarkerLogParam.fromMarkerLog(markerLog, assignment)
        )
        // execute blocks the calling thread until the response arrives. A non-2xx status is
        // wrapped, together with its call, in APIException instead of being returned.
        val response = call.execute()
        if (response.isSuccessful)
            return response.body()!!.id
        else
            throw APIHandler.APIException(call, response)
    }

    /**
     * Requires assignment.report to be non-null, or the !! throws. The value returned is the id of
     * the report in the response body, not the assignment id sent as the path id.
     */
    fun updateReport(assignment: Assignment): Long {
        TAG.let { tag -> info("Saving report: ${assignment.id}", tag) }
        TAG.let { tag -> info("Saving report (marker logs = ${assignment.report?.markerLogs?.size})", tag) }

        val param = ReportParams(ReportUpdate.fromReport(assignment.report!!, assignment.type))
        val jsonLog = try {
            Gson().toJson(param, ReportParams::class.java)
        } catch (e: Exception) {
            StringFormatter.logError("Error: ", e.message, "JSON")
            null
        }
        TAG.let { tag -> log("Report: $jsonLog", tag) }

        val call = apiInterface.updateReport(
            authorization = user.value?.token?.accessToken!!.asAuthHeader(),
            id = assignment.id,
            reportParams = ReportParams(ReportUpdate.fromReport(assignment.report!!, assignment.type))
        )
        val response = call.execute()
        if (response.isSuccessful)
            return response.body()!!.report!!.id
        else
            throw APIHandler.APIException(call, response)
    }


    /**
     * Uploads the file at path as the multipart field attachment[file], with the file's own name
     * as the filename. The file is not read until the request body is written during execute.
     * Needs a logged-in user with a token.
     */
    suspend fun addReportAttachmentSync(assignment: Assignment, path: String): Attachment {
        val file = File(path)
        val parsedMediaType = "multipart/form-data".toMediaTypeOrNull()
        val filePart = file.asRequestBody(parsedMediaType)

        val body = MultipartBody.Part.createFormData(
            "attachment[file]",
            file.name,
            filePart
        )

        val call = apiInterface.addReportAttachment(
            authorization = user.value!!.token!!.accessToken.asAuthHeader(),
            id = assignment.id,
            parts = body
        )
        val response = call.execute()
        if (response.isSuccessful)
            return response.body()!!
        else
            throw APIHandler.APIException(call, response)
    }

    fun deleteReportAttachment(
        assignment: Assignment,
        attachmentId: Long,
        callback: ((code: Int) -> Unit)? = null,
        errorCallback: ((error: Errors, errorMessages: ErrorMessages?) -> Unit)? = null
    ) {
        // With no access token nothing is sent and neither callback runs. A transport failure
        // reports REQUEST_FAILURE. On a response, handleApiResponseCode receives the status code,
        // the success branch and errorCallback. The success branch calls callback with the code
        // only when the body is non-null and a callback was given, and otherwise reports
        // MISSING_DATA.
        user.value?.token?.accessToken?.let {
            apiInterface.removeReportAttachment(
                authorization = it.asAuthHeader(),
                assignmentId = assignment.id,
                id = attachmentId
            ).enqueue(object : Callback<Attachment> {
                override fun onFailure(call: Call<Attachment>, t: Throwable) {
                    if (t is HttpException) reportError(t.code(), call.request(), t.message)
                    t.message?.let { msg -> warn(msg, TAG) }
                    errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                }
                override fun onResponse(call: Call<Attachment>, response: Response<Attachment>) {
                    handleApiResponseCode(call.request(), {
                        if (response.body() != null && callback != null) callback(response.code())
                        else errorCallback?.invoke(Errors.MISSING_DATA, null)
                    }, errorCallback, response.code())
                }
            })
        }
    }
}
