/*
 * Callback run after one page of vehicles has been fetched. It starts the fetch of the next page
 * for the same agency, and after the last page stores the completion time in preferences.
 */
package com.calmeno.mj_fleet.services

import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.verbose
import java.util.Date

internal class FetchVehiclesHandler(private val page: Int, private val service: SyncService, private val agencyId: Long) : (Int, Int) -> Unit {
    override fun invoke(countPerPage: Int, totalPages: Int) {
        verbose("Fetching vehicles page $page of $totalPages complete", SyncService.TAG)
        // Example: page 2 of 3 fetches page 3, while page 3 of 3 ends the chain and records the
        // timestamp.
        if (page + 1 <= totalPages) {
            service.fetchVehicles(page + 1, agencyId)
        } else {
            info("Fetching vehicles complete", SyncService.TAG)
            // Nothing is written when preferences is null; the stored value is epoch milliseconds
            // under "last_vehicles_update".
            service.mPreferencesManager.preferences?.apply {
                edit().apply {
                    putLong("last_vehicles_update", Date().time)
                    apply()
                }
            }
        }
    }
}
