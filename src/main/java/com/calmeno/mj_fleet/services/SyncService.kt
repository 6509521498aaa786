/*
 * Keeps the app's offline work in step with the server. Customers, markers and places wait as JSON
 * lists in shared preferences, and reports wait as assignments flagged toSave; all are later
 * uploaded with their attachments. Construction starts a lifecycle, restores the stored user,
 * polls server reachability every five seconds, starts location updates and triggers a first full
 * sync. syncEverything runs the schema, vehicle-declaration, report, marker, place and customer
 * steps in that order, and a call made while a run is in progress returns early. Failures go into
 * syncErrors, stay queued, and reach the status banner through updateStatusContent.
 */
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
import com.calmeno.mj_fleet.model.ErrorType
import com.calmeno.mj_fleet.model.entities.Attachments
import com.calmeno.mj_fleet.model.entities.Dangers
import com.calmeno.mj_fleet.model.entities.NoteType
import com.calmeno.mj_fleet.model.entities.Observation
import com.calmeno.mj_fleet.utils.isNotNullOrEmpty
import com.calmeno.mj_fleet.utils.verbose
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.MarkerLog
import com.calmeno.mj_fleet.viewmodel.modules.APIHandler
import com.calmeno.mj_fleet.model.entities.Observations
import com.calmeno.mj_fleet.utils.isSameDay
import com.calmeno.mj_fleet.utils.setList
import java.util.Date
import com.calmeno.mj_fleet.model.entities.Places
import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.model.entities.MarkerLogL4Key
import com.calmeno.mj_fleet.model.entities.Contacts
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.CustomerParam
import com.calmeno.mj_fleet.model.entities.Markers
import com.calmeno.mj_fleet.model.entities.User
import kotlinx.coroutines.async
import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.calmeno.mj_fleet.model.entities.NewAssignment
import com.calmeno.mj_fleet.model.entities.Role
import java.util.ArrayList
import com.calmeno.mj_fleet.model.Event
import com.calmeno.mj_fleet.model.entities.AssignmentStatus
import com.calmeno.mj_fleet.model.entities.Campaign
import com.calmeno.mj_fleet.ui.BaseActivity
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope

class SyncService(val application: MJFleetApplication) : LifecycleOwner {
    companion object {
        /**
         * Log tag for every message here, taken from the class's simple name.
         */
        val TAG by lazy { SyncService::class.java.simpleName }
        /**
         * Lives in the companion object, so one flag is shared by every SyncService instance;
         * syncEverything sets it before its steps and clears it in its finally block.
         */
        private var isSyncing = false // locking to avoid multiple sync[Everything] in parallel

    }

    /**
     * MarkersListActivity sets this through its property; setShouldStopMarkersFetching sets it too.
     */
    @set:JvmName("assignShouldStopMarkersFetching")
    var shouldStopMarkersFetching = false

    /**
     * Label of the current sync step shown in the banner. updateStatusContent prints
     * syncMessageDetail only when this is non-null.
     */
    private var syncMessage : String? = null
    /**
     * Second line under syncMessage, such as which kind of attachment is uploading. Every change
     * of the main message resets it to null.
     */
    private var syncMessageDetail : String? = null

    /**
     * Drives this object's Lifecycle so it can act as a LifecycleOwner for LiveData observers and
     * lifecycleScope without being an Android Service.
     */
    private val mDispatcher = ServiceLifecycleDispatcher(this)

    /**
     * Set by startLocationUpdate only when fine-location permission is granted;
     * startLocationUpdate treats a non-null value as already started, so while it stays null a
     * later call tries again.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Latest known position, written by onLocationChanged; null until a first fix arrives.
     */
    var userPosition: LatLng? = null
    /**
     * True while syncCustomers runs. It is reset in a finally block, so observers see false even
     * when the step throws.
     */
    internal var syncingCustomers = MutableStateFlow(false)

    /**
     * A [MutableStateFlow] used to monitor if the place synchronisation is running or not.
     */
    internal var syncingPlaces: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Has no members; the notifier property holds the one instance set through setNotifier or its
     * setter.
     */
    interface SyncServiceNotifier

    /**
     * Stays UNKNOWN until syncVehicleDeclaration completes without an exception.
     * mustShowVehicleDeclaration refuses to show the dialog while the status is UNKNOWN or
     * DECLARED.
     */
    enum class VehicleDeclarationStatus {
        UNKNOWN, DECLARED, NOT_DECLARED
    }

    // MARK: - Custom Data Classes

    data class CustomerToSave(
        val id: Long,
        val params: CustomerParam,
        val contacts: Contacts
    ) : Serializable

    /**
     * Starts at UNKNOWN on every construction. syncVehicleDeclaration and
     * markVehicleStatusAsDeclared post to it from background threads.
     */
    val vehicleDeclarationStatus = MutableLiveData(VehicleDeclarationStatus.UNKNOWN)

    /**
     * Fetched on first use. Its preferences hold the stored user and the JSON queues of customers,
     * markers and places.
     */
    internal val mPreferencesManager: PreferencesManager by lazy {
        PreferencesManager.getInstance(application)
    }

    /**
     * In-memory copy of the assignments returned by getAssignmentsToSave. fetchReportsToSave
     * replaces it as a whole, and isAssignmentRefreshing looks ids up in it.
     */
    private var cachedReportsToSave: MutableList<Assignment> = mutableListOf()
    /**
     * Created lazily on first access and owned by this service. Every network and database call in
     * this class goes through it.
     */
    val mViewModel: MainViewModel by lazy { MainViewModel(application) }
    /**
     * Built lazily on top of mViewModel; syncSchemas calls it to fetch and store schemas.
     */
    internal val schemaModule: SchemaModule by lazy { SchemaModule(mViewModel) }

    /**
     * Required by LifecycleOwner. observe(this) and lifecycleScope both read this lifecycle, which
     * init moves to the started state.
     */
    override fun getLifecycle(): Lifecycle {
        return mDispatcher.lifecycle
    }


    /**
     * Resolves a string resource through the application, because this class is not a Context.
     */
    internal fun getString(id: Int): String = application.getString(id)

    /**
     * Passes the most recent location of each result batch to onLocationChanged; a result without
     * a lastLocation is ignored.
     */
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

    /**
     * Posted true when fetchVehicles gets NOT_LOGGED_IN. While it is true, syncEverything,
     * uploadReports and saveMarkers return early, syncCustomers skips its uploads, and
     * fetchVehicles only logs a warning.
     */
    val shouldGoToLogin = MutableLiveData(false)
    /**
     * Mirrors NetworkLiveData through the observer registered in init.
     */
    private val networkState = MutableLiveData(true)
    /**
     * Failures recorded by saveCustomer, saveMarker and uploadSingleReport. Each time, the current
     * list is mutated and then posted back. The upload loops skip any item whose id matches a
     * recorded targetId, and updateStatusContent shows the count.
     */
    var syncErrors: MutableLiveData<MutableList<ErrorReport>> = MutableLiveData(mutableListOf())
    /**
     * True for the length of a syncEverything run; while it is true, updateStatusContent switches
     * the banner icon to the sync icon.
     */
    val syncing = MutableLiveData(false)
    /**
     * Starts true and is refreshed on every poll of checkHostReachabilityForEver. The upload steps
     * check it before sending anything.
     */
    val hostReachable = MutableLiveData(true)
    /**
     * Loop condition of checkHostReachabilityForEver; polling continues while it is true.
     */
    private var shouldCheckReachability = true

    /**
     * These banner outputs are written by updateStatusContent with postValue, because it is called
     * from IO coroutines.
     */
    val messageVisibility = MutableLiveData(View.VISIBLE)
    val statusContent = MutableLiveData("")
    val messageBackgroundColorRes = MutableLiveData(R.color.primaryColor)
    val messageIconRes = MutableLiveData(R.drawable.ic_wifi_on)
    /**
     * The setter gets a different JVM name because the explicit setNotifier method would otherwise
     * clash with the generated setter's signature.
     */
    @set:JvmName("assignNotifier")
    var notifier: SyncServiceNotifier? = null

