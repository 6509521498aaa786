package com.calmeno.mj_fleet.services

import android.location.Location
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.interfaces.PreferencesManager
import com.calmeno.mj_fleet.model.ErrorMessages
import com.calmeno.mj_fleet.model.ErrorReport
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.Place
import com.calmeno.mj_fleet.utils.Errors
import com.calmeno.mj_fleet.utils.NetworkLiveData
import com.calmeno.mj_fleet.utils.error
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.warn
import com.calmeno.mj_fleet.viewmodel.MainViewModel
import com.calmeno.mj_fleet.viewmodel.modules.SchemaModule
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class SyncService(val application: MJFleetApplication) : LifecycleOwner {
    companion object {
        val TAG by lazy { SyncService::class.java.simpleName }
        /**
         * Held in the companion, so one flag is shared by every instance.
         */
        private var isSyncing = false

    }

    private var shouldStopMarkersFetching = false

    private var syncMessage : String? = null
    private var syncMessageDetail : String? = null

    private val mDispatcher = ServiceLifecycleDispatcher(this)

    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var userPosition: LatLng? = null
    private var syncingCustomers = MutableStateFlow(false)
    private var syncingPlaces = MutableStateFlow(false)

    interface SyncServiceNotifier

    enum class VehicleDeclarationStatus {
        UNKNOWN, DECLARED, NOT_DECLARED
    }

    private val vehicleDeclarationStatus = MutableLiveData(VehicleDeclarationStatus.UNKNOWN)

    private val mPreferencesManager: PreferencesManager by lazy {
        PreferencesManager.getInstance(application)
    }

    private var cachedReportsToSave: MutableList<Assignment> = mutableListOf()
    val mViewModel: MainViewModel by lazy { MainViewModel(application) }
    private val schemaModule: SchemaModule by lazy { SchemaModule(mViewModel) }

    override fun getLifecycle(): Lifecycle {
        return mDispatcher.lifecycle
    }

    private val locationCallback: LocationCallback by lazy {
        object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Update the state when location changes
                locationResult.lastLocation?.let {
                    onLocationChanged(it)
                }

            }
        }
    }

    val shouldGoToLogin = MutableLiveData(false)
    private val networkState = MutableLiveData(true)
    private var syncErrors = MutableLiveData<List<ErrorReport>>(mutableListOf())
    private val syncing = MutableLiveData(false)
    val hostReachable = MutableLiveData(true)
    /**
     * Turning this false ends the reachability loop after its current wait.
     */
    private var shouldCheckReachability = true

    private val messageVisibility = MutableLiveData(View.VISIBLE)
    private val statusContent = MutableLiveData("")
    private val messageBackgroundColorRes = MutableLiveData(R.color.primaryColor)
    private val messageIconRes = MutableLiveData(R.drawable.ic_wifi_on)
    private var notifier: SyncServiceNotifier? = null

    init {
        loadPreferences()

        // An active observer keeps user live, so sources that load only while observed can fill
        // user.value, which fetchVehicles reads.
        mViewModel.user.observe(this) { }

        NetworkLiveData.observe(this) {
            networkState.postValue(it)
        }
        lifecycleScope.launch(Dispatchers.IO) {
            checkHostReachabilityForEver()
        }

        startLocationUpdate()
        // Sequential in one coroutine, so the cache of reports is filled before the first sync
        // runs.
        lifecycleScope.launch(Dispatchers.IO) {
            fetchReportsToSave()
            syncEverything()
        }
    }

    /**
     * Blocks its thread until shouldCheckReachability turns false, probing the server every 5
     * seconds; a probe can add up to 10 seconds of connect time.
     */
    private fun checkHostReachabilityForEver()= runBlocking {
        log("Start host reachability watcher", TAG)
        updateStatusContent()

        while(shouldCheckReachability) {
            // With no server URI the probe is skipped but the 5-second wait still runs.
            mPreferencesManager.getApiServerUri().value?.let {
                try {
                    val reachable = isReachable(it, 10*1000)
                    // A sync starts only on a change to reachable, not on every successful probe.
                    val changed = hostReachable.value != reachable
                    hostReachable.postValue(reachable)
                    if(reachable && changed) {
                        syncEverything()
                    }
                    updateStatusContent()
                } catch (e: Exception) {
                }
            }
            delay(5000)
        }
    }

    private suspend fun fetchReportsToSave() {
        log("fetchReportsToSave", TAG)
        // Clearing first makes each call replace the cache rather than append to it.
        cachedReportsToSave.clear()
        cachedReportsToSave.addAll(mViewModel.getAssignmentsToSave())
        info("Found ${cachedReportsToSave.size} reports to save", TAG)

        cachedReportsToSave.forEach { a ->
            info("Found ${cachedReportsToSave.size} reports to save ${a.id}", TAG)
            info("cachedReportsToSave=${a.report?.markerLogs?.size}", "BUG")
        }
    }

    /**
     * A null location keeps the last known position.
     */
    private fun onLocationChanged(location: Location?) {
        if (location != null) {
            userPosition = LatLng(location.latitude, location.longitude)
        }
    }

    /**
     * Pages until a short page returns, e.g. limit 50: offset 0 full, offset 50 gets 20, stop.
     * limit must be above zero, or an empty page equals it.
     */
    internal fun fetchVehicles(limit: Int, offset: Long) {
        // A missing user or token, or a pending login, falls through to the warning below.
        mViewModel.user.value?.let { user ->
            user.token ?: return@let
            if (shouldGoToLogin.value != true) {

                if (hostReachable.value != true) {
                    warn("Server not reachable. Vehicles refresh canceled.", TAG)
                    return
                }

                mViewModel.fetchVehicles(
                    "Agency", offset, limit,
                    { vehicles ->
                        // Fetch the next page while full pages come back
                        if (vehicles.size == limit) {
                            fetchVehicles(limit, offset + limit)
                        }
                    },
                    { error: Errors, errors: ErrorMessages?  ->
                        warn("Fetching vehicles complete with error: ${errors?.errors?.firstOrNull() ?: error}", TAG)
                        // Other errors are only logged and end paging.
                        if (error == Errors.NOT_LOGGED_IN) {
                            shouldGoToLogin.postValue(true)
                        }
                    })
                return
            }
        }
        warn("User not logged in", TAG)
    }

    /**
     * Empty on missing preferences, a blank value, the literal "null" Gson writes for a null list,
     * or unparsable JSON.
     */
    private fun getPlacesToSave(): List<Place> {

        val sharedPreferences = mPreferencesManager.getPreferences()
            ?: return emptyList()
        val placesJson = sharedPreferences.getString("places", null)
        if (placesJson.isNullOrBlank() || placesJson == "null") {
            return emptyList()
        }
        val gson = Gson()
        return try {
            val t = object : TypeToken<List<Place>>() {
            }.type
            gson.fromJson(placesJson, t) ?: emptyList()
        } catch (e: Throwable) {
            error("Error: ${e.message}", "JSON")
            emptyList()
        }
    }



    /**
     * Only HTTP 200 counts as reachable; redirects and other statuses give false. A malformed URL
     * is an IOException and also gives false.
     */
    private fun isReachable(address: String, timeout: Int): Boolean {
        return try {
            val url = URL(address)
            val connection = url.openConnection() as java.net.HttpURLConnection
            connection.connectTimeout = timeout // Set timeout
            // connectTimeout bounds only connecting, not waiting for the response.
            connection.responseCode == java.net.HttpURLConnection.HTTP_OK
        } catch (e: IOException) {
            Log.e(TAG, "Error testing connectivity", e)
            false
        }
    }

}
