/*
 * Wraps the marker endpoints of the REST API and the local marker store for the view model. Every
 * network method reads the access token from user at call time and turns it into an authorization
 * header, so a user with a token must be set before any call. Results fetched from the server are
 * written to dataRepository, and fetchMarkers also merges them per place into markersByPlace.
 * fetchMarkersSync pages through fetchMarkersPagedSync until it gets a short page or passes the
 * limit. The vehicle recommendation methods make blocking calls and throw APIHandler.APIException
 * on the first failed response.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calmeno.mj_fleet.model.ErrorMessages
import com.calmeno.mj_fleet.model.entities.AddVehicleRecommendationRequest
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.MarkerCategory
import com.calmeno.mj_fleet.model.entities.MarkerLogResponse
import com.calmeno.mj_fleet.model.entities.MarkerParam
import com.calmeno.mj_fleet.model.entities.MarkerParamWrapper
import com.calmeno.mj_fleet.model.entities.Markers
import com.calmeno.mj_fleet.model.entities.User
import com.calmeno.mj_fleet.ui.items.WorkItem
import com.calmeno.mj_fleet.utils.Errors
import com.calmeno.mj_fleet.utils.asAuthHeader
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.verbose
import com.calmeno.mj_fleet.utils.warn
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

interface MarkersModule: APIHandler {
    /**
     * Markers per place id, filled only by fetchMarkers when a placeId is given; the map held here
     * is changed in place and then posted again.
     */
    val markersByPlace: MutableLiveData<MutableMap<Long, Markers>>
    /**
     * Paged work items whose data source getMarkers invalidates after it changes the repository
     * query.
     */
    val pagedMarkers: LiveData<PagedList<WorkItem>>
    /**
     * Signed-in user; its token's accessToken is read at every call, and a null token is treated
     * as not logged in.
     */
    val user: MutableLiveData<User?>

    /**
     * Creates a marker on the server with a blocking call and returns the id the server assigned,
     * so it must run off the main thread. The JSON string is built only for logging; a Gson
     * failure there is logged and the request is still sent with param. A missing token, or a
     * response without a body such as an error status, ends in a NullPointerException from the !!
     * operators.
     */
    fun addMarker(newMarker: Marker): Long {
        val param =  MarkerParamWrapper(newMarker.toMarkerParam())
        var json: String? = null
        try {
            val gson = Gson()
            json = gson.toJson(param, MarkerParamWrapper::class.java)
        } catch (e: Exception) {
            log("Error: ${e.message}", "JSON")
        }
        log("Marker: " + json, ReportsModule.TAG)
        val accessToken = user.value?.token?.accessToken
        assert(accessToken != null)

        val response = apiInterface.addMarker(
            accessToken?.asAuthHeader()!!,
            listOf("observations", "dangers", "geometry", "properties", "operational_constraints"),
            param
        )
            .execute().body()!!
        return response.marker.id
    }

    /**
     * Posts one request per vehicle recommendation of the marker, in list order; a null list sends
     * nothing. The first unsuccessful response throws APIHandler.APIException, so requests already
     * sent stay applied and the later ones are not sent.
     */
    @Throws(APIHandler.APIException::class)
    suspend fun addMarkerVehiculeRecommendations(marker: Marker) {
        val accessToken = user.value?.token?.accessToken
        assert(accessToken != null)
        val accessTokenAuthHeader = accessToken!!.asAuthHeader()

        marker.vehicleRecommendations?.forEach { recommendation ->
            val request = AddVehicleRecommendationRequest.fromVehicleRecommendation(recommendation, marker)
            val call = apiInterface.addVehickeRecommandation(accessTokenAuthHeader, request)
            val response = call.execute()
            if (!response.isSuccessful) {
                throw APIHandler.APIException(call, response)
            }
        }
    }

    /**
     * Returns the marker's logs, or null for an error status or for any exception during the
     * blocking call, including a missing body caught from the !! operator. A missing token throws
     * before the try, from accessToken!!.
     */
    suspend fun fetchMarkerLogs(markerId: Long): List<MarkerLogResponse>? {
        val accessToken = user.value?.token?.accessToken
        assert(accessToken != null)
        val response = apiInterface.getMarkerLogs(accessToken!!.asAuthHeader(), markerId)
        return try {
            val body = response.execute()
            if (body.isSuccessful) {
                body.body()!!.markerLogs
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }

    }

    /**
     * Fetches one page of markers asynchronously through Retrofit's enqueue, and results arrive
     * through callback or errorCallback. Without a token, only errorCallback with NOT_LOGGED_IN is
     * invoked. The latitude and longitude of location are sent separately, and zoom is sent as the
     * status parameter.
     */
    fun fetchMarkers(
        ids: List<String>? = null,
        fleetId: Long? = null,
        placeId: Long? = null,
        categories: List<MarkerCategory>? = null,
        zoom: Int? = null,
        search: String? = null,
        north: Double? = null,
        south: Double? = null,
        east: Double? = null,
        west: Double? = null,
        location: LatLng? = null,
        page: Int = 1,
        pageSize: Int = 100,
        radius: Double? = null,
        callback: ((code: Int, pageCount:Int, markers: Markers, totalCount:Int) -> Unit)? = null,
        errorCallback: ((error: Errors?, errorMessages: ErrorMessages?) -> Unit)? = null
    ) {
        val accessToken = user.value?.token?.accessToken
        if (accessToken != null) {
            // Empty or blank search text becomes null, the same as passing no search.
            val cleanedSearch = if (!(search.isNullOrBlank())) search else null
            apiInterface.getMarkers(
                authorization = accessToken.asAuthHeader(),
                references = ids,
                customerId = fleetId,
                placeId = placeId,
                category = categories?.map { it.value },
                status = zoom,
                search = cleanedSearch,
                neLatitude = north,
                swLatitude = south,
                neLongitude = east,
                swLongitude = west,
                latitude = location?.latitude,
                longitude = location?.longitude,
                radius = radius,
                include = listOf("properties", "observations", "dangers", "operational_constraints"),
                page = page,
                per_page = pageSize,
            ).enqueue(object: Callback<Markers> {
                // Transport failure: an HttpException is also reported with its code, then the
                // caller gets REQUEST_FAILURE with no messages.
                override fun onFailure(call: Call<Markers>, t: Throwable) {
                    (t as? HttpException)?.let {
                        reportError(it.code(), call.request(), it.message)
                    }
                    t.message?.let {
                        warn(it, TAG)
                    }
                    errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                }

                override fun onResponse(call: Call<Markers>, response: Response<Markers>) {
                    val errorBody: ResponseBody? = response.errorBody()
                    // Parses the error body into ErrorMessages. An empty or blank body, the
                    // literal "null", or unparseable JSON gives null. The body is read only once
                    // here because string() consumes it.
                    val errors: ErrorMessages? = if (errorBody != null) {
                        val json = errorBody.string()
                        if (!json.isNullOrBlank() && json != "null") {
                            val gson = Gson()
                            runCatching {
                                gson.fromJson<ErrorMessages>(json,
                                    object: TypeToken<ErrorMessages>() {}.type)
                            }.getOrElse { error ->
                                log("Error: ${error.message}", "JSON")
                                null
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }

                    // The parsed errors go to handleApiResponseCode as requestParams together with
                    // the status code; the block below stores and delivers the markers.
                    handleApiResponseCode(call.request(), {
                        val markers = response.body()
                        markers?.let {
                            // The database insert is launched in scope and is not awaited before
                            // the callback runs.
                            scope.launch { dataRepository.insert(markers) }
                            placeId?.let {
                                verbose("Adding ${markers.size} markers to place $it", TAG)
                                val map: MutableMap<Long, Markers> =
                                    markersByPlace.value ?: mutableMapOf()
                                // The first page for a place starts its entry and later pages
                                // append to it; for example, pages of 100 and 40 give 140 markers
                                // for that place.
                                if (!map.containsKey(it)) {
                                    map[it] = markers
                                } else {
                                    (map[it] as Markers?)?.addAll(markers)
                                }
                                val m = map[it] as List<Marker>?
                                verbose("${m?.size} markers for place $it", TAG)
                                markersByPlace.postValue(map)
                            }
                            // Pagination totals come from the response headers. A missing header
                            // gives 0, and a non-numeric one throws NumberFormatException.
                            val pageCount = response.headers().get("X-Pagination-Total-Pages")?.toInt() ?: 0
                            val totalCount = response.headers().get("X-Pagination-Total")?.toInt() ?: 0
                            if (callback != null) {
                                callback(response.code(), pageCount, markers, totalCount)
                                return@handleApiResponseCode
                            }
                        }
                        // Reached when the body is null or when no callback was given.
                        errorCallback?.invoke(Errors.MISSING_DATA, errors)
                    }, errorCallback, statusCode = response.code(), requestParams = errors)
                }
            }
            )
        } else {
            errorCallback?.invoke(Errors.NOT_LOGGED_IN, null)
        }
    }

    /**
     * Blocking fetch of a single page that returns an empty list when there is no token. An error
     * status leaves body() null, so the !! throws, and fetchMarkersSync catches that.
     */
    suspend fun fetchMarkersPagedSync(
        pageSize: Int,
        page: Int,
        ids: List<String>?,
        fleetId: Long?,
        placeId: Long?,
        categories: List<MarkerCategory>?,
        zoom: Int?,
        search: String?,
        north: Double?,
        south: Double?,
        east: Double?,
        west: Double?,
        location: LatLng?,
        radius: Double?,
        extraProps: List<String>?
    ): List<Marker> {
        val markers = ArrayList<Marker>()
        val accessToken = user.value?.token?.accessToken
        if (accessToken != null) {
            val cleanedSearch = if (!(search.isNullOrBlank())) search else null
                val response = apiInterface.getMarkers(
                    authorization = accessToken.asAuthHeader(),
                    references = ids,                                          // ids
                    customerId = fleetId,                                  // fleetId
                    placeId = placeId,                                  // placeId
                    category = categories?.map { it.value },          // categories
                    status = zoom,                                        // zoom
                    search = cleanedSearch,                             // search
                    neLatitude = north,                                      // north
                    swLatitude = south,                                      // south
                    neLongitude = east,                                        // east
                    swLongitude = west,                                        // west
                    latitude = location?.latitude,                      // lat
                    longitude = location?.longitude,                     // lon
                    radius = radius,                                    // radius
                    include = extraProps,                               // include
                    page = page,
                    per_page = pageSize,
                ).execute()
                val m = response.body()!!
                markers.addAll(m)
        }
        return markers
    }

    /**
     * Loops over pages of 50 starting at page 1 and concatenates them. It stops after a page
     * shorter than 50, or once more than limit markers are collected, so the result can exceed
     * limit: a limit of 120 stops after page 3 with 150 markers. Any exception returns null
     * instead of a partial list. With no token, the first page is empty and the result is an empty
     * list.
     */
    suspend fun fetchMarkersSync(
        ids: List<String>? = null,
        fleetId: Long? = null,
        placeId: Long? = null,
        categories: List<MarkerCategory>? = null,
        zoom: Int? = null,
        search: String? = null,
        north: Double? = null,
        south: Double? = null,
        east: Double? = null,
        west: Double? = null,
        location: LatLng? = null,
        radius: Double? = null,
        extraProps: List<String>? = listOf("properties", "observations", "dangers", "vehicle_recommendations"),
        limit: Int? = null
    ): List<Marker>? {
        val markers = ArrayList<Marker>()
        val pageSize = 50
        try {
            var page = 1
            var done = false
            do {
                val m = fetchMarkersPagedSync(pageSize, page, ids, fleetId, placeId, categories,
                    zoom, search, north, south, east, west, location, radius, extraProps)
                page++
                markers.addAll(m)
                done = done || (m.size < pageSize)
                done = done || (limit != null && markers.size > limit)
            } while (!done)
        } catch (e: Exception) {
            e.printStackTrace()
            log("error during fetch " + e.message, AssignmentsModule.TAG)
            return null
        }
        return markers
    }

    /**
     * Changes the repository's marker query, then invalidates the current data source so that
     * pagedMarkers loads again from it.
     */
    fun getMarkers(filter: String? = null,
                   customer: Customer? = null,
                   categories: List<MarkerCategory> = emptyList()
    ) {
        dataRepository.getMarkers(filter, customer, categories)
        this.pagedMarkers.value?.dataSource?.invalidate()
    }

    /**
     * Reads stored markers inside the given bounds, limit rows starting at offset, and returns
     * them as a new ArrayList.
     */
    suspend fun getMarkersFromDbSync(
        north: Double,
        south: Double,
        east: Double,
        west: Double,
        limit: Int,
        offset: Int
    ): ArrayList<Marker> {
        // The map passes its bounds' southwest then northeast corner, in this order.
        val res = dataRepository.getMarkers(
            latMin = north,
            latMax = south,
            lngMin = east,
            lngMax = west,
            limit = limit,
            offset = offset
        )
        return ArrayList(res)
    }

    /**
     * Awaits the repository's suspending insertSync, unlike the insert launched without waiting
     * after the network fetches.
     */
    suspend fun insertMarker(m: Marker) {
        dataRepository.insertSync(m)
    }

    /**
     * Same as insertMarker but for a whole Markers collection in one repository call.
     */
    suspend fun insertMarkers(mks: Markers) {
        dataRepository.insertSync(mks)
    }

    /**
     * Sends a marker update asynchronously and stores the returned marker locally before calling
     * callback. With no token, nothing is sent and neither callback runs. The try only catches
     * exceptions thrown while building or enqueuing the call; failures after that arrive in
     * onFailure.
     */
    fun updateMarker(id: Long,
                     markerParam: MarkerParam,
                     callback: ((code: Int, marker: Marker) -> Unit?)? = null,
                     errorCallback: ((error: Errors?, errorMessages: ErrorMessages?) -> Unit)? = null
    ) {
        val accessToken = user.value?.token?.accessToken
        if (accessToken != null) {
            try {
                apiInterface.updateMarker(accessToken.asAuthHeader(), id = id, include = listOf("observations", "dangers", "properties"), markerParam = markerParam).enqueue(object: Callback<Marker> {
                    override fun onFailure(call: Call<Marker>, t: Throwable) {
                        (t as? HttpException)?.let {
                            reportError(it.code(), call.request(), it.message)
                        }
                        t.message?.let {
                            warn(it, TAG)
                        }
                        errorCallback?.invoke(Errors.REQUEST_FAILURE, null)
                    }
    
                    override fun onResponse(call: Call<Marker>, response: Response<Marker>) {
                        handleApiResponseCode(call.request(), {
                            val marker = response.body()
                            marker?.let {
                                scope.launch { dataRepository.insert(it) }
                                if (callback != null) {
                                    callback(response.code(), it)
                                    return@handleApiResponseCode
                                }
                            }
                            // Reached when the body is null or when no callback was given; unlike
                            // fetchMarkers, no error messages are parsed here.
                            errorCallback?.invoke(Errors.MISSING_DATA, null)
                        }, errorCallback, statusCode = response.code())
                    }
                }
                )
            } catch (e: Exception) {
                warn("Error: " + e.message, TAG)
            }
        }
    }

    /**
     * Replaces the marker's recommendations on the server. It lists the existing ones by marker
     * id, deletes each of them, then posts the marker's current list. The list is fetched before
     * adding, so only the earlier recommendations are deleted. Any failed response throws
     * APIHandler.APIException, and steps already done are not rolled back.
     */
    @Throws(APIHandler.APIException::class)
    suspend fun updateMarkerVehiculeRecommendations(marker: Marker) {
        val accessToken = user.value?.token?.accessToken
        assert(accessToken != null)
        val accessTokenAuthHeader = accessToken!!.asAuthHeader()

        val call = apiInterface.getVehicleRecommandations(accessTokenAuthHeader, marker.id)
        val response = call.execute()
        if (response.isSuccessful) {
            val body = response.body()!!
            body.vehicleRecommendations.forEach { recommendation ->
                val call = apiInterface.removeVehicleRecommandation(accessTokenAuthHeader, recommendation.id)
                val response = call.execute()
                if (!response.isSuccessful) {
                    throw APIHandler.APIException(call, response)
                }
            }
            addMarkerVehiculeRecommendations(marker)
        } else {
            throw APIHandler.APIException(call, response)
        }
    }


    companion object {
        /**
         * Log tag, the simple class name of MarkersModule, computed on first use.
         */
        val TAG: String by lazy { MarkersModule::class.java.simpleName }
    }
}
