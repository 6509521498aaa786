package com.calmeno.mj_fleet.services

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.Attachments
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.NewAssignment
import com.calmeno.mj_fleet.model.entities.Role
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.setList
import com.calmeno.mj_fleet.utils.verbose
import com.calmeno.mj_fleet.utils.warn
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SyncService(
    private val application: MJFleetApplication,
    private val vehicleDeclarationStatus: MutableLiveData<VehicleDeclarationStatus>,
    private val hostReachable: MutableLiveData<Boolean>
) : LifecycleOwner {

    enum class VehicleDeclarationStatus {
        UNKNOWN, DECLARED, NOT_DECLARED
    }

    interface SyncServiceNotifier {
    }

    private var fusedLocationClient: FusedLocationProviderClient? = null

    private var notifier: SyncServiceNotifier? = null

    private var shouldStopMarkersFetching = false

    fun mustShowVehicleDeclaration(assignments: List<Assignment>?): Boolean {
        // A null reachability value counts as unreachable, like false.
        if (hostReachable.value != true) {
            warn("Host not reachable, vehicle declaration postponed", TAG)
            return false
        }
        val lastDialogDisplayDate = mPreferencesManager.preferences
            ?.getLong("last_vehicle_dialog_display_date", 0L) ?: 0L
        // The stored date defaults to 0 when absent, so the first check always passes; 1000 * 60 *
        // 5 = 300000 ms, so the dialog is proposed at most once every 5 minutes.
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
                // Any role other than TEAMMATE counts as an operator assignment. A null or empty
                // list skips this check entirely and allows the declaration.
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
     * Every entry with a matching id is dropped and the whole list is rewritten; an unknown id
     * rewrites it unchanged.
     */
    fun removeCustomerFromCustomersToSave(customerId: Long) {
        val newCustomersToSave = ArrayList<CustomerToSave>()
        for (customer in customersToSave) {
            if (customer.id != customerId) newCustomersToSave.add(customer)
        }
        setCustomersToSave(newCustomersToSave)
    }

    fun removeMarkerFromMarkersToSave(markerId: Long) {
        val newMarkersToSave = ArrayList<Marker>()
        for (marker in markersToSave) {
            if (marker.id != markerId) newMarkersToSave.add(marker)
        }
        setMarkersToSave(newMarkersToSave)
    }

    fun removeReportFromReportsToSave(assignmentId: Long) {
        // Runs on the IO dispatcher. An unknown assignment id leaves storage untouched and skips
        // the refresh.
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

    suspend fun saveAttachments(attachments: Attachments): Attachments {
        // Without local files, nothing is uploaded and the same object is returned.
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
        // Ids are replaced with those of the uploaded attachments before the campaign is created,
        // so it references server-side files.
        newAssignment.attachmentIds = uploadedAttachments.toAttachmentsIds()
        // We save contacts
        for (contact in newAssignment.contacts) {
            // An id of 0 marks a contact not yet created on the server.
            if (contact.id == 0L) mViewModel.addContact(contact) else mViewModel.updateContact(
                contact
            )
        }
        // Only the campaign's first assignment is returned; a null campaign, an empty list or a
        // thrown exception all give null.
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
     * apply() writes asynchronously; when preferences are null, the list is silently not stored.
     */
    fun setCustomersToSave(value: List<CustomerToSave>) {
        val preferences = mPreferencesManager.preferences
        if (preferences != null) {
            val editor = preferences.edit()
            editor.setList("customers", value)
            editor.apply()
        }
    }

    fun setLastMarkerFetch(value: Long) {
        val preferences = mPreferencesManager.preferences
        if (preferences != null) {
            val editor = preferences.edit()
            editor.putLong("last_markers_update", value)
            editor.apply()
        }
    }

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

    fun setShouldStopMarkersFetching(value: Boolean) {
        shouldStopMarkersFetching = value
    }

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
                        // The last known location can be null when no fix exists yet, and it is
                        // still passed on.
                        onLocationChanged(location)
                    }
                // Periodically update location
                val pullPeriod: Long = 10 * 1000
                // Updates are requested every 10 s, and one can arrive as soon as 5 s after the
                // previous.
                val request = LocationRequest.Builder(
                    Priority.PRIORITY_HIGH_ACCURACY,
                    pullPeriod
                )
                    .setMinUpdateIntervalMillis(5 * 1000).build()
                // Callbacks are delivered on the main looper, so locationCallback runs on the UI
                // thread.
                fusedLocationClient?.requestLocationUpdates(
                    request,
                    locationCallback,
                    Looper.getMainLooper()
                )
                verbose("Location updates request started", TAG)
            } catch (e: Exception) {
                warn("An error occurred while attempting to retrieve location", TAG)
            }
        }
    }
}
