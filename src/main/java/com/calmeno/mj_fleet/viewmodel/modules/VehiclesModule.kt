/*
 * Wraps the backend's vehicle and vehicle status endpoints. Each method reads the access token
 * from the user LiveData, builds a Retrofit call through apiInterface with that token as the auth
 * header, and sends it. The enqueued methods send transport failures to errorCallback as
 * REQUEST_FAILURE. HTTP responses go through handleApiResponseCode, whose success block gives the
 * body to callback, or reports MISSING_DATA when the body is null. Fetched status pages are
 * published through vehicleStatuses, fetched vehicles are stored through dataRepository, and
 * fetchVehicleStatusesSync returns its page directly to the caller.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calmeno.mj_fleet.model.ErrorMessages
import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.model.entities.User
import com.calmeno.mj_fleet.model.entities.VehicleList
import com.calmeno.mj_fleet.model.entities.VehicleStatus
import com.calmeno.mj_fleet.model.entities.VehicleStatusList
import com.calmeno.mj_fleet.model.entities.VehicleStatusParam
import com.calmeno.mj_fleet.utils.Errors
import com.calmeno.mj_fleet.utils.asAuthHeader
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.warn
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Implementers provide the user whose token authorizes every request and the LiveData that
 * receives fetched status pages.
 */
interface VehiclesModule: APIHandler{

    /**
     * A null user, token or access token means no request is built; some methods then report
     * NOT_LOGGED_IN.
     */
    val user: MutableLiveData<User?>
    /**
     * Only fetchVehicleStatuses writes here, and it replaces the whole value with the latest page.
     */
    val vehicleStatuses: MutableLiveData<VehicleStatusList>

    /**
     * Creates a status from the VehicleStatusParam wrapper. Without an access token nothing is
     * sent and neither callback runs.
     */
    fun addVehicleStatus(status: VehicleStatus, callback: ((Int, VehicleStatus) -> Unit)?, errorCallback: ((Errors, ErrorMessages?) -> Unit)?) {

        user.value?.token?.accessToken?.let {
            val params = VehicleStatusParam(status)
            val call = apiInterface.addVehicleStatus(it.asAuthHeader(), params)
            val request = call.request()
            // call.request() builds the request without sending it, so the serialized body can be
            // logged before enqueue.
            log(request.bodyToString(), TAG)

            call.enqueue(object: Callback<VehicleStatus> {

                // If the throwable is an HttpException, its status code is reported with the
                // request. Any message is logged as a warning, and the caller only gets
                // REQUEST_FAILURE with no server messages.
                override fun onFailure(call: Call<VehicleStatus>, t: Throwable) {

                    (t as? HttpException)?.let { e -> reportError(e.code(), call.request(), e.message) }
                    t.message?.let { warn(it, TAG) }
                    errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                }
                override fun onResponse(call: Call<VehicleStatus>, response: Response<VehicleStatus>) {
                    // The status code goes to handleApiResponseCode along with the success block.
                    // When that block runs, a present body reaches callback with the code, and a
                    // null body becomes MISSING_DATA.
                    handleApiResponseCode(call.request(), {
                        response.body()?.let { callback?.invoke(response.code(), it) }
                            ?: run { errorCallback?.invoke(Errors.MISSING_DATA, null) }
                    }, errorCallback, response.code())
                }
            })
        }
    }

