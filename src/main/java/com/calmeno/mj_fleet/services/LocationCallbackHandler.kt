/*
 * Forwards fused location updates to SyncService, one location per delivered batch, and logs
 * changes in location availability under SyncService's tag.
 */
package com.calmeno.mj_fleet.services

import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.calmeno.mj_fleet.utils.log

class LocationCallbackHandler(private val service: SyncService): LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        // A batch with no locations is dropped; when a batch holds several, only the first in the
        // list reaches the service.
        result.locations.firstOrNull()?.let {
            service.onLocationChanged(it)
        }
    }

    override fun onLocationAvailability(availability: LocationAvailability) {
        log("Location availability: ${availability.isLocationAvailable}", SyncService.TAG)
    }

}
