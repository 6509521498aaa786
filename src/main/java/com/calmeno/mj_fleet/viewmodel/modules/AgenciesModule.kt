/*
 * Loads the agency list from the API for the signed-in user and keeps it locally. fetchAgencies
 * reads the access token from user, sends the request asynchronously, and resolves it through
 * handleApiResponseCode or the failure path. A successful body is written both to dataRepository
 * and to mPreferencesManager before the caller's callback receives the HTTP status. Every failure
 * reaches errorCallback with an Errors value, plus parsed server messages when the error body has
 * them.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calmeno.mj_fleet.interfaces.PreferencesManager
import com.calmeno.mj_fleet.model.ErrorMessages
import com.calmeno.mj_fleet.model.entities.AgenciesParams
import com.calmeno.mj_fleet.model.entities.User
import com.calmeno.mj_fleet.utils.Errors
import com.calmeno.mj_fleet.utils.asAuthHeader
import com.calmeno.mj_fleet.utils.warn
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

interface AgenciesModule : APIHandler {
    companion object {
        val TAG by lazy {
            "AgenciesModule"
        }
    }

    val user: MutableLiveData<User?>
    val mPreferencesManager: PreferencesManager

    fun fetchAgencies(
        callback: ((Int) -> Unit)? = null,
        errorCallback: ((Errors, ErrorMessages?) -> Unit)? = null
    ) {
        // With no token, errorCallback gets NOT_LOGGED_IN and no request is sent; the trailing
        // Unit lets the return work even when errorCallback is null.
        val bearer = user.value?.token?.accessToken ?: return errorCallback?.invoke(
            Errors.NOT_LOGGED_IN,
            null
        ) ?: Unit
        val call: Call<AgenciesParams> = apiInterface.getAgencies(bearer.asAuthHeader())

        call.enqueue(object : Callback<AgenciesParams> {
            override fun onResponse(
                call: Call<AgenciesParams>,
                response: Response<AgenciesParams>
            ) {
                // Parse the error body, if any, as server error messages
                val backUpErrorMessages = response.errorBody()?.string()?.takeIf {
                    // A blank body or the literal text "null" yields no messages instead of a
                    // parse attempt.
                    it.isNotBlank() && it != "null"
                }?.let {
                    // Malformed JSON is logged and treated as having no messages.
                    try {
                        Gson().fromJson<ErrorMessages>(
                            it,
                            object : TypeToken<ErrorMessages>() {}.type
                        )
                    } catch (e: Throwable) {
                        Log.e("JSON", "Error: ${e.message}")
                        null
                    }
                }
                handleApiResponseCode(
                    call.request(),
                    {
                        response.body()?.let {
                            // The database insert runs in a coroutine, so preferences and callback
                            // are updated without waiting for it.
                            scope.launch {
                                dataRepository.insert(it.agencies)
                            }
                            mPreferencesManager.agencies = it.agencies
                            callback?.invoke(response.code())
                        } ?:errorCallback?.invoke(Errors.MISSING_DATA,
                            backUpErrorMessages)
                    },
                    errorCallback,
                    statusCode = response.code(),
                    requestParams = backUpErrorMessages
                )
            }

            override fun onFailure(call: Call<AgenciesParams>, t: Throwable) {
                (t as? HttpException)?.let {
                    reportError(it.code(), call.request(), it.message)
                }
                t.message?.warn(TAG)
                errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
            }

        })
    }
}
