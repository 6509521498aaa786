package com.calmeno.mj_fleet.services

import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.calmeno.mj_fleet.model.ErrorMessages
import com.calmeno.mj_fleet.model.Event
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.AssignmentStatus
import com.calmeno.mj_fleet.model.entities.Campaign
import com.calmeno.mj_fleet.model.entities.Contacts
import com.calmeno.mj_fleet.model.entities.CustomerParam
import com.calmeno.mj_fleet.model.entities.User
import com.calmeno.mj_fleet.ui.BaseActivity
import com.calmeno.mj_fleet.utils.Errors
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.warn

import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SyncService : LifecycleOwner {

    // MARK: - Companion Object
    companion object {
        val TAG: String by lazy { SyncService::class.java.simpleName }

        private var isSyncing: Boolean = false // locking to avoid multiple sync[Everything] in parallel

    }

    // MARK: - Enums
    enum class VehicleDeclarationStatus { UNKNOWN, DECLARED, NOT_DECLARED }

    // MARK: - Custom Data Classes

    interface SyncServiceNotifier

    data class CustomerToSave(
        val id: Long,
        val params: CustomerParam,
        val contacts: Contacts
    ) : Serializable

    // MARK: - Public Methods

    fun syncEverything() {
        CoroutineScope(Dispatchers.IO).launch {
            val stringBuffer = StringBuffer()
            stringBuffer.append("Will sync ?")
            stringBuffer.append(" syncing.value=${syncing.value}")
            stringBuffer.append(" isSyncing=${isSyncing}")

            log(stringBuffer.toString(), TAG)
            // A request made while a sync is running is dropped, not queued. The flag lives in the
            // companion object, so it is shared by every SyncService instance.
            if (isSyncing) return@launch
            log("Sync true", TAG)
            val user: User? = mViewModel.user.value
            // Sync needs a logged-in user with a token, and is skipped while a return to login is
            // pending.
            if (user?.token == null || shouldGoToLogin.value == true) {
                warn("User not logged in", TAG)
                return@launch
            }

            // Set before the steps and cleared after them, so calls made during this run return at
            // the check above.
            isSyncing = true
            syncing.postValue(true)
            syncSchemas()
            syncVehicleDeclaration()
            uploadReports()
            saveMarkers()
            syncPlaces()
            syncCustomers()
            setSynchroMessage(null)

            log("Sync false", TAG)
            syncing.postValue(false)
            isSyncing = false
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
        updateUserLocation()
        // Logged only when a status is passed, paired with the assignment's current status.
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
            // The intent has no extras, so listeners must reload the data themselves. It is sent
            // before onSuccess runs.
            LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
            onSuccess?.invoke(index, assignment)
        }, onError)
    }

    suspend fun updateAssignmentSync(
        assignment: Assignment?,
        event: Event?
    ): Assignment? {
        updateUserLocation()
        return mViewModel.updateAssignmentSync(assignment, event)
    }

    fun updateCampaign(campaign: Campaign) {
        // Unlike the other update methods, this is tied to lifecycleScope and stops with that
        // lifecycle.
        lifecycleScope.launch(Dispatchers.IO) {
            mViewModel.updateCampaignSync(campaign)
            // notify listeners of the assignment update
            val intent = Intent("assignment_intent_filter_action")
            LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
        }
    }

    fun updateCustomers() {
        // Calls syncCustomers alone, without checking or setting isSyncing.
        CoroutineScope(Dispatchers.IO).launch {
            syncCustomers()
        }
    }

    fun updatePlaces() {
        CoroutineScope(Dispatchers.IO).launch {
            syncPlaces()
        }
    }

    fun updateUserLocation() {
        // Success and error results are ignored.
        mViewModel.updateUserLocation({}, { _, _ -> })
    }
}
