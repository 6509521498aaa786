package com.calmeno.mj_fleet.services

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.model.ErrorReport
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.Contacts
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.CustomerParam
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.Markers
import com.calmeno.mj_fleet.model.entities.Place
import com.calmeno.mj_fleet.model.entities.User
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.isSameDay
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.warn
import com.calmeno.mj_fleet.viewmodel.MainViewModel
import com.calmeno.mj_fleet.viewmodel.modules.SchemaModule
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SyncService(val application: MJFleetApplication) : LifecycleOwner {

    var userPosition: LatLng? = null
    /**
     * Drives the lifecycle that lifecycleScope is bound to. Coroutines launched here are cancelled
     * when that lifecycle is destroyed.
     */
    private val mDispatcher = ServiceLifecycleDispatcher(this)
    internal var syncingCustomers: MutableStateFlow<Boolean> = MutableStateFlow(false)
    internal var syncingPlaces: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val vehicleDeclarationStatus: MutableLiveData<VehicleDeclarationStatus> = MutableLiveData()
    private var cachedReportsToSave: List<Assignment> = emptyList()
    val mViewModel: MainViewModel by lazy { MainViewModel(application) }
    /**
     * The same MainViewModel instance seen as a SchemaModule. The first access to either property
     * creates it.
     */
    internal val schemaModule: SchemaModule by lazy { mViewModel }
    val shouldGoToLogin: MutableLiveData<Boolean> = MutableLiveData()
    var syncErrors: MutableLiveData<List<ErrorReport>> = MutableLiveData()
    val syncing: MutableLiveData<Boolean> = MutableLiveData()
    val hostReachable: MutableLiveData<Boolean> = MutableLiveData()
    val messageVisibility: MutableLiveData<Int> = MutableLiveData()
    val statusContent: MutableLiveData<String> = MutableLiveData()
    val messageBackgroundColorRes: MutableLiveData<Int> = MutableLiveData()
    val messageIconRes: MutableLiveData<Int> = MutableLiveData()

    override val lifecycle: Lifecycle
        get() = mDispatcher.lifecycle

    internal fun getString(id: Int): String = application.getString(id)

    companion object {
        val TAG: String by lazy { SyncService::class.java.simpleName }
    }

    enum class VehicleDeclarationStatus { UNKNOWN, DECLARED, NOT_DECLARED }

    fun addCustomerToCustomersToSave(parentId: Long, customer: CustomerParam, contacts: Contacts) {
        // Rebuilds and rewrites the whole stored list. Existing entries keep their order, the new
        // one goes last, and duplicates are not checked.
        val list = ArrayList<CustomerToSave>()
        list.addAll(getCustomersToSave())
        list.add(CustomerToSave(parentId, customer, contacts))
        setCustomersToSave(list)
    }

    fun addMarkerToMarkersToSave(marker: Marker) {
        val list = ArrayList<Marker>()
        list.addAll(getMarkersToSave())
        list.add(marker)
        setMarkersToSave(list)
    }

    fun addPlace(place: Place) {
        val list = ArrayList<Place>()
        list.addAll(getPlacesToSave())
        list.add(place)
        setPlacesToSave(list)
    }

    fun addReportToReportsToSave(assignment: Assignment) {
        updateUserLocation()
        // Flagged before the write so the stored row is marked pending.
        assignment.toSave = true
        // Persist the report locally, reload the pending reports, then sync everything
        lifecycleScope.launch(Dispatchers.IO) {
            mViewModel.updateAssignmentBdd(assignment)
            fetchReportsToSave()
            syncEverything()
        }
    }

    /**
     * The returned Boolean is the result of Job.start(), not of any fetch. Callers do not wait for
     * the vehicles to arrive.
     */
    fun fetchAllVehiclesAsync(): Boolean = lifecycleScope.async {
        mViewModel.agencies
            .filter { it.operator }
            .forEach { agency ->
                info("Fetch all vehicles for agency ${agency.id}", TAG)
                fetchVehicles(1, agency.id)
            }
    }.start()

    suspend fun fetchNearbyMarkers(
        latitude: Double?,
        longitude: Double?,
        latitudeDelta: Double?,
        longitudeDelta: Double?,
        customer: Customer?,
        inspectionType: Int
    ): Markers? {
        log("Fetching nearby markers", TAG)
        val list = mViewModel.fetchMarkersSync(
            customerId = customer?.id,
            latitude = latitude, longitude = longitude,
            latitudeDelta = latitudeDelta, longitudeDelta = longitudeDelta,
            inspectionType = inspectionType
        )
        // A null result skips both the insert and the timestamp, so the last fetch time only moves
        // after markers were fetched.
        if (list == null) {
            log("No markers fetched", TAG)
            return null
        }
        log("Inserting nearby markers", TAG)
        val markers = Markers(list)
        mViewModel.insertMarkers(markers)
        // Stored as epoch milliseconds.
        setLastMarkerFetch(Date().time)
        log("Done fetching nearby markers", TAG)
        return markers
    }

    fun getCustomersToSave(): List<CustomerToSave> {
        // Preferences that are not loaded yet read the same as nothing stored.
        val preferences = mPreferencesManager.preferences ?: return emptyList()
        var list: List<CustomerToSave>? = null
        val string = preferences.getString("customers", null)
        // Blank or "null" JSON means nothing is stored
        if (!string.isNullOrBlank() && string != "null") {
            try {
                // Unparsable JSON is logged and read as an empty list. A following add then stores
                // a list holding only the new entry.
                list = Gson().fromJson(string, object : TypeToken<List<CustomerToSave>>() {}.type)
            } catch (e: Throwable) {
                warn("Error: ${e.message}", "JSON")
            }
        }
        return list ?: emptyList()
    }

    fun getMarkersToSave(): List<Marker> {
        val preferences = mPreferencesManager.preferences ?: return emptyList()
        var list: List<Marker>? = null
        val string = preferences.getString("cached_markers", null)
        // Blank or "null" JSON means nothing is stored
        if (!string.isNullOrBlank() && string != "null") {
            try {
                list = Gson().fromJson(string, object : TypeToken<List<Marker>>() {}.type)
            } catch (e: Throwable) {
                warn("Error: ${e.message}", "JSON")
            }
        }
        return list ?: emptyList()
    }

    /**
     * Checks the last loaded list of pending reports, which is empty until the first reload.
     */
    fun isAssignmentRefreshing(id: Long): Boolean = cachedReportsToSave.find { it.id == id } != null

    /**
     * A missing date reads as 0, the epoch, which is never today. Without a stored date, only an
     * in-memory DECLARED status counts as done.
     */
    fun isVehicleDeclarationDone() =
        isSameDay(Date((mPreferencesManager.preferences?.getLong("last_vehicle_declaration_date", 0L)) ?: 0L), Date()) ||
                vehicleDeclarationStatus.value == VehicleDeclarationStatus.DECLARED

    fun loadPreferences() {
        mPreferencesManager.loadPreferences { preferences ->
            if (preferences != null) {
                val string = preferences.getString("user", null)
                if (string != null) {
                    try {
                        // A blank or "null" string, or a parse failure, leaves the current user
                        // and token untouched.
                        val user: User? = if (!string.isBlank() && string != "null") {
                            try {
                                Gson().fromJson<User>(string, object : TypeToken<User>() {}.type)
                            } catch (e: Throwable) {
                                warn("Error: ${e.message}", "JSON")
                                null
                            }
                        } else null
                        if (user != null) {
                            val token = user.token
                            // Only whether a token exists is logged, never its value.
                            info("User token: ${if (token?.accessToken != null) "<hidden>" else null}", TAG)
                            mViewModel.user.value = user
                            mViewModel.token.value = user.token
                            mViewModel.holdUserData()
                        }
                    } catch (e: Exception) {
                        warn("Error: $e", TAG)
                        warn("Error: $string", TAG)
                    }
                }
            }
        }
    }

    fun markVehicleStatusAsDeclared() {
        // postValue allows calls from any thread. The value reaches observers on the main thread.
        vehicleDeclarationStatus.postValue(VehicleDeclarationStatus.DECLARED)
        val preferences = mPreferencesManager.preferences
        // Without loaded preferences, the declaration only lives in memory for this process.
        if (preferences != null) {
            val editor = preferences.edit()
            editor.putLong("last_vehicle_declaration_date", Date().time)
            // apply() writes in the background, so a read straight after this call sees the new
            // date, but the disk write may still be pending.
            editor.apply()
        }
    }
}
