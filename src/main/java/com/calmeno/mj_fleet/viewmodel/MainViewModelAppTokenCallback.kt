/*
 * Handles the result of a Retrofit call that returns an OAuthToken. On a response with a body, it
 * stores that body in model.token as a Token marked "client_credentials", logs it and passes the
 * HTTP status to callback. On failure, HTTP errors are first reported to the model with the
 * request's URL, method and body text, and then errorCallback gets REQUEST_FAILURE.
 */
package com.calmeno.mj_fleet.viewmodel

import com.calmeno.mj_fleet.model.entities.OAuthToken
import com.calmeno.mj_fleet.model.entities.Token
import com.calmeno.mj_fleet.utils.Errors
import com.calmeno.mj_fleet.utils.info
import okio.Buffer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

internal class MainViewModelAppTokenCallback(
    private val errorCallback: ((Errors) -> Unit)?,
    private val model: MainViewModel,
    private val callback: ((Int) -> Unit)?
) : Callback<OAuthToken> {
    override fun onFailure(call: Call<OAuthToken>, t: Throwable) {
        // Only HttpException failures are reported with status details; other throwables go
        // straight to the error callback below.
        if (t is HttpException) {
            t.let {
                model.reportError(
                    it.code(),
                    call.request().url.toString(),
                    call.request().method,
                    it.message,
                    call.request()?.let { rq ->
                        try {
                            // The body is written from a request rebuilt through newBuilder into
                            // an okio Buffer and read back as UTF-8; any exception gives null body
                            // text instead of aborting the report.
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
        }
        // Runs for every failure, whether or not it was reported.
        errorCallback?.invoke(Errors.REQUEST_FAILURE)
    }

    override fun onResponse(call: Call<OAuthToken>, response: Response<OAuthToken>) {
        // A null body sets no token and signals REQUEST_FAILURE to errorCallback.
        response.body()?.run {
            // Overwrites model.token's current value with the new application token.
            model.token.value = Token(this, "client_credentials")
            info("Application token received", MainViewModel.TAG)
            // With no callback, a successful body triggers nothing further and errorCallback is
            // not called.
            if (callback != null) callback.invoke(response.code())
        } ?: errorCallback?.invoke(Errors.REQUEST_FAILURE)
    }
}
