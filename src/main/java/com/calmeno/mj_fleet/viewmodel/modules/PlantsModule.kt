/*
 * Fetches the plant list for the logged-in user with an asynchronous Retrofit call, then sends the
 * result three ways. A coroutine on scope stores it in dataRepository, the plants LiveData
 * receives it, and the caller's callback gets the HTTP status code. Each failure reaches
 * errorCallback as an Errors value, along with parsed server messages when the error body holds
 * them.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calmeno.mj_fleet.model.ErrorMessages
import com.calmeno.mj_fleet.model.entities.Plants
import com.calmeno.mj_fleet.model.entities.PlantsParams
import com.calmeno.mj_fleet.model.entities.User
import com.calmeno.mj_fleet.utils.Errors
import com.calmeno.mj_fleet.utils.asAuthHeader
import com.calmeno.mj_fleet.utils.warn
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

interface PlantsModule : APIHandler {

    companion object {
        val TAG: String by lazy { "PlantsModule" }
    }


    val user: MutableLiveData<User?>

    val plants: MutableLiveData<Plants?>

    fun fetchPlants(callback: ((code: Int) -> Unit)? = null, errorCallback: ((errorType: Errors, errorMessages: ErrorMessages?) -> Unit)? = null) {
        // Without an access token no request is sent, and errorCallback gets NOT_LOGGED_IN.
        user.value?.token?.accessToken?.let { token ->
            this.apiInterface.getPlants(token.asAuthHeader()).enqueue(object : Callback<PlantsParams> {
                override fun onResponse(call: Call<PlantsParams>, response: Response<PlantsParams>) {
                    val errorBody = response.errorBody()
                    // The error body is read once, before any branching, because reading it
                    // consumes the stream. Blank text or the literal "null" gives no messages, and
                    // malformed JSON is logged and also gives null.
                    val errorMessages = errorBody?.string()?.let {
                        if (it.isNotBlank() && it != "null") {
                            val gson = Gson()
                            try {
                                gson.fromJson<ErrorMessages>(it, object : TypeToken<ErrorMessages>() {}.type)
                            } catch (e: Throwable) {
                                Log.e("JSON", "Error: ${e.message}")
                                null
                            }
                        } else {
                            null
                        }
                    }
                    // This receives the status code, errorCallback as onError, and the parsed
                    // messages. onUnhandled holds the success path.
                    handleApiResponseCode(call.request(), onUnhandled = {
                        response.body()?.let {
                            this@PlantsModule.scope.launch {
                                this@PlantsModule.dataRepository.insert(it.plants)
                            }
                            // The LiveData update and the callback do not wait for the insert
                            // launched just above to finish.
                            this@PlantsModule.plants.postValue(it.plants)
                            callback?.invoke(response.code())
                        } ?: run {
                            // A response without a body is reported as MISSING_DATA.
                            errorCallback?.invoke(Errors.MISSING_DATA, errorMessages)
                        }
                    },
                            onError = errorCallback,
                            statusCode = response.code(),
                            requestParams = errorMessages)

                }

                // HttpExceptions are also reported with their status code. Every failure is logged
                // and ends in REQUEST_FAILURE with no messages.
                override fun onFailure(call: Call<PlantsParams>, t: Throwable) {
                    (t as? HttpException)?.let { e ->
                        this@PlantsModule.reportError(e.code(), call.request(), e.message)
                    }

                    t.message?.warn(TAG)
                    errorCallback?.invoke(Errors.REQUEST_FAILURE, null)

                }

            })

        } ?: run {

            errorCallback?.invoke(Errors.NOT_LOGGED_IN, null)
        }

    }
}
