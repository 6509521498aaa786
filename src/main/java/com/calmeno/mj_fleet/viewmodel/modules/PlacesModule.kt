/*
 * Default methods that read, fetch and store places through a shared API interface and a local
 * repository, built on APIHandler. Reads come from the local DAO as a Flow, as LiveData within a
 * bounding box, or as a one-shot list. Writes first go to the server with the access token from
 * `user`, and each returned record is then stored locally. fetchPlacesSync walks the server's
 * pages and keeps each page in the database as it arrives. getPlaceContacts is asynchronous and
 * reports through callbacks. The other network calls block the thread they run on.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calmeno.mj_fleet.model.ErrorMessages
import com.calmeno.mj_fleet.model.entities.Contacts
import com.calmeno.mj_fleet.model.entities.Place
import com.calmeno.mj_fleet.model.entities.PlaceParam
import com.calmeno.mj_fleet.model.entities.PlaceParamUpdate
import com.calmeno.mj_fleet.model.entities.Places
import com.calmeno.mj_fleet.model.entities.User
import com.calmeno.mj_fleet.utils.Errors
import com.calmeno.mj_fleet.utils.asAuthHeader
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.logError
import com.calmeno.mj_fleet.utils.warn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import java.util.Date

// Handles place CRUD actions

interface  PlacesModule : APIHandler {
    /**
     * Source of the access token for every request: with no token, fetches give an empty list,
     * getPlaceContacts reports NOT_LOGGED_IN, and addPlace and updatePlace throw on the `!!`.
     */
    val user : MutableLiveData<User?>  //user of app

    companion object {
        val TAG by lazy {
            "PlacesModule"
        }
    }

    fun getFlowPlaces ( ) : Flow<List<Place>> {
        return dataRepository.mDao.flowPlaces
    }


    /**
     * Runs a blocking `execute()` on the caller's thread. A missing token yields an empty list,
     * which fetchPlacesSync reads as the last page. A null body throws, and fetchPlacesSync
     * catches that.
     */
    suspend fun fetchPlacesPagedSync(pageSize : Int, page : Int) : List<Place>{
        log("fetching places page $page", TAG)
        val res = ArrayList<Place>()
        val token = user.value?.token?.accessToken
        token?.let {
            res.addAll(
                apiInterface.getPlaces(asAuthHeader(token),
                    page = page,
                    per_page = pageSize, include = listOf("contacts","assignments_count","observations","dangers")).execute().body()!!)
        }
        return res
    }


    /**
     * Pages are requested until one comes back shorter than pageSize. For example, with 92 places
     * the pages hold 40, 40 and 12, so three requests are made. With exactly 80, a third request
     * returns 0 and ends the loop.
     */
    suspend fun fetchPlacesSync(preferences : SharedPreferences) : List<Place> {
        log("Starging fetchCustomersSync", TAG)
        val res = ArrayList<Place>()
        val pageSize = 40
        var page = 1
        var end = false
        try {

            while (!end) {
                val coursesPaged = fetchPlacesPagedSync(pageSize, page)
                page++
                res.addAll(coursesPaged)
                if (coursesPaged.size < pageSize) {
                    end = true
                }

                // Each page is stored as soon as it arrives, so pages fetched before a failure
                // stay in the database.
                insertPlaces(Places(coursesPaged))
            }

        } catch (e : Exception) {

            e.printStackTrace()

            log("error during fetch ${e.message}", AssignmentsModule.TAG)

            // On any failure the partial result is thrown away and every stored place is returned
            // instead, and the update timestamp below is not written.
            res.clear()
            res.addAll(getPlacesFromDb())
            return res
        }
        // On success update updateDate for places
        preferences.edit {
            // Epoch milliseconds, written only after every page was fetched and stored.
            putLong("last_places_update", Date().time)
        }
        log("Done fetchCustomersSync (${res.size} customumers found)", CustomersModule.TAG)
        return res
    }

    /**
     * On success, callback receives the HTTP status, the place with its contacts filled in, and
     * the total page count from the X-Pagination-Total-Pages header, or 0 if that header is
     * missing.
     */
    fun getPlaceContacts(
        place: Place,
        page  : Int = 1,
        callback: ((Int, Place, Int) -> Unit)? = null,
        errorCallback : ((Errors, ErrorMessages?) -> Unit)? = null
    ) {
        val token = user.value?.token?.accessToken
        if (token == null) {
            errorCallback?.invoke(Errors.NOT_LOGGED_IN,null)
            return
        }
        apiInterface.getPlaceContacts(asAuthHeader(token),place.id, page).enqueue(object : Callback<Contacts> {


            override fun onFailure(call: Call<Contacts>, t: Throwable) {
                (t as? HttpException)?.let { // if error is HTTP error
                    reportError(it.code(),call.request(), it.message)
                }
                t.message?.let { warn(message = it, TAG) } // log error to logcat

                errorCallback?.invoke(Errors.REQUEST_FAILURE,null)
            }

            override fun onResponse(call: Call<Contacts>, response: Response<Contacts>) {

                // handle /errorResponse body (for status code 400 and other bad request status codes )
                val errorResponse = response.errorBody()?.string()?.let { errBodyString ->
                    // convert string (json) into object
                    val gson = Gson()
                    // A blank body or the literal text "null" gives no error object. JSON that
                    // fails to parse is logged and also gives null.
                    fun errorBody(): ErrorMessages? {
                        return if (errBodyString.isBlank() || errBodyString == "null") {
                            null
                        } else {
                            fun jsonError(): ErrorMessages? {
                                return try {
                                    gson.fromJson<ErrorMessages>(
                                        errBodyString,
                                        object : TypeToken<ErrorMessages>() {}.type
                                    )

                                } catch (e: Throwable) {
                                    logError("JSON", "Error: ${e.message}")
                                    null
                                }
                            }
                            jsonError()
                        }
                    }
                    errorBody()
                }

                // Passes the success branch, errorCallback, the status code and the parsed error
                // body to handleApiResponseCode.
                handleApiResponseCode (call.request(), {
                    response.body()?.run {
                        place.contacts = this
                        // The insert runs in a launched coroutine, so callback may fire before the
                        // place is stored.
                        scope.launch {
                            dataRepository.insert(place)
                        }
                        val lastPage = response.headers()["X-Pagination-Total-Pages"]?.toInt() ?: 0
                        callback?.invoke(response.code(),place,lastPage)?: errorCallback?.invoke(
                            Errors.MISSING_DATA,errorResponse)
                    } ?: errorCallback?.invoke(Errors.MISSING_DATA,errorResponse)

                },errorCallback,response.code(),errorResponse)

            }
        })
    }

    fun getPlaces(
        bbLatTop:Double,
        bbLngTop:Double,
        bbLatBottom:Double,
        bbLngBottom:Double,
        searchPattern:String?
    ) : LiveData<List<Place>> {
        // Gives the repository's LiveData for the box bounded by the two corners, filtered by
        // searchPattern when it is not null.
        return dataRepository.getPlaces(bbLatTop, bbLngTop, bbLatBottom, bbLngBottom, searchPattern)
    }

    suspend fun getPlacesFromDb() : Places {
        val res = dataRepository.mDao.allPlaces
        return Places(res)
    }

    suspend fun insertPlaces(places: Places) {
        dataRepository.insertSync(places)
    }

    suspend fun addPlace(place : Place) : Long {
        // This JSON is only logged. The request body below is built again from a fresh
        // toPlaceParam().
        val jsonObject = place.toPlaceParam()?.run {
            try {
                Gson().toJson(this, PlaceParam::class.java)        //serialize place param to JSON string
            } catch (e : Exception) {
                logError("JSON", "Error: ${e.message}")
                null
            }
        }
        log("Sending place : $jsonObject", TAG)

        val token =  user.value?.token?.accessToken!!
        val addCall = apiInterface.addPlace(asAuthHeader(token),PlaceParamUpdate(place.toPlaceParam()))
        val response = addCall.execute()

        // A non-success status throws APIException carrying the call and response. Otherwise the
        // created place is stored and its server-assigned id is returned.
        return if (!response.isSuccessful) {
            throw APIHandler.APIException(addCall,response)
        } else {
            dataRepository.insert(response.body()!!)
            response.body()!!.id
        }
    }

   suspend fun updatePlace(place: Place) : Place {

        val update = PlaceParamUpdate(place.toPlaceParam())
        val jsonObject =  try {
            Gson().toJson(update, PlaceParamUpdate::class.java)        //serialize place update to JSON string
        } catch (e : Exception) {
            logError("JSON", "Error: ${e.message}")
            null
        }
        log("Sending place : $jsonObject", TAG)

        val token =  user.value?.token?.accessToken!!
        // Asks for the same embedded data as the paged fetch, so the stored record matches what a
        // full sync would store. The status code is not checked, and an empty body throws on `!!`.
        val updateList = apiInterface.updatePlace(asAuthHeader(token),place.id,listOf("contacts","assignments_count","observations","dangers"),update).execute().body()!!
        dataRepository.insert(updateList) //Save to my local database
        return updateList
    }
}
