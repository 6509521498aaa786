/*
 * Renders one Place in a Groupie list row and keeps its distance from the device up to date. On
 * bind it hands the place and a distance LiveData to the data-bound layout and fills in a missing
 * address by reverse geocoding on a background thread. When an application is given and fine
 * location permission is granted, it posts a first distance from the last known location and then
 * requests a high-accuracy fix. The location callback removes itself after its first result, and
 * unbind removes it again in case no fix arrived; both rely on the one lazily built callback
 * instance.
 */
package com.calmeno.mj_fleet.ui.items

import android.Manifest
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.databinding.ListItemPlaceBinding
import com.calmeno.mj_fleet.model.entities.Place
import com.calmeno.mj_fleet.utils.distanceFrom
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.warn
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import java.io.IOException
import java.util.Locale

class PlaceListItem (private val application: MJFleetApplication?,
                     val place: Place
) : BindableItem<ListItemPlaceBinding>() {
    private val geoCoder: Geocoder? by lazy {
        application?.let { Geocoder(application, Locale.getDefault()) }
    }
    /**
     * Starts at 0 until a location arrives; values are set with postValue, so updates made from
     * any thread reach observers on the main thread.
     */
    val distance = MutableLiveData(0f)

    // Location
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * Built once per item so that the same instance is registered in bind and removed both in
     * unbind and in its own onLocationResult; fusedLocationClient must be assigned before this
     * callback is registered, which bind does.
     */
    private val locationCallback by lazy {
        object : LocationCallback() {
            override fun onLocationAvailability(availability: LocationAvailability) {
                log("Location availability: ${availability.isLocationAvailable}", TAG)
            }

            override fun onLocationResult(result: LocationResult) {
                // Unregistering on the first result makes each bind a one-shot position request;
                // only the first location of the batch is used.
                fusedLocationClient.removeLocationUpdates(this)
                result.locations.firstOrNull()?.let {
                    onLocationChanged(it)
                }
            }
        }
    }

    /**
     * Equality and hashCode both use only place.id, so two items for the same place compare equal
     * even if other fields differ; the exact class check excludes subclasses.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other?.javaClass != PlaceListItem::class.java)
            return false

        other as PlaceListItem
        return place.id == other.place.id
    }

    /**
     * Groupie matches items across list updates by this id, in line with equals.
     */
    override fun getId() = place.id

    override fun hashCode(): Int {
        return place.id.hashCode()
    }

    /**
     * Gets null when distanceFrom cannot compute a distance, for example from a null location; a
     * warning is logged and the LiveData keeps its last value.
     */
    fun onLocationChanged(location: Location?) {
        place.distanceFrom(location)?.let { mDistance ->
            log("Updated distance: $mDistance (#${place.id} - ${place.reference})", TAG)
            distance.postValue(mDistance)
        } ?: warn("Distance cannot be calculated (#${place.id} - ${place.reference})", TAG)
    }

    override fun bind(viewBinding: ListItemPlaceBinding, position: Int) {
        with(viewBinding) {
            this.distance = this@PlaceListItem.distance
            this.place = this@PlaceListItem.place
            // Geocoding runs on a background thread; the result is stored in place.address so later
            // binds skip it, and the view is refreshed if it still shows this place. Missing
            // coordinates are looked up as 0.0.
            if (this@PlaceListItem.place.address.isNullOrBlank()) {
                Thread {
                    try {
                        // Only one result is requested and its first address line is stored; a
                        // null geocoder or an empty result leaves address null, so the next bind
                        // tries again.
                        this@PlaceListItem.place.address = geoCoder?.getFromLocation(this@PlaceListItem.place.latitude ?: 0.0, this@PlaceListItem.place.longitude ?: 0.0, 1)?.firstOrNull()?.getAddressLine(0)
                        viewBinding.root.post {
                            if (viewBinding.place === this@PlaceListItem.place) {
                                viewBinding.invalidateAll()
                            }
                        }
                    } catch (e: IOException) {
                        warn("Address cannot be looked up (#${this@PlaceListItem.place.id} - ${this@PlaceListItem.place.reference})", TAG)
                    }
                }.start()
            }
            // Without an application there is no geocoder and no location tracking; with one, the
            // picture is dimmed to 20% opacity whatever the permission outcome.
            application?.let { app ->
                this.itemPicture.alpha = 0.2f
                // Without fine location permission nothing is requested, and the distance stays at
                // its current value.
                if (ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    fusedLocationClient = LocationServices.getFusedLocationProviderClient(app)
                    // The cached last location gives a quick first distance; when distanceFrom
                    // returns null for it, nothing is posted.
                    fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                        this@PlaceListItem.place.distanceFrom(location)?.let { lastDistance ->
                            log("Last known distance: $lastDistance (#${this@PlaceListItem.place.id} - ${this@PlaceListItem.place.reference})", TAG)
                            this@PlaceListItem.distance.postValue(lastDistance)
                        }
                    }
                    // Intervals are in milliseconds, 10 s requested and 5 s fastest, and the
                    // callback runs on the main looper.
                    val locationRequest = LocationRequest.create().apply {
                        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                        interval = 10000
                        fastestInterval = 5000
                    }
                    fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
                    log("Location updates request started (#${this@PlaceListItem.place.id} - ${this@PlaceListItem.place.reference})", TAG)
                }
            }
        }
    }

    override fun initializeViewBinding(view: View) = ListItemPlaceBinding.bind(view)

    override fun unbind(holder: GroupieViewHolder<ListItemPlaceBinding>) {
        // The client only exists once location updates were started in bind
        if (::fusedLocationClient.isInitialized) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
        super.unbind(holder)
    }

    override fun getLayout() = R.layout.list_item_place

    companion object {
        val TAG: String = PlaceListItem::class.java.simpleName
    }
}
