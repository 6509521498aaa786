/*
 * Handles the result of a Retrofit call that returns a Device. A failure is reported to the model
 * when it is an HTTP error, then its message is logged and errorCallback gets REQUEST_FAILURE with
 * no messages. A response first has any error body parsed into ErrorMessages. It then goes to
 * model.handleApiResponseCode together with a block that passes the status to callback, or reports
 * MISSING_DATA with those messages when the body or callback is missing.
 */
package com.calmeno.mj_fleet.viewmodel

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calmeno.mj_fleet.model.ErrorMessages
import com.calmeno.mj_fleet.model.entities.Device
import com.calmeno.mj_fleet.utils.Errors
import com.calmeno.mj_fleet.utils.warn
import okio.Buffer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

internal class MainViewModelPushTokenCallback(
    private val errorCallback: ((Errors, ErrorMessages?) -> Unit)?,
    private val model: MainViewModel,
    private val callback: ((Int) -> Unit)?
) : Callback<Device> {
    override fun onFailure(call: Call<Device>, t: Throwable) {
        (t as? HttpException)?.let {
            model.reportError(
                it.code(),
                call.request().url.toString(),
                call.request().method,
                it.message,
                call.request()?.let { rq ->
                    try {
                        // Writes the rebuilt request's body into an okio Buffer as UTF-8 text; any
                        // exception while writing gives null instead.
                        val copyRq = rq.newBuilder().build()
                        val buffer = Buffer()
                        copyRq.body?.writeTo(buffer)
                        buffer.readUtf8()
                    } catch (e: Exception) {
                        null
                    }
                }
            )
        }
        // A throwable with a null message is not logged.
        t.message?.run {
            warn(this, MainViewModel.TAG)
        }
        errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
    }

    override fun onResponse(call: Call<Device>, response: Response<Device>) {
        // OkHttp's string() consumes the body stream, so the body is read once here and the text
        // is reused.
        val errorBody: String? = response.errorBody()?.string()
        // An empty, blank or literal "null" body gives no ErrorMessages; for example "  " yields
        // null without calling Gson.
        val token = if (errorBody == null || errorBody.isBlank() || errorBody == "null") null
        else {
            try {
                val gson = Gson()
                // The TypeToken supplies the target type to Gson; malformed JSON is logged under
                // the "JSON" tag and becomes null instead of throwing.
                val tkType = object : TypeToken<ErrorMessages>() {}.type
                gson.fromJson<ErrorMessages>(errorBody, tkType)
            } catch (e: Throwable) {
                Log.e("JSON", "Error: ${e.message}")
                null
            }
        }
        // The status code, errorCallback and parsed messages go to handleApiResponseCode along
        // with the success block, so whether the block runs depends on that method.
        model.handleApiResponseCode(call.request(), {
            if (response.body() != null) {
                // A present body with no callback is still reported as MISSING_DATA.
                if (callback != null) {
                    callback.invoke(response.code())
                } else errorCallback?.invoke(Errors.MISSING_DATA, token)
            } else errorCallback?.invoke(Errors.MISSING_DATA, token)
        }, errorCallback, response.code(), token)
    }
}
