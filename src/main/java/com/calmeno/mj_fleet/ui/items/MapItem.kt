/*
 * A list item that shows a non-interactive preview around the fixed latLng, using a map fragment
 * and a Street View fragment looked up by id in the given fragment manager. bind asks each
 * fragment for its view asynchronously until the callback has delivered it. onMapReady and
 * onStreetViewPanoramaReady store what they receive and recentre, and onMapReady also clusters
 * every entry of markers. The layer button cycles through three views, and satelliteLayer holds
 * the current one. centerMap can run before either view is ready, so it checks each lateinit field
 * first.
 */
package com.calmeno.mj_fleet.ui.items

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback
import com.google.android.gms.maps.StreetViewPanorama
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterManager
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemMapBinding
import com.calmeno.mj_fleet.model.entities.Markers
import com.calmeno.mj_fleet.ui.AssignmentsMapActivity
import com.calmeno.mj_fleet.ui.BaseActivity
import com.calmeno.mj_fleet.ui.MarkersMapActivity
import com.calmeno.mj_fleet.ui.map.MarkersClusterItem
import com.calmeno.mj_fleet.ui.map.MarkersClusterRenderer
import com.calmeno.mj_fleet.utils.isGreaterOrEqual
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.verbose
import com.xwray.groupie.viewbinding.BindableItem

class MapItem(
	private val baseActivity: BaseActivity<*>,
	private val supportFragmentManager: FragmentManager,
	private val markers: Markers,
	val latLng: LatLng
) : BindableItem<ItemMapBinding>(), OnMapReadyCallback, OnStreetViewPanoramaReadyCallback {
	/**
	 * Assigned only in onMapReady; other uses either check isInitialized or run after that
	 * assignment.
	 */
	private lateinit var mMap: GoogleMap
	private lateinit var clusterManager: ClusterManager<MarkersClusterItem>
	private lateinit var panorama: StreetViewPanorama
	private var satelliteLayer: AssignmentsMapActivity.MapType = AssignmentsMapActivity.MapType.NORMAL

	@SuppressLint("MissingPermission")
	private fun centerMap() {
		baseActivity.fusedLocationClient.lastLocation.addOnSuccessListener { location ->
			if (location != null) {
				verbose(location.toString(), tag = AssignmentsMapActivity.TAG)
				if (::panorama.isInitialized) {
					panorama.setPosition(latLng)
				}
				if (::mMap.isInitialized) {
					mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
				}
			}
		}
	}

	private fun drawMarkers() {
		// Clears previous markers and cluster items so a repeated call does not duplicate them.
		mMap.clear()
		clusterManager.clearItems()
		clusterManager.cluster()
		log("Bounds: ${mMap.projection.visibleRegion.latLngBounds}", tag = MarkersMapActivity.TAG)
		log("Found markers: ${markers.size}", tag = MarkersMapActivity.TAG)
		if (!markers.size.isGreaterOrEqual(1000)) {
			markers.size.toString()
		}
		// Each marker becomes one cluster item; the single cluster() after the loop regroups them
		// all at once.
		for (marker in markers) {
			val clusterItem = MarkersClusterItem(marker)
			clusterManager.addItem(clusterItem)
		}
		clusterManager.cluster()
	}


	override fun onMapReady(googleMap: GoogleMap) {
		mMap = googleMap
		centerMap()
		// Needs mMap, so it is created after the assignment; as the camera-idle listener it
		// reclusters after zoom changes, and it also handles marker clicks.
		clusterManager = ClusterManager<MarkersClusterItem>(baseActivity, mMap)
		clusterManager.renderer =
			MarkersClusterRenderer(baseActivity, mMap, clusterManager) { }
		mMap.setOnCameraIdleListener(clusterManager)
		mMap.setOnMarkerClickListener(clusterManager)
		drawMarkers()
		// Disabled after drawing, so the item stays a fixed preview; showMapButton leads to the
		// full map.
		mMap.uiSettings.setAllGesturesEnabled(false)
	}

	override fun onStreetViewPanoramaReady(p: StreetViewPanorama) {
		panorama = p
		centerMap()
	}

	override fun bind(binding: ItemMapBinding, position: Int) {
		// The request is skipped once the callback has delivered the map, so later rebinds reuse
		// it.
		if (!::mMap.isInitialized) {
			val mapFragment =
				supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
			mapFragment.getMapAsync(this)
		}
		if (!::panorama.isInitialized) {
			val streetViewPanoramaFragment =
				supportFragmentManager.findFragmentById(R.id.street_view)
					as SupportStreetViewPanoramaFragment
			streetViewPanoramaFragment.getStreetViewPanoramaAsync(this)
		}
		binding.apply {
			showMapButton.setOnClickListener {
				baseActivity.appNavigator.goToMarkersMap(baseActivity)
			}
			myPositionButton.setOnClickListener {
				centerMap()
			}
			// Cycles normal map -> hybrid map -> street view -> normal map
			layerSwitch.setOnClickListener {
				// Taps are ignored until the map exists, because the NORMAL and STREET_VIEW
				// branches set mMap.mapType.
				if (!::mMap.isInitialized) return@setOnClickListener
				when (satelliteLayer) {
					AssignmentsMapActivity.MapType.NORMAL -> {
						binding.apply {
							map.visibility = View.VISIBLE
							streetView.visibility = View.INVISIBLE
						}
						mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
						satelliteLayer = AssignmentsMapActivity.MapType.HYBRID
					}
					// Only swaps visibility; the map keeps the hybrid type until the next tap
					// resets it to normal.
					AssignmentsMapActivity.MapType.HYBRID -> {
						binding.apply {
							map.visibility = View.INVISIBLE
							streetView.visibility = View.VISIBLE
						}
						satelliteLayer = AssignmentsMapActivity.MapType.STREET_VIEW
					}
					AssignmentsMapActivity.MapType.STREET_VIEW -> {
						binding.apply {
							map.visibility = View.VISIBLE
							streetView.visibility = View.INVISIBLE
						}
						mMap.mapType = GoogleMap.MAP_TYPE_NORMAL
						satelliteLayer = AssignmentsMapActivity.MapType.NORMAL
					}
					else -> {
					}
				}
			}
		}
	}
	override fun getLayout(): Int {
		return R.layout.item_map
	}

	override fun initializeViewBinding(view: View): ItemMapBinding {
		return ItemMapBinding.bind(view)
	}
}
