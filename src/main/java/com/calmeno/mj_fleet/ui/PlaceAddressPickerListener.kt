/*
 * Receives the location chosen in the address picker dialog, copies its latitude and longitude
 * onto the activity's place, then tells the activity its data changed.
 */
package com.calmeno.mj_fleet.ui

import com.google.android.gms.maps.model.LatLng
import com.calmeno.mj_fleet.ui.fragments.AddressPickerDialogFragment

class PlaceAddressPickerListener(private val activity: PlaceActivity) :
    AddressPickerDialogFragment.AddressPickerListener {
    override fun onPicked(latLng: LatLng) {
        activity.place.latitude = latLng.latitude
        activity.place.longitude = latLng.longitude
        activity.callOnDataChanged()
    }
}
