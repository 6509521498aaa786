package com.calmeno.mj_fleet.services

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.model.ErrorReport
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.utils.isSameDay
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.verbose
import java.util.Date

class SyncService(private val application: MJFleetApplication) : LifecycleOwner {

    companion object {
        val TAG: String by lazy { SyncService::class.java.simpleName }
    }

    enum class VehicleDeclarationStatus {
        UNKNOWN,
        DECLARED,
        NOT_DECLARED
    }

    private val hostReachable = MutableLiveData<Boolean>()
    private val syncing = MutableLiveData<Boolean>()
    private var syncErrors = MutableLiveData<List<ErrorReport>>()
    private val vehicleDeclarationStatus = MutableLiveData<VehicleDeclarationStatus>()
    private val messageVisibility = MutableLiveData<Int>()
    private val statusContent = MutableLiveData<String>()
    private val messageBackgroundColorRes = MutableLiveData<Int>()
    private val messageIconRes = MutableLiveData<Int>()

    private var syncMessage: String? = null
    private var syncMessageDetail: String? = null

    private suspend fun syncSchemas() {

        setSynchroMessage(getString(R.string.sync_schemas))
        // A schema fetch failure is only recorded and not rethrown, so the caller's sync carries
        // on.
        try {
            schemaModule.fetchSchemasAndStore()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private suspend fun syncVehicleDeclaration() {
        try {
            mViewModel.fetchVehicleStatusesSync(0).forEach {
                it.date?.run {
                    // The return inside this inlined run leaves the whole function, so the first
                    // status dated today marks the vehicle declared and NOT_DECLARED is never
                    // posted.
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
            content.append(getString(R.string.not_connected))
            warning = true
        }
        // This icon is posted after the connectivity icon, and postValue delivers only the latest
        // pending value, so the sync icon wins while syncing.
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
        // A null error list counts as no errors.
        if (syncErrors.value?.isEmpty() == false) {
            // A newline goes in only when text precedes it, so the error count never starts with a
            // blank line.
            if (content.isNotEmpty()) {
                content.append("\n")
            }
            content.append(application.getString(R.string.error_during_sync, syncErrors.value?.size ?: 0))
            warning = true
        }
        statusContent.postValue(content.toString())
        // With no connectivity text, sync message or errors, the banner is hidden.
        if (content.isEmpty()) {
            messageVisibility.postValue(View.GONE)
        } else
            messageVisibility.postValue(View.VISIBLE)
        // Warning colour is used when the host is unreachable or the last sync left errors.
        if (warning) {
            messageBackgroundColorRes.postValue(R.color.warningColor)
        }
        else messageBackgroundColorRes.postValue(R.color.primaryColor)
    }

    private suspend fun uploadCheckpointAttachments(assignment: Assignment): Boolean {
        // Throws if the assignment has no report.
        val report = assignment.report!!
        var savedAttachments = false
        // Returns true when any checkpoint had local files, even if the upload reported zero
        // files.
        report.checkpoints?.forEachIndexed { index, it ->
            info("Saving attachments for checkpoint $index", TAG)
            if (it.attachments.hasLocalFiles) {
                savedAttachments = true
                verbose("Uploading attachments for checkpoint $index", TAG)
                val attachments = mViewModel.uploadAttachments(it.attachments, "Agency", mViewModel.selectedAgency.id)
                if (attachments.second > 0) {
                    verbose("${attachments.second} attachments for checkpoint $index uploaded", TAG)
                }
                // The upload's returned list replaces the checkpoint's attachments; second is only
                // the uploaded count used for logging.
                report.checkpoints!![index].attachments = attachments.first
            }
        }
        info("End saving checkpoint inspection", TAG)
        return savedAttachments
    }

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
}
