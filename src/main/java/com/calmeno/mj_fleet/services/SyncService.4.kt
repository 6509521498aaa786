package com.calmeno.mj_fleet.services

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.model.ErrorReport
import com.calmeno.mj_fleet.model.entities.Observations
import com.calmeno.mj_fleet.model.entities.Place
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.isNotNullOrEmpty
import com.calmeno.mj_fleet.utils.isSameDay
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.setList
import com.calmeno.mj_fleet.utils.verbose
import com.calmeno.mj_fleet.utils.warn
import com.calmeno.mj_fleet.viewmodel.MainViewModel
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow

class SyncService() : LifecycleOwner {
    private var syncMessage: String? = null
    private var syncMessageDetail: String? = null

    private var syncingCustomers = MutableStateFlow(false)

    private val shouldGoToLogin = MutableLiveData<Boolean>()
    private var syncErrors = MutableLiveData<List<ErrorReport>>()
    private val hostReachable = MutableLiveData<Boolean>()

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
                    // Replaces the local attachments with the upload result.
                    observations[index].attachments = uploadResult.first
                }
            }
        }
        info("End saving observations", TAG)
        return observations.isNotNullOrEmpty()
    }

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

    private suspend fun savePlaceContacts(place: Place) {
        place.contacts?.let { contacts ->
            contacts.forEach{
                // Links each contact to the place before saving it.
                it.targetId = place.id
                // An id of 0 means the contact is not stored yet, so it is added; otherwise it is
                // updated.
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
        // Nothing is stored when preferences are unavailable; apply() writes in the background.
        mPreferencesManager.preferences?.let { dump ->
            val editor = dump.edit()
            editor.setList("places", places)
            editor.apply()
        }
    }

    private fun setSynchroMessage(value: String?) {
        syncMessage = value
        // Clears the detail so a detail from the previous step is not shown under the new message.
        syncMessageDetail = null
        updateStatusContent()
    }

    private fun setSynchroMessageDetail(value: String?) {
        syncMessageDetail = value
        updateStatusContent()
    }

    companion object {
        val TAG by lazy { SyncService::class.java.simpleName }
    }

    private suspend fun syncCustomers() {

        syncingCustomers.value = true
        try {
            mPreferencesManager.preferences?.let {
                val timestamp = it.getLong("last_customers_update", 0)
                val date = Date(timestamp)
                val customers = mViewModel.getCustomersFromDb()
                // The stored timestamp defaults to 0, an epoch date that is never today, so
                // customers are fetched on the first run, once per day after that, or whenever the
                // local table is empty.
                if(!date.isSameDay(Date()) || customers.size == 0){
                    setSynchroMessage(getString(R.string.sync_customers))
                    mViewModel.fetchCustomersSync(it)
                }
            }

            if(customersToSave.isEmpty()){
                log("No customers to save", TAG)
            }

            // A null shouldGoToLogin value counts as not redirecting, so only a token is needed
            // here.
            if(mViewModel.user.value?.token != null && shouldGoToLogin.value != true){
                if(hostReachable.value == true){
                    info("Uploading offline data (host reachable: ${hostReachable.value ?: false})", TAG)
                    // Rebuilds the queue: customers that already have a sync error are kept and
                    // not retried, failed saves are kept, and only successful saves drop out.
                    val customersToKeep = mutableListOf<CustomerToSave>().apply {
                        customersToSave.forEachIndexed { index, customer ->
                            info("Saving customer $index", TAG)
                            // Errors are matched to customers through targetId equal to the
                            // customer id.
                            val customerError = syncErrors.value?.firstOrNull { it.targetId == customer.id }
                            customerError?.let {
                                // Keep the customer in the list of customers to save
                                add(customer)
                                // Acts as a continue, so this customer is not saved again.
                                return@forEachIndexed
                            }
                            setSynchroMessage(getString(R.string.sync_customers))
                            if(!saveCustomer(customer, index)){
                                add(customer)
                            }
                        }
                    }
                    customersToSave = customersToKeep
                }
                else{
                    warn("Host not reachable, reports synchronisation postponed", TAG)
                }
            }else {
                warn("User not logged in", TAG)
            }
        } finally {
            // Runs even if a save throws, so the syncing flag never stays stuck at true.
            syncingCustomers.value = false
        }
    }

}