    /**
     * Uploads one file to the status identified by vsId. Both callbacks default to null, so a
     * caller can fire and forget. A missing token is reported as NOT_LOGGED_IN.
     */
    fun addVehicleStatusAttachment(vsId: Long, filePath: String, callback: ( (Int, Attachment) -> Unit)? = null, errorCallback: ( (Errors, ErrorMessages?) -> Unit)? = null) {

        user.value?.token?.accessToken?.let { token ->
            val file = File(filePath)
            // The body reads from the file at filePath when the request is sent, not here.
            val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            // MultipartBody.Part is used to send also the actual file name
            val body = MultipartBody.Part.createFormData("attachment[file]", file.name, requestFile)
            val call = apiInterface.addVehicleStatusAttachment(token.asAuthHeader(), vsId, body)

            call.enqueue(object: Callback<Attachment> {

                override fun onFailure(call: Call<Attachment>, t: Throwable) {

                    (t as? HttpException)?.let { e -> reportError(e.code(), call.request(), e.message) }
                    t.message?.let { warn(it, TAG) }
                    errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                }
                override fun onResponse(call: Call<Attachment>, response: Response<Attachment>) {
                    handleApiResponseCode(call.request(), {
                        response.body()?.let { callback?.invoke(response.code(), it) }
                            ?: run { errorCallback?.invoke(Errors.MISSING_DATA, null) }
                    }, errorCallback, response.code())
                }
            })
        } ?: run { errorCallback?.invoke(Errors.NOT_LOGGED_IN, null) }
    }

    /**
     * Fetches one page in the caller's coroutine. perPage defaults to 50. With no token the result
     * is an empty list.
     */
    suspend fun fetchVehicleStatusesSync(page: Int, perPage: Int = 50): List<VehicleStatus> {

        log("fetchVehicleStatusesSync", TAG)

        // asd makes the return value non-null in every case: it stays empty unless the response
        // holds a status list.
        val asd = mutableListOf<VehicleStatus>()
        val list = user.value?.token?.accessToken?.let {
            val response = apiInterface.getVehicleStatuses(it.asAuthHeader(), page, perPage).execute()

            // execute() blocks the calling thread until the response arrives. A null body, for
            // example on an error status, yields an empty list.
            response.body()?.vehicleStatuses
        }
        list?.let(asd::addAll)
        return asd
    }

    /**
     * Fetches a page of statuses, 3 per page by default. The data is posted to vehicleStatuses
     * rather than passed to callback, which only receives the status code.
     */
    fun fetchVehicleStatuses(page: Int, perPage: Int = 3, callback: ((Int) -> Unit)? = null, errorCallback: ((Errors, ErrorMessages?) -> Unit)? = null) {

        log("fetchVehicleStatuses", TAG)

        user.value?.token?.accessToken?.let {
            val call = apiInterface.getVehicleStatuses(it.asAuthHeader(), page, perPage)
            call.enqueue(object : Callback<VehicleStatusList> {
                override fun onFailure(call: Call<VehicleStatusList>, t: Throwable) {

                    (t as? HttpException)?.let { e -> reportError(e.code(), call.request(), e.message) }
                    t.message?.let { warn(it, TAG) }
                    errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                }

                override fun onResponse(call: Call<VehicleStatusList>, response: Response<VehicleStatusList>) {
                    val gson = Gson()
                    var errorString: ErrorMessages? = null

                    // The error body is parsed into ErrorMessages before the code is checked, so
                    // server messages can go along with MISSING_DATA or to handleApiResponseCode.
                    // For example, an error body of "{}" yields an empty ErrorMessages, and "null"
                    // yields null.
                    response.errorBody()?.string()?.let { error ->
                        val obj = try {
                            // Blank bodies and the literal text "null" are skipped, so they never
                            // reach Gson.
                            if (error.isNotBlank() && error != "null")
                                gson.fromJson<ErrorMessages>(error, object : TypeToken<ErrorMessages>() {}.type)
                            else
                                null
                        } catch (err: Throwable) {
                            // Malformed JSON is logged under the "JSON" tag and treated as having
                            // no messages, so a bad error body does not throw out of the callback.
                            log("Error: ${err.message}", "JSON")
                            null
                        }
                        errorString = obj
                    }

                    handleApiResponseCode(call.request(), {
                        response.body()?.let {
                            // postValue can be called from any thread; observers get the value
                            // later on the main thread.
                            vehicleStatuses.postValue(it)
                            callback?.invoke(response.code())
                        } ?: run { errorCallback?.invoke(Errors.MISSING_DATA, errorString) }
                    }, errorCallback, response.code(), errorString)
                }
            })
        } ?: run { errorCallback?.invoke(Errors.NOT_LOGGED_IN, null) }
    }

