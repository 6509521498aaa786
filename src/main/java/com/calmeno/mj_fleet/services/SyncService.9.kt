package com.calmeno.mj_fleet.services

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calmeno.mj_fleet.model.ErrorReport
import com.calmeno.mj_fleet.model.ErrorType
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.viewmodel.modules.APIHandler
import com.mj_fleet.positif.R

class SyncService : LifecycleOwner {

    companion object {
        /**
         * Resolves to "SyncService" and is used as the log tag.
         */
        val TAG by lazy { SyncService::class.java.simpleName }
    }

    /*******************
    * private variables
    ********************/

    // Results of the last sync
    private var syncErrors: MutableLiveData<MutableList<ErrorReport>> = MutableLiveData()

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
        // Any exception from any step skips the remaining steps, is not rethrown, and leaves the
        // assignment with toSave = true so a later sync can retry it.
        try {
            // the front-end label corresponding to those steps
            setSynchroMessage("${getString(R.string.sync_loader_message)}")
            setSynchroMessageDetail(getString(R.string.sync_uploading_attachments))

            // For example, "(3 of 10)" is the third report of ten queued when the sync started.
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
            // Attachments, observations and dangers of markers are handled in separate passes, so
            // the detail label shows one category at a time.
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

            // Marker logs are handled only after updateReport has stored the report id on
            // assignment.report, so log creation sees the saved report's id.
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
            // Recorded as a non-fatal Crashlytics report; the sync itself does not crash.
            FirebaseCrashlytics.getInstance().recordException(e)
            info("error uploading report for assignment id ${assignment.id} ${e.stackTraceToString()}", TAG)

            // API errors carry a message that is also logged on its own, apart from the stack
            // trace.
            if (e is APIHandler.APIException) {
                e.message?.let { info(it, TAG) }
            }

            // The error list is mutated in place and then re-posted so observers are notified;
            // postValue may be called from a coroutine that is off the main thread.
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

            // This runs after both success and failure, so the assignment is always persisted with
            // its current toSave flag and the status display is refreshed.
            updateStatusContent()
        }
    }
}
