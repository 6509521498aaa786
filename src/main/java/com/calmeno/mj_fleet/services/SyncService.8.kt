package com.calmeno.mj_fleet.services

import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.model.ErrorReport
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.verbose
import com.calmeno.mj_fleet.utils.warn

class SyncService(private val application: MJFleetApplication) : LifecycleOwner {

    private lateinit var cachedReportsToSave: List<Assignment>
    private lateinit var syncErrors: MutableLiveData<List<ErrorReport>>

    private val shouldGoToLogin: MutableLiveData<Boolean> = MutableLiveData(true)


    private val hostReachable: MutableLiveData<Boolean> = MutableLiveData(false)


    companion object {
        val TAG: String by lazy { SyncService::class.java.simpleName }
    }


    /**
     * Returns false only when the report has no signature; a signature with no file, or whose file
     * was uploaded, gives true.
     */
    private suspend fun uploadSignatureForReport(assignment: Assignment): Boolean {
        // The assignment must carry a report, or this throws.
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
        // Only local paths ("file:/" or "/" prefix) are uploaded; any other URL is left as is.
        if (singatureFileUrl.startsWith("file:/") || singatureFileUrl.startsWith("/")) {
            verbose("Uploading attachments for signature", TAG)
            val syncedSingature = mViewModel.addReportAttachmentSync(assignment, singatureFileUrl)
            // The id and URL are both replaced, so a later sync sees a non-local URL and does not
            // upload the file again.
            report.customerSignatureId = syncedSingature.id
            report.customerSignature!!.fileUrl = syncedSingature.fileUrl
        }
        info("End saving signature", TAG)
        return true
    }

    private suspend fun uploadReports() {
        val assnList = mViewModel.getAssignmentsToSave()
        for (report in assnList) {
            info("test=" + report.report?.markerLogs?.size, "BUG")
        }
        val cachedReports = mViewModel.getAssignmentsToSave()
        if (cachedReports.size == 0) {
            log("No reports to save", TAG)
        }

        // Login is checked before reachability, so a logged-out user gets the login warning even
        // when offline.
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

            // Assignments that already have a sync error are skipped and not counted in rSize.
            val syncError = syncErrors.value?.firstOrNull {
                it.targetId == assignment.id
            }
            if (syncError != null) {
                return@forEachIndexed
            }
            rSize++
            info("uploading report for assignment id ${assignment.id}", TAG)

            // The position is index + 1 over the whole list, so skipped assignments still use up
            // numbers.
            uploadSingleReport(assignment, cachedReportsToSave.size, index + 1)
        }
        fetchReportsToSave()
        info("Reports sync complete", TAG)

        // No broadcast when every assignment was skipped or none were cached.
        if (rSize > 0) {
            val intent = Intent("assignment_intent_filter_action")
            LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
        }
        // clear the message

        setSynchroMessage(null)
    }

}