    /**
     * Fetches one page of vehicles for the given owner. callback receives the status code and the
     * total page count.
     */
    fun fetchVehicles(ownerType: String, ownerId: Long, page: Int, callback: ((Int, Int) -> Unit)?, errorCallback: ((Errors, ErrorMessages?) -> Unit)?) {

        user.value?.token?.accessToken?.let {
            // Requests the "attachments" include and a fixed page size of 100.
            val call =
                apiInterface.getVehicles(it.asAuthHeader(), ownerType, ownerId, listOf("attachments"), page, 100)


            call.enqueue(object : Callback<VehicleList> {
                override fun onFailure(call: Call<VehicleList>, t: Throwable) {

                    (t as? HttpException)?.let { e -> reportError(e.code(), call.request(), e.message) }
                    t.message?.let { warn(it, TAG) }
                    errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                }

                override fun onResponse(call: Call<VehicleList>, response: Response<VehicleList>) {
                    val gson = Gson()
                    var errorString: ErrorMessages? = null

                    response.errorBody()?.string()?.let { error ->
                        val obj = try {
                            if (error.isNotBlank() && error != "null")
                                gson.fromJson<ErrorMessages>(error, object : TypeToken<ErrorMessages>() {}.type)
                            else
                                null
                        } catch (err: Throwable) {
                            log("Error: ${err.message}", "JSON")
                            null
                        }
                        errorString = obj
                    }

                    handleApiResponseCode(call.request(), {
                        response.body()?.let {

                            log("Found ${it.vehicles.size} vehicle(s)", TAG)
                            // The page count comes from a response header. A header of "4" gives
                            // 4, and a missing header gives 0.
                            val totalPages = response.headers()["X-Pagination-Total-Pages"]?.toInt() ?: 0

                            // launch returns at once, so callback below can run before the insert
                            // has finished.
                            scope.launch {

                                dataRepository.insert(it)
                            }

                            callback?.invoke(response.code(), totalPages)
                        } ?: run { errorCallback?.invoke(Errors.MISSING_DATA, errorString) }
                    }, errorCallback, response.code(), errorString)
                }
            })
        } ?: run { errorCallback?.invoke(Errors.NOT_LOGGED_IN, null) }
    }

    /**
     * Sends the change to the status whose id is status.id. As with addVehicleStatus, a missing
     * token means nothing is sent and no callback runs.
     */
    fun updateVehicleStatus(status: VehicleStatus, callback: ((Int, VehicleStatus) -> Unit)?, errorCallback: ((Errors, ErrorMessages?) -> Unit)?) {

        user.value?.token?.accessToken?.let {
            val params = VehicleStatusParam(status)
            val call = apiInterface.updateVehicleStatus(it.asAuthHeader(), status.id, params)

            call.enqueue(object: Callback<VehicleStatus> {

                override fun onFailure(call: Call<VehicleStatus>, t: Throwable) {

                    (t as? HttpException)?.let { e -> reportError(e.code(), call.request(), e.message) }
                    t.message?.let { warn(it, TAG) }
                    errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                }
                override fun onResponse(call: Call<VehicleStatus>, response: Response<VehicleStatus>) {
                    handleApiResponseCode(call.request(), {
                        response.body()?.let { callback?.invoke(response.code(), it) }
                            ?: run { errorCallback?.invoke(Errors.MISSING_DATA, null) }
                    }, errorCallback, response.code())
                }
            })
        }
    }

    companion object {
        /**
         * Computed on first use as the interface's simple name, "VehiclesModule", and shared as
         * the log tag by every method.
         */
        val TAG by lazy { VehiclesModule::class.java.simpleName }
    }
}
