/*
 * Shows one work marker in a list and can react to a one-shot device location fix. bind stores the
 * binding and pushes the marker and its precomputed distance into the data-bound layout. The
 * location callback is created lazily, so requests and removals use the same instance. It stops
 * updates after its first result and forwards that location to onLocationChanged. Identity and
 * diffing are keyed on the marker id, and content is also compared on distance.
 */
package com.calmeno.mj_fleet.ui.items

import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.databinding.ItemWorkBinding
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.utils.distanceFrom
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.warn
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import android.view.View

class WorkItem(private val application: MJFleetApplication?,
               val marker: Marker): BindableItem<ItemWorkBinding>() {
  companion object {
    val TAG: String = WorkItem::class.java.simpleName
  }

  /**
   * Last binding passed to bind, kept so onLocationChanged can write into the view. It is null
   * before the first bind.
   */
  private var _binding: ItemWorkBinding? = null

  internal var fusedLocationClient: FusedLocationProviderClient? = null
  internal val locationCallback : LocationCallback by lazy {
    object : LocationCallback() {
      override fun onLocationAvailability(availability: LocationAvailability) {
        val isLocationAvailable = availability.isLocationAvailable

        log("Location availability: $isLocationAvailable", TAG)
      }

      override fun onLocationResult(result: LocationResult) {
        // Unsubscribes on the first result, so each request yields a single update. Only the first
        // location in the batch is used.
        fusedLocationClient?.removeLocationUpdates(locationCallback)

        result.locations.firstOrNull()?.let(::onLocationChanged)
      }
    }
  }

  override fun equals(other: Any?): Boolean {
    if (javaClass != other?.javaClass) {
      return false
    }

    other as WorkItem

    return marker.id == other.marker.id
  }

  override fun getId(): Long = marker.id

  override fun hashCode(): Int = marker.id.hashCode()

  /**
   * Two items with the same id still rebind when the marker or its distance differs.
   */
  override fun hasSameContentAs(other: Item<*>): Boolean =
    other is WorkItem && marker == other.marker &&
      marker.properties?.distance == other.marker.properties?.distance

  fun onLocationChanged(location: Location) {
    val distance = marker.distanceFrom(location)
    val reference = marker.reference

    // A computed distance is only logged here. The text is set to n/c only when distanceFrom
    // returns null.
    if(distance != null) {
      log("Updated distance: ${distance.toFloat()} (#${marker.id} - $reference)", TAG)
    } else {
      _binding?.itemDistance?.text = "n/c"
      warn("Distance cannot be calculated (#${marker.id} - ${reference})", TAG)
    }
  }

  override fun bind(viewBinding: ItemWorkBinding, position: Int) {
    _binding = viewBinding

    viewBinding.distance = marker.properties?.distance?.toFloat()
    viewBinding.marker = marker
  }

  override fun initializeViewBinding(view: View) = ItemWorkBinding.bind(view)

  override fun unbind(holder: GroupieViewHolder<ItemWorkBinding>) {
    // Stops any pending location request when the row is recycled.
    fusedLocationClient?.removeLocationUpdates(locationCallback)

    super.unbind(holder)
  }

  override fun getLayout(): Int = R.layout.item_work
}