    init {
        // Nothing else moves this lifecycle, so it is started here for the observers below to
        // become active.
        mDispatcher.onServicePreSuperOnCreate()
        mDispatcher.onServicePreSuperOnStart()
        // Restores the saved user into mViewModel before any sync coroutine is launched, because
        // every sync step returns early without a token.
        loadPreferences()

        // Registers an observer that does nothing. With the lifecycle started, this gives user an
        // active observer.
        mViewModel.user.observe(this) { }

        // Copies each connectivity value into networkState.
        NetworkLiveData.observe(this) {
            networkState.postValue(it)
        }
        // Starts the five-second reachability loop on an IO thread, scoped to this object's
        // lifecycle.
        lifecycleScope.launch(Dispatchers.IO) {
            checkHostReachabilityForEver()
        }

        startLocationUpdate()
        // Loads the pending reports before the first sync, so isAssignmentRefreshing and the
        // report count are right from the start.
        lifecycleScope.launch(Dispatchers.IO) {
            fetchReportsToSave()
            syncEverything()
        }
    }

    /**
     * Polls apiServerUri every 5 s. changed compares against the value held before this poll's
     * post, so syncEverything fires only on a transition to reachable: false then true triggers a
     * sync, true then true does not. Because hostReachable starts true, the first successful poll
     * does not sync; init launches that first sync itself. A null URI skips the check but still
     * waits, and an exception in one poll is swallowed so the loop carries on.
     */
    private fun checkHostReachabilityForEver()= runBlocking {
        log("Start host reachability watcher", TAG)
        updateStatusContent()

        while(shouldCheckReachability) {
            mPreferencesManager.apiServerUri.value?.let {
                try {
                    val reachable = isReachable(it, 10*1000)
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

    /**
     * Clears before adding, so reports saved or removed since the last call drop out of the cache.
     */
    private suspend fun fetchReportsToSave() {
        log("fetchReportsToSave", TAG)
        cachedReportsToSave.clear()
        cachedReportsToSave.addAll(mViewModel.getAssignmentsToSave())
        info("Found ${cachedReportsToSave.size} reports to save", TAG)

        cachedReportsToSave.forEach { a ->
            info("Found ${cachedReportsToSave.size} reports to save ${a.id}", TAG)
            info("cachedReportsToSave=${a.report?.markerLogs?.size}", "BUG")
        }
    }

    /**
     * A null location, which the last-location lookup can deliver, leaves the previous
     * userPosition unchanged.
     */
    internal fun onLocationChanged(location: Location?) {
        if (location != null) {
            userPosition = LatLng(location.latitude, location.longitude)
        }
    }

    /**
     * Fetches one page of the agency's vehicles; FetchVehiclesHandler asks for the next page until
     * the last one, then records the time of the update.
     */
    internal fun fetchVehicles(page: Int, agencyId: Long) {
        // There are three outcomes. Without a user or token, or when shouldGoToLogin is set, it
        // only logs "User not logged in". With the host unreachable, it warns and returns.
        // Otherwise it starts the page request and returns. return@let leaves only the let block,
        // which is why a missing token reaches the final warning.
        mViewModel.user.value?.let { user ->
            user.token ?: return@let
            if (shouldGoToLogin.value != true) {

                if (hostReachable.value != true) {
                    warn("Server not reachable. Vehicles refresh canceled.", TAG)
                    return
                }

                mViewModel.fetchVehicles(
                    "Agency", agencyId, page,
                    FetchVehiclesHandler(page, this, agencyId),
                    { error: Errors, errors: ErrorMessages?  ->
                        warn("Fetching vehicles complete with error: ${errors?.errors?.firstOrNull() ?: error}", TAG)
                        // Only NOT_LOGGED_IN sets shouldGoToLogin; any other error is only logged.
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
     * Reads the pending places from the "places" preference that setPlacesToSave writes. Missing
     * preferences, a missing, blank or literal "null" string, and any parse error all give an
     * empty list, so callers never get null.
     */
    private fun getPlacesToSave(): List<Place> {

        val sharedPreferences = mPreferencesManager.preferences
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
     * Opens an HTTP connection and treats only status 200 as reachable, so a 404 or 500 gives
     * false just like an IOException. Reading responseCode is what sends the request. A malformed
     * address throws MalformedURLException, which is an IOException and also gives false. A
     * non-HTTP scheme makes the cast throw ClassCastException, which the polling loop's catch
     * absorbs.
     */
    private fun isReachable(address: String, timeout: Int): Boolean {
        return try {
            val url = URL(address)
            val connection = url.openConnection() as java.net.HttpURLConnection
            connection.connectTimeout = timeout // Set timeout
            connection.responseCode == java.net.HttpURLConnection.HTTP_OK
        } catch (e: IOException) {
            Log.e(TAG, "Error testing connectivity", e)
            false
        }
    }

    /**
     * Prepares the report based on the quick photo data provided in the assignment object
     */
    private fun prepareQuickPhoto(assignment: Assignment) {
        // The report must be non-null or this throws. uploadSingleReport calls it inside its try,
        // so that failure becomes a sync error. Each quick field is cleared only when add returns
        // true, so with a null observations list the quick comment and photos stay on the report
        // untouched.
        val report = assignment.report!!

        // Processing comment
        if (report.quickComment != null) {
            // Example: a quickComment of "gate locked" becomes one OBSERVATION named commentaire
            // that holds that text, appended after any existing observations.
            val newObservation = Observation(0, null, NoteType.OBSERVATION, "commentaire")
            newObservation.comment = report.quickComment
            if (report.observations?.add(newObservation) == true) report.quickComment = null
        }

        // Processing attachments
        if (report.quickObservations.isNotNullOrEmpty()) {
            // All quick photos go into a single OBSERVATION named photos. uploadSingleReport runs
            // saveObservations after this, which uploads them along with the other observations.
            val newObservation = Observation(0, null, NoteType.OBSERVATION, "photos")
            newObservation.attachments = Attachments()
            newObservation.attachments.addAll(report.quickObservations!!)
            if (report.observations?.add(newObservation) == true) report.quickObservations = null
        }
    }

    /**
     * Returns true when the create or update and every contact call succeed, and false after
     * recording an ErrorReport. totalCustomer is the zero-based index and is logged as index + 1.
     */
    private suspend fun saveCustomer(save: CustomerToSave, totalCustomer: Int): Boolean {
        log("--------------------------------------------------------", TAG)
        log("Processing customer #${totalCustomer + 1}", TAG)
        log("* Customer ID: ${save.id}", TAG)
        log("--------------------------------------------------------", TAG)
        val contacts = save.contacts

        return try {
            // First let see if it's a update or a new creation
            if (save.id <= 0) {
                // New one
                val customer = mViewModel.addCustomer(save.params)
                info("New customer: ${customer.id}", TAG)
                // Adding contacts
                for (contact in contacts) {
                    // New contacts point at the id the server just returned, which is why they can
                    // only be added after addCustomer.
                    contact.targetId = customer.id
                    mViewModel.addContact(contact)
                }
            } else {
                // Update
                val customer = mViewModel.updateCustomer(save.id, save.params)
                info("Updating customer: ${customer.title}", TAG)
                for (contact in contacts) {
                    contact.targetId = save.id
                    // A contact with id 0 is new and gets created; any other id is updated.
                    if (contact.id == 0L) mViewModel.addContact(contact) else mViewModel.updateContact(contact)
                }
            }
            true
        } catch (ex: Exception) {
            Log.e(TAG, " Error saving marker: ${ex.message}", ex)
            // The recorded targetId is save.id, so syncCustomers keeps this customer queued
            // without another attempt on later runs.
            val errors = syncErrors.value!!
            errors.add(ErrorReport.fromException(ex, ErrorType.CUSTOMER, save.id, "Error while saving customer"))
            syncErrors.postValue(errors)
            false
        }
    }

    /**
     * Returns false for a null list. Otherwise it returns true exactly when the list is non-empty,
     * whether or not anything was uploaded: an empty list gives false, and two dangers with only
     * remote files give true. syncPlaces uses the result to decide whether to update a new place.
     */
    private suspend fun saveDangers(dangers: Dangers?): Boolean {
        info("Saving dangers", TAG)

        if (dangers == null) {
            info("End saving dangers", TAG)
            return false
        }

        // Uploading attachments
        for ((index, danger) in dangers.withIndex()) {
            if (danger.attachments.hasLocalFiles) {
                verbose("Uploading attachments for dangers $index", TAG)
                // Uploads under the selected agency. The pair's first value replaces the danger's
                // attachments, so the record saved afterwards carries the returned attachments.
                val r = mViewModel.uploadAttachments(danger.attachments, "Agency", mViewModel.selectedAgency.id)
                if (r.second > 0) verbose("${r.second} attachments for dangers $index uploaded", TAG)
                // Updating dangers with the attachments that have been uploaded
                dangers[index].attachments = r.first
            }
        }
        info("End saving dangers", TAG)
        return dangers.isNotNullOrEmpty()
    }

    /**
     * The empty check only logs. Processing goes on with an empty list and still rewrites the
     * queue.
     */
    private suspend fun saveMarkers() {
        if (getMarkersToSave().isEmpty()) {
            log("No markers to save", TAG)
        }

        val user = mViewModel.user.value
        if (user?.token == null || shouldGoToLogin.value == true) {
            warn("User not logged in", TAG)
            return
        }

        if (hostReachable.value != true) {
            warn("Host not reachable, reports synchronisation postponed", TAG)
            return
        }

        info("Uploading offline data (host reachable: ${hostReachable.value ?: false})", TAG)

        val postponed = mutableListOf<Marker>()
        var notifyChanges = false
        // Snapshot of the queue at this point. Its size is used below to separate markers queued
        // while the loop was uploading.
        val markers = getMarkersToSave()
        markers.forEachIndexed { index, marker ->
            // Markers that already failed in this run are kept for a later attempt
            if (marker.id > 0 && syncErrors.value?.find { it.targetId == marker.id } != null) {
                postponed.add(marker)
                return@forEachIndexed
            }
            setSynchroMessage(getString(R.string.sync_markers))
            info("Saving marker $index", TAG)
            notifyChanges = true
            val newMarker = saveMarker(marker, index)
            if (newMarker == null) {
                postponed.add(marker)
            } else {
                // A successful marker, including a new one now carrying the id from addMarker, is
                // stored locally and not queued again.
                mViewModel.insertMarker(marker)
            }
        }

        // Markers that failed now, had already failed earlier, or were queued during this run stay
        // queued for the next call.
        setMarkersToSave(postponed + getMarkersToSave().drop(markers.size))
        info("Markers sync complete", TAG)
        // Listeners are told whenever at least one marker was attempted, even if every attempt
        // failed.
        if (notifyChanges) {
            LocalBroadcastManager.getInstance(application)
                .sendBroadcast(Intent("marker_intent_filter_action"))
        }
    }

    /**
     * Uploads the marker's own attachments, then those of its observations and dangers, and only
     * then updates or creates the marker, so the saved marker carries the returned attachments. A
     * positive id means the marker is updated; otherwise addMarker's result becomes its id.
     * Returns the same marker object on success, or null after recording an error.
     */
    private suspend fun saveMarker(marker: Marker, index: Int): Marker? {
        log("--------------------------------------------------------", TAG)
        log("Processing marker #${index + 1}", TAG)
        log("* Marker ID: ${marker.id}", TAG)
        log("* Observations: ${marker.observations?.size ?: 0}", TAG)
        log("* Dangers: ${marker.dangers?.size ?: 0}", TAG)
        log("--------------------------------------------------------", TAG)

        setSynchroMessage(getString(R.string.sync_markers).toString())
        try {
            setSynchroMessageDetail(getString(R.string.sync_uploading_attachments))
            saveMarkerAttachments(marker)

            setSynchroMessageDetail(
                getString(R.string.sync_uploading_attachments) + " (" + getString(R.string.label_observations) + ")"
            )
            saveObservations(marker.observations)

            setSynchroMessageDetail(
                getString(R.string.sync_uploading_attachments) + " (" + getString(R.string.label_unsafe_situations) + ")"
            )
            saveDangers(marker.dangers)

            return if (marker.id > 0) {
                setSynchroMessageDetail(null)
                mViewModel.updateMarker(marker.id, marker.toMarkerParam())
                mViewModel.updateMarkerVehiculeRecommendations(marker)
                marker
            } else {
                setSynchroMessageDetail(null)
                marker.id = mViewModel.addMarker(marker)
                mViewModel.addMarkerVehiculeRecommendations(marker)
                log("New marker id : " + marker.id, TAG)
                marker
            }
        } catch (ex: Exception) {
            // Every failure goes to Crashlytics and into syncErrors under marker.id. For a new
            // marker that id is still zero or negative, and saveMarkers does not match such ids
            // when deciding what to skip.
            FirebaseCrashlytics.getInstance().recordException(ex)
            info("error sending marker id ${marker.id} ${ex.stackTraceToString()}", TAG)
            if (ex is APIHandler.APIException) {
                ex.message?.let { info(it, TAG) }
            }
            val reports = syncErrors.value!!
            reports.add(
                ErrorReport.fromException(
                    ex, ErrorType.MARKER,
                    marker.id, "Error while saving marker"
                )
            )
            syncErrors.postValue(reports)
            Log.e(TAG, " Error saving marker: ${ex.message}", ex)
            return null
        }
    }

    /**
     * Does nothing when no attachment is local; otherwise it swaps in the uploaded list.
     * saveMarker calls it, and so does uploadSingleReport for each marker of a report.
     */
    private suspend fun saveMarkerAttachments(marker: Marker) {
        if (!marker.attachments.hasLocalFiles)
            return

        verbose("Uploading attachments for marker ${marker.id}", TAG)
        val result = mViewModel.uploadAttachments(marker.attachments, "Agency", mViewModel.selectedAgency.id)
        if (result.second > 0)
            verbose("${result.second} attachments for marker ${marker.id} uploaded", TAG)
        marker.attachments = result.first
    }

    /**
     * Walks the log's data map, replacing embedded files with the ids of the uploaded attachments.
     */
    private suspend fun saveMarkerLogAttachments(log: MarkerLog, assignment: Assignment) {
        uploadMarkerLogAttachments(log.data)
    }

    /**
     * Same contract as saveDangers: false for a null or empty list, and true for any non-empty
     * list regardless of uploads. Each observation with local files gets the uploaded attachments
     * written back by index into the same list.
     */
    private suspend fun saveObservations(observations: Observations?): Boolean {
        info("Saving observations", TAG)
        observations?.let {
            observations.withIndex().forEach { entry ->
                val index = entry.index
                val observation = entry.value
                val hasLocalFiles = observation.attachments.hasLocalFiles
                if (hasLocalFiles) {
                    verbose("Uploading attachments for observation $index", TAG)
                    val uploadResult = mViewModel.uploadAttachments(
                        observation.attachments, "Agency", mViewModel.selectedAgency.id
                    )
                    val attachmentCount = uploadResult.second
                    if (attachmentCount > 0) {
                        verbose("$attachmentCount attachments for observation $index uploaded", TAG)
                    }
                    observations[index].attachments = uploadResult.first
                }
            }
        }
        info("End saving observations", TAG)
        return observations.isNotNullOrEmpty()
    }

    /**
     * Uploads under the place itself rather than the agency, so place.id must already be the
     * server id; for new places, syncPlaces calls this after addPlace. Returns true when the place
     * ends up with any attachments, uploaded or not.
     */
    private suspend fun savePlaceAttachments(place: Place): Boolean {
        info("Saving place attachement", TAG)
        val hasLocalFiles = place.attachments.hasLocalFiles
        if (hasLocalFiles) {
            verbose("Uploading attachments for place photo", TAG)
            val uploadResult1 =
                mViewModel.uploadAttachments(place.attachments, "Place", place.id)

            val attachmentCount1 = uploadResult1.second
            if (attachmentCount1 > 0) {
                verbose("$attachmentCount1 attachments for place attachment uploaded", TAG)
            }
            place.attachments = uploadResult1.first
        }
        info("End saving place attachement", TAG)
        return place.attachments.isNotNullOrEmpty()
    }

    /**
     * Binds every contact to place.id, then creates those with id 0 and updates the rest. A null
     * contacts list is skipped.
     */
    private suspend fun savePlaceContacts(place: Place) {
        place.contacts?.let { contacts ->
            contacts.forEach{
                it.targetId = place.id
                if(it.id == 0L){
                    mViewModel.addContact(it)
                } else {
                    mViewModel.updateContact(it)
                }
            }
        }
    }

    // Stores the places still to be saved in the preferences
    private fun setPlacesToSave(places: List<Place>) {
        // Nothing is written when the preferences aren't loaded. Otherwise the whole list replaces
        // the previous one under the key that getPlacesToSave reads.
        mPreferencesManager.preferences?.let { dump ->
            val editor = dump.edit()
            editor.setList("places", places)
            editor.apply()
        }
    }

    /**
     * Changing the main message always drops the detail, so callers set the message first and the
     * detail after it.
     */
    private fun setSynchroMessage(value: String?) {
        syncMessage = value
        syncMessageDetail = null
        updateStatusContent()
    }

    /**
     * Keeps the main message and refreshes the banner at once.
     */
    private fun setSynchroMessageDetail(value: String?) {
        syncMessageDetail = value
        updateStatusContent()
    }

    /**
     * Works in two phases. First it refreshes the local customers when the last refresh wasn't
     * today or the database has none; this runs even when the user isn't logged in. Then, if the
     * user is logged in and the host is reachable, it sends each queued customer and rewrites the
     * queue with only those that were skipped or failed.
     */
    private suspend fun syncCustomers() {

        syncingCustomers.value = true
        try {
            mPreferencesManager.preferences?.let {
                // A missing timestamp reads as 0, the epoch, which is not today, so a first run
                // always refreshes.
                val timestamp = it.getLong("last_customers_update", 0)
                val date = Date(timestamp)
                val customers = mViewModel.getCustomersFromDb()
                if(!date.isSameDay(Date()) || customers.size == 0){
                    setSynchroMessage(getString(R.string.sync_customers))
                    mViewModel.fetchCustomersSync(it)
                }
            }

            if(getCustomersToSave().isEmpty()){
                log("No customers to save", TAG)
            }

            if(mViewModel.user.value?.token != null && shouldGoToLogin.value != true){
                if(hostReachable.value == true){
                    info("Uploading offline data (host reachable: ${hostReachable.value ?: false})", TAG)
                    val customersToKeep = mutableListOf<CustomerToSave>().apply {
                        getCustomersToSave().forEachIndexed { index, customer ->
                            info("Saving customer $index", TAG)
                            // A customer whose id matches any recorded error is kept in the queue
                            // without another attempt.
                            val customerError = syncErrors.value?.firstOrNull { it.targetId == customer.id }
                            customerError?.let {
                                // Keep the customer in the list of customers to save
                                add(customer)
                                return@forEachIndexed
                            }
                            setSynchroMessage(getString(R.string.sync_customers))
                            if(!saveCustomer(customer, index)){
                                add(customer)
                            }
                        }
                    }
                    // Writes back only the kept customers; an empty list empties the queue.
                    setCustomersToSave(customersToKeep)
                }
                else{
                    warn("Host not reachable, reports synchronisation postponed", TAG)
                }
            }else {
                warn("User not logged in", TAG)
            }
        } finally {
            syncingCustomers.value = false
        }
    }

    /**
     * Refreshes the local places from the server when needed, then sends the pending places.
     */
    private suspend fun syncPlaces() {
        // The flag is cleared in the outer finally, so observers see false even when the inner
        // catch swallows an error.
        syncingPlaces.value = true
        try {
            // Perform the actual synchronisation
            try {
                // Get the user preferences
                val preferences = mPreferencesManager.preferences

                if (preferences != null) {
                    // Get the last synchronisation date
                    val lastSync = Date(preferences.getLong("last_places_update", 0L))

                    // Get the places from database
                    val places: Places = mViewModel.getPlacesFromDb()

                    // Fetch the places from server
                    if (!lastSync.isSameDay(Date()) || places.size == 0) {
                        setSynchroMessage(getString(R.string.sync_places))
                        mViewModel.fetchPlacesSync(preferences)
                    }
                }

                // Pending places are sent whenever the host is reachable; this step checks no
                // login state.
                if (hostReachable.value == true) {
                    val failedPlaces = mutableListOf<Place>()
                    getPlacesToSave().forEachIndexed { n, p ->
                        setSynchroMessage(getString(R.string.sync_places))

                        log("--------------------------------------------------------", TAG)
                        log("Processing place #$n", TAG)
                        log("* Marker ID: ${p.id}", TAG)
                        log("* Observations: ${p.observations?.size ?: 0}", TAG)
                        log("--------------------------------------------------------", TAG)

                        // Create/update the place
                        try {
                            // New places are created first to get a server id, which contacts and
                            // attachment uploads need as their owner id.
                            if (p.id <= 0) {
                                p.id = mViewModel.addPlace(p)
                                savePlaceContacts(p)

                                // Update the place only if one of the saves returned true
                                if (savePlaceAttachments(p) or saveObservations(p.observations) or saveDangers(p.dangers))
                                    // or doesn't short-circuit, so all three uploads run even
                                    // after the first returns true; updatePlace then runs if any
                                    // of them returned true.
                                    mViewModel.updatePlace(p)
                            } else {
                                // For an existing place, a contact failure is only logged, so
                                // attachments and the update are still sent.
                                try {
                                    savePlaceContacts(p)
                                } catch (e: Exception) {
                                    warn("An error occurred while saving place contacts: $e", TAG)
                                }

                                savePlaceAttachments(p)
                                saveObservations(p.observations)
                                saveDangers(p.dangers)
                                mViewModel.updatePlace(p)
                            }
                        } catch (e: Exception) {
                            warn("An error occurred while creating/editing place: $e", TAG)
                            // A failed place stays queued; places that succeed are left out of the
                            // list written below.
                            failedPlaces.add(p)
                        }
                    }

                    info("Places sync complete", TAG)
                    // If an exception escapes to the outer catch, this write is skipped and the
                    // stored queue stays as it was.
                    setPlacesToSave(failedPlaces)
                } else {
                    warn("Host not reachable, markers synchronisation postponed", TAG)
                    syncingPlaces.value = false
                }
            } catch (e: Exception) {
                warn("An error occurred while syncing places: $e", TAG)
            }
        } finally {
            syncingPlaces.value = false
        }
    }

    /**
     * A failure goes to Crashlytics and is swallowed, so syncEverything moves on to the next step.
     */
    private suspend fun syncSchemas() {

        setSynchroMessage(getString(R.string.sync_schemas))
        try {
            schemaModule.fetchSchemasAndStore()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Marks the vehicle as declared if any returned status is dated today. That return leaves the
     * whole function from inside the inline forEach and run. Statuses without a date are skipped,
     * and if none matches, NOT_DECLARED is posted. On an exception nothing is posted, so a status
     * that is still UNKNOWN stays UNKNOWN and mustShowVehicleDeclaration keeps returning false.
     */
    private suspend fun syncVehicleDeclaration() {
        try {
            mViewModel.fetchVehicleStatusesSync(0).forEach {
                it.date?.run {
                    if (isSameDay(this, Date())) {
                        markVehicleStatusAsDeclared()
                        return
                    }
                }
            }
            vehicleDeclarationStatus.postValue(VehicleDeclarationStatus.NOT_DECLARED)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Rebuilds the banner from the current state. The icon is wifi on or off from hostReachable,
     * replaced by the sync icon while syncing. The text is the not-connected notice, then
     * syncMessage with its detail on a new line, then the error count. Example: unreachable,
     * message M, detail D and 2 errors gives the notice, M, a newline, D, a newline and the count
     * text, with warningColor as background.
     */
    private fun updateStatusContent() {
        log("updateStatusContent", TAG)
        var warning = false
        val content = StringBuffer()
        if (hostReachable.value == true) {
            log("updateStatusContent : reachable", TAG)
            messageIconRes.postValue(R.drawable.ic_wifi_on)
        }
        else {
            log("updateStatusContent : unreachable", TAG)
            messageIconRes.postValue(R.drawable.ic_signal_wifi_off)
            // No separator follows this notice, so a sync message is appended directly after it.
            content.append(getString(R.string.not_connected))
            warning = true
        }
        if (syncing.value == true) {
            messageIconRes.postValue(R.drawable.ic_sync)
        }
        if (syncMessage != null) {
            content.append(syncMessage)
            if (syncMessageDetail != null) {
                content.append("\n")
                content.append(syncMessageDetail!!)
            }
        }
        if (syncErrors.value?.isEmpty() == false) {
            if (content.isNotEmpty()) {
                content.append("\n")
            }
            content.append(application.getString(R.string.error_during_sync, syncErrors.value?.size ?: 0))
            warning = true
        }
        statusContent.postValue(content.toString())
        // Empty text hides the banner; any text shows it.
        if (content.isEmpty()) {
            messageVisibility.postValue(View.GONE)
        } else
            messageVisibility.postValue(View.VISIBLE)
        if (warning) {
            messageBackgroundColorRes.postValue(R.color.warningColor)
        }
        else messageBackgroundColorRes.postValue(R.color.primaryColor)
    }

    /**
     * Returns true when at least one checkpoint had local files, even if the upload returned none;
     * a null checkpoint list gives false. Uploaded attachments are written back by checkpoint
     * index.
     */
    private suspend fun uploadCheckpointAttachments(assignment: Assignment): Boolean {
        val report = assignment.report!!
        var savedAttachments = false
        report.checkpoints?.forEachIndexed { index, it ->
            info("Saving attachments for checkpoint $index", TAG)
            if (it.attachments.hasLocalFiles) {
                savedAttachments = true
                verbose("Uploading attachments for checkpoint $index", TAG)
                val attachments = mViewModel.uploadAttachments(it.attachments, "Agency", mViewModel.selectedAgency.id)
                if (attachments.second > 0) {
                    verbose("${attachments.second} attachments for checkpoint $index uploaded", TAG)
                }
                report.checkpoints!![index].attachments = attachments.first
            }
        }
        info("End saving checkpoint inspection", TAG)
        return savedAttachments
    }

    /**
     * Walks two levels: each inspection with local files is uploaded, and the result is written
     * back at its checkpoint and inspection indexes.
     */
    private suspend fun uploadCheckpointInspections(assignment: Assignment) {
        val report = assignment.report!!
        report.checkpoints?.forEachIndexed { index, it ->
            info("Saving inspections for checkpoint $index", TAG)
            it.inspections.forEachIndexed { inspectionIndex, inspection ->
                if (inspection.attachments.hasLocalFiles) {
                    verbose("Uploading inspection $inspectionIndex for checkpoint $index", TAG)
                    val attachments = mViewModel.uploadAttachments(inspection.attachments, "Agency", mViewModel.selectedAgency.id)
                    if (attachments.second > 0) {
                        verbose("${attachments.second} inspection $inspectionIndex for checkpoint $index uploaded", TAG)
                    }
                    report.checkpoints!![index].inspections[inspectionIndex].attachments = attachments.first
                }
            }
        }
        info("End saving checkpoint inspection", TAG)
    }

    /** Uploads emptying ticket of report so it can be saved and get an id
     * @param assignment {Assignment} The assignment whose report holds the emptying ticket */
    private suspend fun uploadEmptyingTicketForReport(assignment: Assignment) : Boolean {
        // Returns false only when there is no ticket. A ticket whose fileUrl is null or isn't a
        // local path (starting with file:/ or /) is left as is and still counts as done. For a
        // local path, for example /data/ticket.jpg, the file is uploaded as a report attachment.
        // The ticket's id and fileUrl then take the returned attachment's values, so if that URL
        // isn't local, a later run skips the upload.
        val report = assignment.report!!.also { report ->
            // If no emptying ticket then end process
            val emptyingTicket = report.emptyingTicket
            if (emptyingTicket == null) {
                info("End saving signature", TAG)
                return false
            }

            var attachmentSaved = true
            info("Saving emptying ticket", TAG)

            // If emptying ticket not created locally then end the process
            val emptyingTicketFileUrl = emptyingTicket.fileUrl
            if (emptyingTicketFileUrl == null) {
                info("End saving signature", TAG)
                return attachmentSaved
            }

            // If the file url is not a local path then end the process
            if (!emptyingTicketFileUrl.startsWith("file:/")
                && !emptyingTicketFileUrl.startsWith("/")) {
                info("End saving signature", TAG)
                return attachmentSaved
            }

            verbose("Uploading attachments for emptying ticket", TAG)
            val attachment = mViewModel.addReportAttachmentSync(assignment, emptyingTicket.fileUrl!!)
            report.emptyingTicketId = attachment.id
            report.emptyingTicket!!.fileUrl = attachment.fileUrl
        }

        info("End saving signature", TAG)
        return true
    }

    /** Search the provided map for marker log attachments and upload them to the server
     *
     * @param map {HashMap<String, Any>} The map to search */
    private suspend fun uploadMarkerLogAttachment(map: MutableMap<String, Any?>?) {
        // A null map is ignored.
        if (map == null) return
        // Check the 2 possible type of files
        val attachmentTypes = listOf(MarkerLogL4Key.PhotoIds.key, MarkerLogL4Key.AudioIds.key)
        // For the photo and audio keys, the value is turned into Attachments and uploaded, then
        // replaced by an array of the uploaded ids; a key with no attachments keeps its value.
        // Example: two photos under the photo key become an array of two ids.
        for (key in attachmentTypes) {
            // Transform possible map into an attachments
            val attachments = Attachments.anyToAttachments(map[key])
            // If any file found upload the file to the server and set the id
            if (attachments.size > 0){
                val (uploadedFiles, _) = mViewModel.uploadAttachments(
                    attachments, "Agency",
                    mViewModel.selectedAgency.id)
                map[key] = uploadedFiles.map { it.id }.toTypedArray()
            }
        }
    }

    /** Search the provided map for marker logs attachments to execute the upload
     *
     * @param map {HashMap<String, Any>} The map to search */
    private suspend fun uploadMarkerLogAttachments(map: MutableMap<String, Any?>) {
        // Walks nested maps and lists recursively. A map holding a photo or audio key goes to
        // uploadMarkerLogAttachment and isn't searched further, even if it also holds
        // etiquette_id. A map holding etiquette_id goes to uploadMarkerLogEtiquetteAttachment. Any
        // other map is searched the same way. Inside a list, map elements are searched and other
        // values ignored. Only nested maps get new values, never the map being iterated.
        for ((_, value) in map) {
            if (value is MutableMap<*, *>) {
                @Suppress("UNCHECKED_CAST")
                val map = value as MutableMap<String, Any?>
                val hasAttachments = map.containsKey(MarkerLogL4Key.PhotoIds.key)
                        || map.containsKey(MarkerLogL4Key.AudioIds.key)
                if (hasAttachments) {
                    uploadMarkerLogAttachment(map)
                    continue
                }
                if (map.containsKey("etiquette_id")) {
                    uploadMarkerLogEtiquetteAttachment(map)
                    continue
                }

                // If the value is a map then search for marker log attachments
                uploadMarkerLogAttachments(map)
            }
            if (value is List<*>) {
                for (subValue in value) {
                    // If the value is a map then search for marker log attachments
                    if (subValue is MutableMap<*, *>) {
                        @Suppress("UNCHECKED_CAST")
                        val map = subValue as MutableMap<String, Any?>
                        uploadMarkerLogAttachments(map)
                    }
                }
            }
        }
    }

    /** Uploads the etiquette file held in the map and replaces it with the id of the uploaded attachment
     *
     * @param map {HashMap<String, Any>} The map holding the etiquette */
    private suspend fun uploadMarkerLogEtiquetteAttachment(map: MutableMap<String, Any?>) {
        // Expects etiquette_id to be a map with a file_url string; anything else returns
        // unchanged. After the upload the entry holds the first uploaded id instead of a map, so a
        // later walk over the same data returns here without uploading again.
        @Suppress("UNCHECKED_CAST")
        val etiquetteIdMap = map["etiquette_id"] as? MutableMap<String, Any?> ?: return
        val attachment = Attachment(0)
        attachment.fileUrl = etiquetteIdMap["file_url"] as? String
        val (uploadedFiles, _) = mViewModel.uploadAttachment(attachment, "Agency", mViewModel.selectedAgency.id)
        map["etiquette_id"] = uploadedFiles[0].id
    }


    /**
     * Works like uploadEmptyingTicketForReport: false when there is no signature, true otherwise.
     * Only a local file:/ or / path is uploaded, after which customerSignatureId and the
     * signature's fileUrl take the returned attachment's values.
     */
    private suspend fun uploadSignatureForReport(assignment: Assignment): Boolean {
        val report = assignment.report!!

        val unsyncedSignature = report.customerSignature
        if (unsyncedSignature == null) {
            info("End saving signature", TAG)
            return false
        }
        info("Saving signature", TAG)
        if (unsyncedSignature.fileUrl == null) {
            info("End saving signature", TAG)
            return true
        }
        val singatureFileUrl = unsyncedSignature.fileUrl!!
        if (singatureFileUrl.startsWith("file:/") || singatureFileUrl.startsWith("/")) {
            verbose("Uploading attachments for signature", TAG)
            val syncedSingature = mViewModel.addReportAttachmentSync(assignment, singatureFileUrl)
            report.customerSignatureId = syncedSingature.id
            report.customerSignature!!.fileUrl = syncedSingature.fileUrl
        }
        info("End saving signature", TAG)
        return true
    }

    /**
     * Sends every assignment flagged for saving, unless the user isn't logged in or the host is
     * unreachable. An assignment whose id matches a recorded error is skipped. The size passed on
     * is that of cachedReportsToSave from the previous fetch and only feeds the progress log. The
     * cache is reloaded afterwards, and listeners are told when at least one report was attempted.
     */
    private suspend fun uploadReports() {
        val assnList = mViewModel.getAssignmentsToSave()
        for (report in assnList) {
            info("test=" + report.report?.markerLogs?.size, "BUG")
        }
        val cachedReports = mViewModel.getAssignmentsToSave()
        if (cachedReports.size == 0) {
            log("No reports to save", TAG)
        }

        if (mViewModel.user.value?.token == null || shouldGoToLogin.value == true) {
            warn("User not logged in", TAG)
            return
        }
        if (hostReachable.value != true) {
            warn("Host not reachable, reports synchronisation postponed", TAG)
            return
        }
        info("Uploading offline data (host reachable: " + (hostReachable.value
                ?: false) + ")", TAG)
        var rSize = 0
        cachedReports.forEachIndexed { index, assignment ->
            info("report to save size=" + assignment.report?.markerLogs?.size, "BUG")

            val syncError = syncErrors.value?.firstOrNull {
                it.targetId == assignment.id
            }
            if (syncError != null) {
                return@forEachIndexed
            }
            rSize++
            info("uploading report for assignment id ${assignment.id}", TAG)

            uploadSingleReport(assignment, cachedReportsToSave.size, index + 1)
        }
        fetchReportsToSave()
        info("Reports sync complete", TAG)

        if (rSize > 0) {
            val intent = Intent("assignment_intent_filter_action")
            LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
        }
        // clear the message

        setSynchroMessage(null)
    }

    /***********************
     * private reportService
     **********************/

    /**
     * A function to do a sync  a single report with its attachments
     *
     * @param assignment the assignment to sync with its report to save
     * @param size overall number of reports to save at the start of the operation
     * @param rank rank of the report in the sync process
     *
     */
    private suspend fun uploadSingleReport(assignment: Assignment, size: Int, rank: Int) {
        // The steps run in a fixed order: reset marker ids, move the quick comment and photos into
        // observations, upload report-level, checkpoint and marker-level files, save the report,
        // then upload and create the marker logs. Any exception stops the remaining steps, is
        // recorded as a CR error and leaves toSave true. The finally block persists the assignment
        // in both cases.
        try {
            // the front-end label corresponding to those steps
            setSynchroMessage("${getString(R.string.sync_loader_message)}")
            setSynchroMessageDetail(getString(R.string.sync_uploading_attachments))

            log("Processing report for assignment ${assignment.id} ($rank of $size)", TAG)

            /****************************************************
             * first step : reset id in order to create new ones
             ****************************************************/

            // id of all markers is set to 0
            assignment.report?.markers?.forEach { marker -> marker.id = 0 }

            /*******************************************************************************************
             * second step : manage each file and potential file link to a maker, of a log or of a report
             *******************************************************************************************/

            setSynchroMessageDetail(getString(R.string.sync_uploading_attachments) + " (${getString(R.string.label_observations)})")

            // prepare the quick photo of the assignment
            prepareQuickPhoto(assignment)

            // report level files (1 & 2) : observations
            saveObservations(assignment.report?.observations)

            setSynchroMessageDetail(getString(R.string.sync_uploading_attachments) + " (${getString(R.string.label_unsafe_situations)})")
            // dangers (if any)
            saveDangers(assignment.report?.dangers)

            setSynchroMessageDetail(getString(R.string.sync_uploading_attachments) + " (${getString(R.string.label_signature)})")
            // signature (if any)
            uploadSignatureForReport(assignment)

            setSynchroMessageDetail(getString(R.string.sync_uploading_attachments) + " (${getString(R.string.label_weighting_ticket)})")
            // emptying ticket (if any)
            uploadEmptyingTicketForReport(assignment)

            setSynchroMessageDetail(getString(R.string.sync_uploading_attachments) + " (${getString(R.string.label_check_points)})")
            // check point inspections
            uploadCheckpointInspections(assignment)
            // file attached to check points
            setSynchroMessageDetail(getString(R.string.sync_uploading_attachments) + " (${getString(R.string.label_check_points)})")
            uploadCheckpointAttachments(assignment)

            // marker level files (3 & 4) : marker attachments
            setSynchroMessageDetail(getString(R.string.sync_uploading_attachments) + " (${getString(R.string.label_work)})")
            assignment.report?.markers?.forEach { saveMarkerAttachments(it) }

            // marker level files (5 & 6) : observations
            setSynchroMessageDetail(getString(R.string.sync_uploading_attachments) + " (${getString(R.string.label_work)}/${getString(R.string.label_observations)})")
            assignment.report?.markers?.forEach { saveObservations(it.observations) }

            // marker level files (7 & 8) : dangers
            setSynchroMessageDetail(getString(R.string.sync_uploading_attachments) + " (${getString(R.string.label_work)}/${getString(R.string.label_unsafe_situations)})")
            assignment.report?.markers?.forEach { saveDangers(it.dangers) }

            /**************************************
             * third step : update report and logs
             *************************************/
            // update the report in BDD and keep its id
            assignment.report!!.id = mViewModel.updateReport(assignment)

            // Marker logs come after updateReport has stored the report id. Their attachments are
            // uploaded before createMarkerLog, so the logs are saved holding ids instead of file
            // references.
            setSynchroMessageDetail(getString(R.string.sync_uploading_attachments) + " (${getString(R.string.label_marker_log)})")
            // save log attachments
            assignment.report?.markerLogs?.forEach{ log -> saveMarkerLogAttachments(log, assignment) }
            // update marker log in BDD
            assignment.report?.markerLogs?.forEach{ log  -> mViewModel.createMarkerLog(assignment, log) }

            /****************
             * final step : update flags in assignment
             ****************/
            // clear the detail label in UI
            setSynchroMessageDetail(null)
            // toSave is false, as all attachments and log have been saved
            assignment.toSave = false

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            info("error uploading report for assignment id ${assignment.id} ${e.stackTraceToString()}", TAG)

            if (e is APIHandler.APIException) {
                e.message?.let { info(it, TAG) }
            }

            // Recorded under assignment.id, so uploadReports skips this assignment on later runs
            // while the entry stays in syncErrors.
            val errors = syncErrors.value!!
            errors.add(
                ErrorReport.fromException(e, ErrorType.CR, assignment.id, "Error while saving report"))
            syncErrors.postValue(errors)

            /**************************
             * mark assignment to save,
             *************************/
            assignment.toSave = true
        } finally {
            /******************************************
             * finaly : update the status of assignment
             *******************************************/
            mViewModel.updateAssignmentBdd(assignment)

            // Refreshes the banner so an error count shows right after a failure.
            updateStatusContent()
        }
    }

    /**
     * Appends to the stored queue without looking for an entry with the same id, so two calls
     * queue two entries. parentId becomes CustomerToSave.id, and saveCustomer creates the customer
     * when that id is 0 or less.
     */
    fun addCustomerToCustomersToSave(parentId: Long, customer: CustomerParam, contacts: Contacts) {
        val list = ArrayList<CustomerToSave>()
        list.addAll(getCustomersToSave())
        list.add(CustomerToSave(parentId, customer, contacts))
        setCustomersToSave(list)
    }

    /**
     * Appends to the stored queue; saveMarkers later updates the marker if its id is positive and
     * creates it otherwise.
     */
    fun addMarkerToMarkersToSave(marker: Marker) {
        val list = ArrayList<Marker>()
        list.addAll(getMarkersToSave())
        list.add(marker)
        setMarkersToSave(list)
    }

    /**
     * Appends the place to the pending places, which the next syncPlaces sends.
     */
    fun addPlace(place: Place) {
        val list = ArrayList<Place>()
        list.addAll(getPlacesToSave())
        list.add(place)
        setPlacesToSave(list)
    }

    /**
     * Flags the assignment for upload and persists it on an IO coroutine. Reloading the cache
     * before syncEverything keeps isAssignmentRefreshing in line with the new flag.
     */
    fun addReportToReportsToSave(assignment: Assignment) {
        updateUserLocation()
        assignment.toSave = true
        // Persist the report locally, reload the pending reports, then sync everything
        lifecycleScope.launch(Dispatchers.IO) {
            mViewModel.updateAssignmentBdd(assignment)
            fetchReportsToSave()
            syncEverything()
        }
    }

    /**
     * Requests page 1 of vehicles for each agency whose operator flag is set; fetchVehicles'
     * handler carries on from there.
     */
    fun fetchAllVehiclesAsync(): Boolean = lifecycleScope.async {
        mViewModel.agencies
            .filter { it.operator }
            .forEach { agency ->
                info("Fetch all vehicles for agency ${agency.id}", TAG)
                fetchVehicles(1, agency.id)
            }
    }.start()

    /**
     * Builds a box centred on the point: latitude 48.0 with latitudeDelta 0.2 gives north 48.1 and
     * south 47.9. A null delta counts as 0, collapsing both bounds on that axis onto the point; a
     * null latitude or longitude leaves both bounds on that axis null. When markers come back they
     * are stored locally and the fetch time is saved; a null result stores nothing.
     */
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
            fleetId = customer?.id,
            // The box spans latitudeDelta by longitudeDelta around the given point.
            north = latitude?.plus((latitudeDelta ?: 0.0) / 2), south = latitude?.minus((latitudeDelta ?: 0.0) / 2),
            east = longitude?.plus((longitudeDelta ?: 0.0) / 2), west = longitude?.minus((longitudeDelta ?: 0.0) / 2),
            zoom = inspectionType
        )
        if (list == null) {
            log("No markers fetched", TAG)
            return null
        }
        log("Inserting nearby markers", TAG)
        val markers = Markers(list)
        mViewModel.insertMarkers(markers)
        setLastMarkerFetch(Date().time)
        log("Done fetching nearby markers", TAG)
        return markers
    }

    /**
     * A parse error is logged and also gives an empty list, as do missing preferences.
     */
    fun getCustomersToSave(): List<CustomerToSave> {
        val preferences = mPreferencesManager.preferences ?: return emptyList()
        var list: List<CustomerToSave>? = null
        val string = preferences.getString("customers", null)
        // Blank or "null" JSON means nothing is stored
        if (!string.isNullOrBlank() && string != "null") {
            try {
                list = Gson().fromJson(string, object : TypeToken<List<CustomerToSave>>() {}.type)
            } catch (e: Throwable) {
                warn("Error: ${e.message}", "JSON")
            }
        }
        return list ?: emptyList()
    }

    /**
     * Reads the marker queue from cached_markers, the key setMarkersToSave writes; a parse error
     * or missing preferences give an empty list.
     */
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
     * True while the assignment is in the cache loaded by the last fetchReportsToSave, that is,
     * while it was flagged for upload at that time.
     */
    fun isAssignmentRefreshing(id: Long): Boolean = cachedReportsToSave.find { it.id == id } != null

    /**
     * True when the stored declaration date is today or the status is DECLARED. A missing date
     * reads as 0, the epoch, so without a stored date the result depends on the status alone.
     */
    fun isVehicleDeclarationDone() =
        isSameDay(Date((mPreferencesManager.preferences?.getLong("last_vehicle_declaration_date", 0L)) ?: 0L), Date()) ||
                vehicleDeclarationStatus.value == VehicleDeclarationStatus.DECLARED

    /**
     * Restores the user stored as JSON under "user" into mViewModel, along with its token. A
     * missing, blank or literal "null" value leaves the user unset, and a parse error is logged
     * and treated the same way. The info line prints only whether an access token is present.
     */
    fun loadPreferences() {
        mPreferencesManager.loadPreferences { preferences ->
            if (preferences != null) {
                val string = preferences.getString("user", null)
                if (string != null) {
                    try {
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

    /**
     * Posts DECLARED and stores the current time, so isVehicleDeclarationDone stays true for the
     * rest of the day even on a new instance whose status starts at UNKNOWN.
     */
    fun markVehicleStatusAsDeclared() {
        vehicleDeclarationStatus.postValue(VehicleDeclarationStatus.DECLARED)
        val preferences = mPreferencesManager.preferences
        if (preferences != null) {
            val editor = preferences.edit()
            editor.putLong("last_vehicle_declaration_date", Date().time)
            editor.apply()
        }
    }

    /**
     * Checks run in this order: reachability, a five-minute gap since the dialog was last shown, a
     * known status, NOT_DECLARED, a user with a first name, then at least one assignment where the
     * user isn't a TEAMMATE. Example: shown 4 minutes ago is 240000 ms, under 1000 * 60 * 5 =
     * 300000 ms, so it returns false. A null or empty assignment list skips the last check and
     * returns true.
     */
    fun mustShowVehicleDeclaration(assignments: List<Assignment>?): Boolean {
        if (hostReachable.value != true) {
            warn("Host not reachable, vehicle declaration postponed", TAG)
            return false
        }
        val lastDialogDisplayDate = mPreferencesManager.preferences
            ?.getLong("last_vehicle_dialog_display_date", 0L) ?: 0L
        if (Date().time - lastDialogDisplayDate < 1000 * 60 * 5) {
            warn("Vehicle declaration proposed less than 5 minutes ago", TAG)
            return false
        }
        if (vehicleDeclarationStatus.value == VehicleDeclarationStatus.UNKNOWN) {
            warn("Vehicle declaration status unknown", TAG)
            return false
        }
        if (vehicleDeclarationStatus.value == VehicleDeclarationStatus.DECLARED) {
            warn("Vehicle declaration already done for today", TAG)
            return false
        }
        if (mViewModel.user.value == null || mViewModel.user.value!!.firstName == null) {
            warn("User not logged in", TAG)
            return false
        }
        if (assignments != null && assignments.isNotEmpty()) {
            var hasOperatorAssignment = false
            for (assignment in assignments) {
                // !== compares references, which for enum constants gives the same result as !=.
                if (assignment.myRole !== Role.TEAMMATE) {
                    hasOperatorAssignment = true
                    break
                }
            }
            if (!hasOperatorAssignment) {
                verbose("No operator assignment", TAG)
                return false
            }
        }
        return true
    }

    /**
     * Removes every queued entry with that id, duplicates included.
     */
    fun removeCustomerFromCustomersToSave(customerId: Long) {
        val newCustomersToSave = ArrayList<CustomerToSave>()
        for (customer in getCustomersToSave()) {
            if (customer.id != customerId) newCustomersToSave.add(customer)
        }
        setCustomersToSave(newCustomersToSave)
    }

    /**
     * Removes every queued marker with that id, duplicates included. New markers sharing an id of
     * 0 all go together.
     */
    fun removeMarkerFromMarkersToSave(markerId: Long) {
        val newMarkersToSave = ArrayList<Marker>()
        for (marker in getMarkersToSave()) {
            if (marker.id != markerId) newMarkersToSave.add(marker)
        }
        setMarkersToSave(newMarkersToSave)
    }

    /**
     * Clears the report and the toSave flag, persists the assignment and reloads the cache; an
     * unknown id does nothing.
     */
    fun removeReportFromReportsToSave(assignmentId: Long) {
        lifecycleScope.launch(Dispatchers.IO) {
            val assignment = mViewModel.getAssignmentById(assignmentId)
            if (assignment != null) {
                assignment.toSave = false
                assignment.report = null
                mViewModel.updateAssignmentBdd(assignment)
                fetchReportsToSave()
            }
        }
    }

    /**
     * Returns the same object when nothing is local; otherwise returns the uploaded list.
     */
    suspend fun saveAttachments(attachments: Attachments): Attachments {
        if (!attachments.hasLocalFiles) return attachments
        verbose("Uploading attachments", TAG)
        val attRes = mViewModel.uploadAttachments(
            attachments,
            "Agency",
            mViewModel.selectedAgency.id
        )
        val nb = attRes.second
        if (nb > 0) {
            verbose("$nb attachments uploaded", TAG)
        }
        return attRes.first
    }

    /**
     * Uploads the attachments under the assignment's agency (0 when none is set) and stores their
     * ids on the new assignment. It then creates or updates the contacts, and finally creates the
     * campaign. Only the campaign call is inside the try: upload or contact failures reach the
     * caller, while a campaign failure returns null. The result is the campaign's first
     * assignment, or null when there is none.
     */
    suspend fun saveNewAssignmentSync(
        newAssignment: NewAssignment,
        attachments: Attachments
    ): Assignment? {
        // We upload attachments
        val agencyId = newAssignment.agencyId ?: 0L
        val attRes = mViewModel.uploadAttachments(
            attachments,
            "Agency",
            agencyId
        )
        log("${attRes.second} attachments for new assignment uploaded", TAG)
        val uploadedAttachments = attRes.first
        newAssignment.attachmentIds = uploadedAttachments.toAttachmentsIds()
        // We save contacts
        for (contact in newAssignment.contacts) {
            if (contact.id == 0L) mViewModel.addContact(contact) else mViewModel.updateContact(
                contact
            )
        }
        return try {
            val campaign = mViewModel.addCampaignAndAssignmentSync(newAssignment)
            val assignments =
                campaign?.assignments
            assignments?.firstOrNull()
        } catch (e: Exception) {
            Log.e(TAG, " Error saving new assignment: ${e.message}", e)
            null
        }
    }

    /**
     * Replaces the whole customer queue under "customers"; nothing is written when the preferences
     * aren't loaded.
     */
    fun setCustomersToSave(value: List<CustomerToSave>) {
        val preferences = mPreferencesManager.preferences
        if (preferences != null) {
            val editor = preferences.edit()
            editor.setList("customers", value)
            editor.apply()
        }
    }

    /**
     * Stores the time of the last nearby-marker fetch, in milliseconds, under last_markers_update.
     */
    fun setLastMarkerFetch(value: Long) {
        val preferences = mPreferencesManager.preferences
        if (preferences != null) {
            val editor = preferences.edit()
            editor.putLong("last_markers_update", value)
            editor.apply()
        }
    }

    /**
     * Replaces the whole marker queue under cached_markers, the key getMarkersToSave reads.
     */
    fun setMarkersToSave(value: List<Marker>) {
        val preferences = mPreferencesManager.preferences
        if (preferences != null) {
            val editor = preferences.edit()
            editor.setList("cached_markers", value)
            editor.apply()
        }
    }

    fun setNotifier(notifier: SyncServiceNotifier?) {
        this.notifier = notifier
    }

    /**
     * Same effect as assigning shouldStopMarkersFetching. That property's setter has a different
     * JVM name, which keeps this method's name free.
     */
    fun setShouldStopMarkersFetching(value: Boolean) {
        shouldStopMarkersFetching = value
    }

    /**
     * Reports the last known location first, then requests high-accuracy updates every 10 s, no
     * more often than every 5 s, delivered on the main looper. Without fine-location permission
     * nothing happens and fusedLocationClient stays null, so a call made after permission is
     * granted starts the updates. Exceptions are logged and swallowed.
     */
    fun startLocationUpdate() {
        // Check if already started
        if (fusedLocationClient != null) return

        if (ContextCompat.checkSelfPermission(
                application,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            try {
                fusedLocationClient =
                    LocationServices.getFusedLocationProviderClient(application)
                // Last location
                fusedLocationClient?.lastLocation
                    ?.addOnSuccessListener { location: Location? ->
                        verbose(
                            "Last location: " + location?.getLatitude() + " / " + location?.getLongitude(),
                            TAG
                        )
                        onLocationChanged(location)
                    }
                // Periodically update location
                val pullPeriod: Long = 10 * 1000
                val request = LocationRequest.Builder(
                    Priority.PRIORITY_HIGH_ACCURACY,
                    pullPeriod
                )
                    .setMinUpdateIntervalMillis(5 * 1000).build()
                fusedLocationClient?.requestLocationUpdates(
                    request,
                    LocationCallbackHandler(this),
                    Looper.getMainLooper()
                )
                verbose("Location updates request started", TAG)
            } catch (e: Exception) {
                warn("An error occurred while attempting to retrieve location", TAG)
            }
        }
    }

    // MARK: - Public Methods

    fun syncEverything() {
        // Runs on a new IO scope, so the run isn't tied to this object's lifecycle. The steps go
        // schemas, vehicle declaration, reports, markers, places, customers. The first two catch
        // their own errors; an exception escaping a later step ends the run, and the finally still
        // clears both flags.
        CoroutineScope(Dispatchers.IO).launch {
            val stringBuffer = StringBuffer()
            stringBuffer.append("Will sync ?")
            stringBuffer.append(" syncing.value=${syncing.value}")
            stringBuffer.append(" isSyncing=${isSyncing}")

            log(stringBuffer.toString(), TAG)
            if (isSyncing) return@launch
            log("Sync true", TAG)
            val user: User? = mViewModel.user.value
            if (user?.token == null || shouldGoToLogin.value == true) {
                warn("User not logged in", TAG)
                return@launch
            }

            // Set before the steps and cleared after them, even when a step throws, so calls made
            // during this run return at the check above.
            isSyncing = true
            syncing.postValue(true)
            try {
                syncSchemas()
                syncVehicleDeclaration()
                uploadReports()
                saveMarkers()
                syncPlaces()
                syncCustomers()
                setSynchroMessage(null)
            } finally {
                log("Sync false", TAG)
                syncing.postValue(false)
                isSyncing = false
            }
        }
    }

    // --- Updates ---

    /**
     * @param onSuccess called with (Int, Assignment) after the update has been broadcast
     */
    fun updateAssignment(
        activity: BaseActivity<*>,
        assignment: Assignment,
        event: Event?,
        status: AssignmentStatus?,
        onSuccess: ((Int?, Assignment?) -> Unit)?,
        onError: ((Errors?, ErrorMessages?) -> Unit)?
    ) {
        // When a status is passed, a tracking event records the given status and the assignment's
        // current one as "given -> current". On success, listeners are notified before onSuccess
        // runs; onError is passed straight through.
        updateUserLocation()
        status?.let {
            activity.trackingService.logEvent(
                TrackingService.EVENT_INTERVENTION_STATUT,
                "Changement de statut",
                "${it.value} -> ${assignment.status?.value}"
            )
        }
        mViewModel.updateAssignment(assignment, event, { index, assignment ->
            // notify listeners of the assignment update
            val intent = Intent("assignment_intent_filter_action")
            LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
            onSuccess?.invoke(index, assignment)
        }, onError)
    }

    suspend fun updateAssignmentSync(
        assignment: Assignment,
        event: Event?
    ): Assignment? {
        // Requests a location update before delegating to the synchronous update.
        updateUserLocation()
        return mViewModel.updateAssignmentSync(assignment, event)
    }

    fun updateCampaign(campaign: Campaign) {
        // Notifies assignment listeners once updateCampaignSync returns; an exception from it
        // skips the broadcast.
        lifecycleScope.launch(Dispatchers.IO) {
            mViewModel.updateCampaignSync(campaign)
            // notify listeners of the assignment update
            val intent = Intent("assignment_intent_filter_action")
            LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
        }
    }

    /**
     * Runs the customer step alone, outside syncEverything and its isSyncing check, so it can
     * overlap a full run; syncingCustomers shows when it is busy.
     */
    fun updateCustomers() {
        CoroutineScope(Dispatchers.IO).launch {
            syncCustomers()
        }
    }

    /**
     * Runs the place step alone, outside syncEverything and its isSyncing check; syncingPlaces
     * shows when it is busy.
     */
    fun updatePlaces() {
        CoroutineScope(Dispatchers.IO).launch {
            syncPlaces()
        }
    }

    fun updateUserLocation() {
        // Passes success and error callbacks that do nothing, so the outcome is ignored.
        mViewModel.updateUserLocation({}, { _, _ -> })
    }
}
