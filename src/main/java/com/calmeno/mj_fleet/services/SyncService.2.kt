package com.calmeno.mj_fleet.services

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.calmeno.mj_fleet.model.ErrorReport
import com.calmeno.mj_fleet.model.ErrorType
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.Attachments
import com.calmeno.mj_fleet.model.entities.Dangers
import com.calmeno.mj_fleet.model.entities.NoteType
import com.calmeno.mj_fleet.model.entities.Observation
import com.calmeno.mj_fleet.utils.isNotNullOrEmpty
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.verbose

class SyncService : LifecycleOwner {
    private var syncErrors: MutableLiveData<MutableList<ErrorReport>> = MutableLiveData()

    companion object {
        val TAG by lazy { SyncService::class.java.simpleName }
    }

    /**
     * Prepares the report based on the quick photo data provided in the assignment object
     */
    private fun prepareQuickPhoto(assignment: Assignment) {
        // Throws if the assignment has no report, so callers must only pass assignments whose
        // report is set.
        val report = assignment.report!!

        // Processing comment
        if (report.quickComment != null) {
            val newObservation = Observation(0, null, NoteType.OBSERVATION, "commentaire")
            newObservation.comment = report.quickComment
            // If the report has no observations list, the comment observation is silently dropped.
            report.observations?.add(newObservation)
        }

        // Processing attachments
        if (report.quickObservations.isNotNullOrEmpty()) {
            val newObservation = Observation(0, null, NoteType.OBSERVATION, "photos")
            newObservation.attachments = Attachments()
            newObservation.attachments.addAll(report.quickObservations!!)
            report.observations?.add(newObservation)
        }
    }

    private suspend fun saveCustomer(save: CustomerToSave, totalCustomer: Int): Boolean {
        log("--------------------------------------------------------", TAG)
        // totalCustomer counts customers already processed, so the log is 1-based: 0 logs "#1".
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
                    // Contacts are linked to the id returned by creation, because save.id is not a
                    // real id when it is zero or negative.
                    contact.targetId = customer.id
                    mViewModel.addContact(contact)
                }
            } else {
                // Update
                val customer = mViewModel.updateCustomer(save.id, save.params)
                info("Updating customer: ${customer.title}", TAG)
                for (contact in contacts) {
                    contact.targetId = save.id
                    // A contact id of 0 means it has never been saved, so it is created rather
                    // than updated.
                    if (contact.id == 0L) mViewModel.addContact(contact) else mViewModel.updateContact(contact)
                }
            }
            true
        } catch (ex: Exception) {
            Log.e(TAG, " Error saving marker: ${ex.message}", ex)
            val errors = syncErrors.value!!
            errors.add(ErrorReport.fromException(ex, ErrorType.CUSTOMER, save.id, "Error while saving customer"))
            syncErrors.postValue(errors)
            false
        }
    }

    private suspend fun saveDangers(dangers: Dangers?): Boolean {
        info("Saving dangers", TAG)

        if (dangers == null) {
            info("End saving dangers", TAG)
            return dangers.isNotNullOrEmpty()
        }

        // Uploading attachments
        for ((index, danger) in dangers.withIndex()) {
            if (danger.attachments.hasLocalFiles) {
                verbose("Uploading attachments for dangers $index", TAG)
                val r = mViewModel.uploadAttachments(danger.attachments, "Agency", mViewModel.selectedAgency.id)
                if (r.second > 0) verbose("${r.second} attachments for dangers $index uploaded", TAG)
                // Updating dangers with the attachments that have been uploaded
                dangers[index].attachments = r.first
            }
        }
        info("End saving dangers", TAG)
        return dangers.isNotNullOrEmpty()
    }
}
