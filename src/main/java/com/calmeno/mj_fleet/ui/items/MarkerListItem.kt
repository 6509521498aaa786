/*
 * Renders one marker as a list row and keeps a live distance from the device to that marker. On
 * bind, the row geocodes the marker's address on a worker thread if it is blank and loads the
 * customer avatar. With fine location permission it also posts the last known distance, then one
 * fresh high-accuracy fix, into the distance LiveData that the layout observes. Unbinding stops
 * location updates. A row click either returns the marker to the calling screen as a result or
 * opens its detail screen, depending on the picker flag.
 */
package com.calmeno.mj_fleet.ui.items

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ListItemMarkerBinding
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.ui.BaseActivity
import com.calmeno.mj_fleet.utils.distanceFrom
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.warn
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import java.util.Locale

class MarkerListItem(
    private val activity: BaseActivity<*>,
    val marker: Marker,
    private val addressClickListener: ((MarkerListItem) -> Unit)?,
    private val isPicker: Boolean,
) : BindableItem<ListItemMarkerBinding>() {
    /**
     * Created on first use, which is normally on the geocoding worker thread, with the device's
     * default locale.
     */
    private val geoCoder by lazy { Geocoder(activity, Locale.getDefault()) }

    /**
     * Distance to the marker as computed by distanceFrom; it stays 0 until a location is known.
     */
    val distance = MutableLiveData(0f)

    /**
     * Set in bind only when fine location permission is granted, so code outside the location
     * callback must check it is initialized.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Lazy so that registration and removal use the same instance, since removeLocationUpdates
     * matches by callback; it is only registered after the client is set.
     */
    private val locationCallback: LocationCallback by lazy { object : LocationCallback() {
        override fun onLocationAvailability(availability: LocationAvailability) {
            log("Location availability: ${availability.isLocationAvailable}", TAG)
        }

        override fun onLocationResult(result: LocationResult) {
            // Only the first fix is needed, so updates stop right away
            fusedLocationClient.removeLocationUpdates(locationCallback)
            result.locations.firstOrNull()?.let { onLocationChanged(it) }
        }
    } }

    /**
     * Equality, hash and Groupie id all rest on the marker id alone, so two items for the same
     * marker count as the same row even if other fields differ; keep the three in step.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MarkerListItem

        return marker.id == other.marker.id
    }

    override fun getId(): Long {
        return marker.id
    }

    override fun hashCode(): Int {
        return marker.id.hashCode()
    }

    /**
     * When distanceFrom yields null nothing is posted and only a warning is logged; postValue
     * makes this callable from any thread.
     */
    fun onLocationChanged(location: Location) {
        marker.distanceFrom(location)
            ?.toFloat()
            ?.also {
                log("Updated distance: $it (#${marker.id} - ${marker.reference})", TAG)

                distance.postValue(it)
            }
            ?: warn("Distance cannot be calculated (#${marker.id} - ${marker.reference})", TAG)
    }

    override fun bind(viewBinding: ListItemMarkerBinding, position: Int) {
        // The lifecycle owner lets the layout observe the distance LiveData and redraw when a new
        // value is posted.
        viewBinding.lifecycleOwner = activity
        viewBinding.distance = distance
        viewBinding.marker = marker

        viewBinding.addressContainer.setOnClickListener { onAddressClick(this, it) }

        // Geocoding runs on a background thread only while the address is blank. The result is
        // stored on the marker, so later binds skip it. A missing coordinate falls back to 0.0.
        if (marker.address.isNullOrBlank()) {
            Thread {
                try {
                    val address = geoCoder
                        ?.getFromLocation(marker.latitude ?: 0.0, marker.longitude ?: 0.0, 1)
                        ?.firstOrNull()
                        ?.getAddressLine(0)
                    activity.runOnUiThread {
                        marker.address = address
                        // The binding may have been recycled for another marker while geocoding
                        // ran; the identity check keeps a late result from redrawing the wrong
                        // row.
                        if (viewBinding.marker === marker) viewBinding.invalidateAll()
                    }
                } catch (e: Exception) {
                    // Any failure is only logged; the address stays blank, so the next bind tries
                    // again.
                    warn("Error: ${e.message}", TAG)
                }
            }.start()
        }

        // Full opacity when an avatar URL exists; otherwise the picture is dimmed to 0.2.
        marker.customer?.avatarUrl
            ?.let { url ->
                Glide.with(activity)
                    .load(url)
                    .into(viewBinding.itemPicture)

                viewBinding.itemPicture.alpha = 1f
            }
            ?: let {
                viewBinding.itemPicture.alpha = 0.2f
            }

        // Without the permission nothing is requested and the distance keeps its current value, 0
        // on a fresh item.
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)
            // Gives a quick estimate from the cached location before a fresh fix arrives; a
            // failure here is silent.
            fusedLocationClient.lastLocation
                .addOnSuccessListener {
                    marker.distanceFrom(it)
                        ?.toFloat()
                        ?.also {
                            log("Last known distance: $it (#${marker.id} - ${marker.reference})", TAG)

                            distance.postValue(it)
                        }
                }

            // Intervals are in milliseconds, about every 10 s and never faster than 5 s, though
            // the callback stops updates after its first result.
            val locationRequest: LocationRequest = LocationRequest.create().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY

                interval = 10000
                fastestInterval = 5000
            }

            // Callbacks run on the main looper. Each bind registers again, so unbind must remove
            // the callback to stop updates for rows no longer shown.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())

            log("Location updates request started (#${marker.id} - ${marker.reference})", TAG)
        }

        viewBinding.itemContainer.setOnClickListener { onRowClick(this, it) }
    }

    override fun initializeViewBinding(view: View): ListItemMarkerBinding {
        return ListItemMarkerBinding.bind(view)
    }

    override fun unbind(viewHolder: GroupieViewHolder<ListItemMarkerBinding>) {
        // The client is only set up when location permission was granted in bind
        if (::fusedLocationClient.isInitialized) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }

        super.unbind(viewHolder)
    }

    override fun getLayout(): Int {
        return R.layout.list_item_marker
    }

    companion object {
        val TAG = MarkerListItem::class.java.simpleName

        /**
         * In picker mode the marker goes back in the result intent under the "marker" extra and
         * the activity closes; otherwise the app navigator opens the marker's detail screen.
         */
        private fun onRowClick(item: MarkerListItem, view: View) {
            if (item.isPicker) {
                Intent()
                    .apply {
                        putExtra("marker", item.marker)
                    }
                    .also {
                        item.activity.setResult(Activity.RESULT_OK, it)
                    }

                item.activity.finish()
            } else {
                item.activity.appNavigator.goToMarkerDetail(item.activity, item.marker)
            }
        }

        /**
         * Does nothing when no address listener was given.
         */
        private fun onAddressClick(item: MarkerListItem, view: View) {
            item.addressClickListener?.invoke(item)
        }
    }
}
