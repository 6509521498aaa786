package com.calmeno.mj_fleet.services

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.calmeno.mj_fleet.model.entities.Places
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.isSameDay
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.warn
import com.mj_fleet.positif.R
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow

class SyncService : LifecycleOwner {
    private val hostReachable = MutableLiveData<Boolean>()

    /**
     * A [MutableStateFlow] used to monitor if the place synchronisation is running or not.
     */
    private var syncingPlaces: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Refreshes the local places from the server when needed, then sends the pending places.
     */
    private suspend fun syncPlaces() {
        // Set before the try so the finally below always clears it, even on exceptions or
        // coroutine cancellation.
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
                        // Refetches when the last refresh was not today or the local table is
                        // empty; a missing preference reads as 0, which is never today, so a first
                        // run always fetches.
                        synchroMessage = getString(R.string.sync_places)
                        mViewModel.fetchPlacesSync(preferences)
                    }
                }

                // A null value counts as unreachable; the local refresh above runs either way.
                if (hostReachable.value == true) {
                    placesToSave.forEachIndexed { n, p ->
                        synchroMessage = getString(R.string.sync_places)

                        log("--------------------------------------------------------", TAG)
                        log("Processing place #$n", TAG)
                        log("* Marker ID: ${p.id}", TAG)
                        log("* Observations: ${p.observations?.size ?: 0}", TAG)
                        log("--------------------------------------------------------", TAG)

                        // Create/update the place
                        try {
                            // An id of 0 or less marks a place not yet created; the returned id is
                            // stored before the child saves that follow.
                            if (p.id <= 0) {
                                p.id = mViewModel.addPlace(p)
                                savePlaceContacts(p)

                                // Update the place only if one of the saves returned true
                                if (savePlaceAttachments(p) || saveObservations(p.observations) || saveDangers(p.dangers))
                                    mViewModel.updatePlace(p)
                            } else {
                                // For an existing place a contacts failure is only logged, so the
                                // remaining saves still run; for a new place it skips them.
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
                            // Caught per place, so one failing place does not stop the others.
                            warn("An error occurred while creating/editing place: $e", TAG)
                        }
                    }

                    info("Places sync complete", TAG)
                    placesToSave = listOf()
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

    companion object {
        val TAG: String by lazy { SyncService::class.java.simpleName }
    }
}
