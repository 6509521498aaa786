package com.calmeno.mj_fleet.services

import android.content.Intent
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.model.ErrorReport
import com.calmeno.mj_fleet.model.ErrorType
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.MarkerLog
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.verbose
import com.calmeno.mj_fleet.utils.warn
import com.calmeno.mj_fleet.viewmodel.modules.APIHandler

class SyncService(private val application: MJFleetApplication) : LifecycleOwner {

    companion object {
        val TAG: String by lazy { SyncService::class.java.simpleName }
    }

    val shouldGoToLogin: MutableLiveData<Boolean> = MutableLiveData()
    var syncErrors: MutableLiveData<MutableList<ErrorReport>> = MutableLiveData(mutableListOf())
    private val hostReachable: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * Returns early, leaving the queue unchanged, when there is no token, a login is required, or
     * the host is unreachable.
     */
    private suspend fun saveMarkers() {
        if (markersToSave.isEmpty()) {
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
        markersToSave.forEachIndexed { index, marker ->
            // Markers that already failed in this run are kept for a later attempt
            if (syncErrors.value?.find { it.targetId == marker.id } != null) {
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
                mViewModel.insertMarker(marker)
            }
        }

        // Only markers that failed now, or had already failed earlier in this run, stay queued for
        // the next call.
        markersToSave = postponed
        info("Markers sync complete", TAG)
        // The broadcast is sent only when at least one marker was attempted in this run.
        if (notifyChanges) {
            LocalBroadcastManager.getInstance(application)
                .sendBroadcast(Intent("marker_intent_filter_action"))
        }
    }

    private suspend fun saveMarker(marker: Marker, index: Int): Marker? {
        log("--------------------------------------------------------", TAG)
        log("Processing marker #${index + 1}", TAG)
        log("* Marker ID: ${marker.id}", TAG)
        log("* Observations: ${marker.observations?.size ?: 0}", TAG)
        log("* Dangers: ${marker.dangers?.size ?: 0}", TAG)
        log("--------------------------------------------------------", TAG)

        setSynchroMessage(getString(R.string.sync_markers).toString())
        // Attachments, observations and dangers are sent before the marker itself. Any exception
        // skips the remaining steps and returns null, so the marker stays queued.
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

            // A positive id means the marker already exists on the server, so it is updated.
            // Otherwise it is created.
            return if (marker.id > 0) {
                setSynchroMessageDetail(null)
                mViewModel.updateMarker(marker.id, marker.toMarkerParam())
                mViewModel.updateMarkerVehiculeRecommendations(marker)
                marker
            } else {
                setSynchroMessageDetail(null)
                // The returned id is stored on the marker before the recommendations are added, so
                // they use the new id.
                marker.id = mViewModel.addMarker(marker)
                mViewModel.addMarkerVehiculeRecommendations(marker)
                log("New marker id : " + marker.id, TAG)
                marker
            }
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            info("error sending marker id ${marker.id} ${ex.stackTraceToString()}", TAG)
            if (ex is APIHandler.APIException) {
                ex.message?.let { info(it, TAG) }
            }
            // The list object is changed in place and then posted, so observers get the same list
            // with the new report added. postValue can be called from a background thread.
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

    private suspend fun saveMarkerAttachments(marker: Marker) {
        if (!marker.attachments.hasLocalFiles)
            return

        verbose("Uploading attachments for marker ${marker.id}", TAG)
        val result = mViewModel.uploadAttachments(marker.attachments, "Agency", mViewModel.selectedAgency.id)
        if (result.second > 0)
            verbose("${result.second} attachments for marker ${marker.id} uploaded", TAG)
        // The first item of the result replaces the marker's attachments. The second item is the
        // number of files uploaded.
        marker.attachments = result.first
    }

    private suspend fun saveMarkerLogAttachments(log: MarkerLog, assignment: Assignment) {
        uploadMarkerLogAttachments(log.data)
    }

}
