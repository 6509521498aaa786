/*
 * Bridges the address picker dialog to the new assignment screen: a picked coordinate becomes the
 * assignment's address.
 */
package com.calmeno.mj_fleet.ui

import com.google.android.gms.maps.model.LatLng
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.ui.fragments.AddressPickerDialogFragment
import com.calmeno.mj_fleet.utils.addressFromLatLng

class AddressPickedListener(private val activity : NewAssignmentActivity) : AddressPickerDialogFragment.AddressPickerListener {
    override fun onPicked(latLng: LatLng) {
        activity.newAssignment.address = activity.geocoder.addressFromLatLng(
            latLng, activity.getString(
                R.string.undefined
            )
        )
        // The refresh runs only after the address is stored, so the screen shows the new value.
        activity.callOnDataChanged()
    }
}
