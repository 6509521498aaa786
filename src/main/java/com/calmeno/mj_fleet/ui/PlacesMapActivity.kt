/*
 * Shows places on a Google map as clustered markers and in a horizontal list, reloading them from
 * the view model whenever the visible region changes. Once the map is ready, the cluster
 * renderer's callback compares the visible bounds with lastBounds and calls refreshPlaces. That
 * method swaps the observed LiveData query for one limited to the new region and the current
 * search filter, and each emitted list is drawn by drawPlaces and copied into placesListAdapter.
 * Clicking a cluster or marker fills the list with just those places and clears
 * shouldUpdatePlaces, so the next callback does not overwrite that list. The search filter comes
 * from the launching intent or from a filter screen's result.
 */
package com.calmeno.mj_fleet.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.ClusterManager
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.databinding.ActivityPlacesMapBinding
import com.calmeno.mj_fleet.model.entities.Place
import com.calmeno.mj_fleet.model.entities.Places
import com.calmeno.mj_fleet.ui.items.PlaceListItem
import com.calmeno.mj_fleet.ui.map.PlacesClusterItem
import com.calmeno.mj_fleet.ui.map.PlacesClusterRenderer
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.isGreaterOrEqual
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.setVisible
import com.calmeno.mj_fleet.utils.verbose
import com.xwray.groupie.GroupieAdapter

class PlacesMapActivity : BaseActivity<ActivityPlacesMapBinding>(R.layout.activity_places_map),
    OnMapReadyCallback {


    companion object {
        /**
         * Log tag shared by every log call in this activity.
         */
        val TAG: String by lazy { "PlacesMapActivity" }
    }

    private var userLocationKnown = false
    /**
     * True while the hybrid (satellite) map type is shown; the layer switch flips it together with
     * mMap.mapType.
     */
    private var satelliteLayer = false
    /**
     * Region used for the last query. It stays null until the renderer callback first sees the
     * camera, and until then refreshPlaces does nothing.
     */
    private var lastBounds: LatLngBounds? = null
    /**
     * Assigned only in onMapReady; onResume checks isInitialized to request the map until this has
     * happened.
     */
    private lateinit var mMap: GoogleMap
    private var clusterManager: ClusterManager<PlacesClusterItem>? = null
    /**
     * Current query result, kept so that its observer can be removed before the next query
     * replaces it.
     */
    private var places: LiveData<List<Place>>? = null

    /**
     * Null when no filter was passed; it is handed to getPlaces as is.
     */
    private val searchFilter = MutableLiveData<String>(null)
    /**
     * Text shown through the binding as the number of loaded places; it starts at "0" before the
     * first query.
     */
    private val visiblePlaces = MutableLiveData("0")

    private val placesListAdapter = GroupieAdapter()


    /**
     * Fordert die Karte an, solange sie noch nicht bereitsteht
     */
    override fun onResume() {
        super.onResume()
        // The map is requested asynchronously, and onMapReady is the callback that later sets
        // mMap.
        if (!::mMap.isInitialized) {
            (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(
                this
            )
        }
    }

    /**
     * Diese Methode zentriert die Karte auf die übergebene Position oder,
     * falls keine angegeben ist, auf der aktuellen Position des Nutzers
     */
    private fun centerMap(pos: LatLng? = null, zoom: Float? = null) {
        // With an explicit position the camera moves without any permission check, keeping the
        // current zoom when zoom is null.
        if (pos != null) {
            info("Center map on $pos", TAG)
            zoom?.let {
                info("Zoom level: $it", TAG)
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(pos, it))
            } ?: run {
                mMap.animateCamera(CameraUpdateFactory.newLatLng(pos))
            }
        } else {
            // Location is used if either fine or coarse access is granted. Without both, both are
            // requested and the camera stays where it is; the permission result only enables the
            // my-location layer and does not re-centre.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ),
                    RequestCodes.ACCESS_FINE_LOCATION.code
                )
                return
            }
            // lastLocation may deliver null, for example when no fix is cached; the camera is then
            // left unchanged.
            fusedLocationClient.lastLocation.addOnSuccessListener {
                it?.let {
                    verbose("$it", TAG)
                    with(
                        zoom?.let { zoom ->
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(
                                    it.latitude,
                                    it.longitude
                                ), zoom
                            )
                        }
                            ?: CameraUpdateFactory.newLatLng(LatLng(it.latitude, it.longitude))) {
                        mMap.animateCamera(this)
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == RequestCodes.ACCESS_FINE_LOCATION.code) {
            // Both entries must be granted. Since centerMap requests coarse first and fine second,
            // granting only approximate location gives [granted, denied] and shows the toast. An
            // empty result from a cancelled dialog also ends up in the toast branch.
            if (permissions.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // Permission is re-checked before enabling the my-location layer, because that
                // setter requires the permission to be held at call time.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    mMap.isMyLocationEnabled = true
                }
            } else {
                Toast.makeText(this, R.string.error_fine_location_denied, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Diese Methode initialisiert den Cluster-Manager und zentriert
     * die Kamera initial auf eine feste Startposition
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        clusterManager = ClusterManager(this, googleMap)
        // Replaces the list with the cluster's places. Returning false leaves the click
        // unconsumed, so the map's default marker handling still runs.
        clusterManager?.setOnClusterClickListener { cluster ->
            log("On cluster click: ${cluster.size}", TAG)
            // Makes the next renderer callback skip one reload, so the list built here is not
            // replaced by a region query.
            shouldUpdatePlaces = false
            binding.placesPanel.visibility = if (cluster.size > 0) {
                placesListAdapter.run {
                    clear()
                    for (item in cluster.items) add(
                        PlaceListItem(
                            application as? MJFleetApplication,
                            item.place
                        )
                    )
                }
                View.VISIBLE
            } else View.GONE
            false
        }
        clusterManager?.setOnClusterItemClickListener {
            log("On place click: ${it.place.reference}", TAG)
            // Same one-shot suppression as for clusters, here for a single marker whose place
            // becomes the only list entry.
            shouldUpdatePlaces = false
            placesListAdapter.run {
                setVisible(binding.placesPanel, true)
                clear()
                add(
                    PlaceListItem(
                        application as? MJFleetApplication,
                        it.place
                    )
                )
            }
            false
        }
        val renderer = this.clusterManager?.let {
            // The lambda reloads only when the visible bounds differ from lastBounds and no click
            // has suppressed it. A suppressed call re-arms the flag without storing the bounds, so
            // the following change reloads again.
            PlacesClusterRenderer(this, mMap, it, {
                val bounds = mMap.projection.visibleRegion.latLngBounds
                if (bounds != lastBounds && shouldUpdatePlaces) {
                    verbose("Camera position or zoom changed", TAG)
                    lastBounds = bounds
                    refreshPlaces()
                }
                if (!shouldUpdatePlaces) shouldUpdatePlaces = true
            })
        }
        clusterManager?.renderer = renderer
        // The cluster manager receives camera-idle and marker clicks so that it can re-cluster and
        // dispatch the click listeners set above.
        mMap.setOnCameraIdleListener(clusterManager)
        mMap.setOnMarkerClickListener(clusterManager)
        mMap.setOnInfoWindowCloseListener { log("Map info window closed", TAG) }

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The built-in location button is hidden; the toolbar's myPositionButton calls
            // centerMap instead.
            mMap.isMyLocationEnabled = true
            mMap.uiSettings.isMyLocationButtonEnabled = false
        }
        // Fixed starting view at zoom 10. The camera move it starts is what later brings the first
        // bounds to the renderer callback.
        centerMap(LatLng(48.8589507, 2.2770209), 10.0f)
    }

    /**
     * Markers come from the cluster manager, so map and items are cleared and re-clustered first,
     * removing the previous markers before the new set is added.
     */
    private fun drawPlaces(places: Places?) {
        mMap.clear()
        clusterManager?.clearItems()
        clusterManager?.cluster()
        hideLoader()
        val bounds = mMap.projection.visibleRegion.latLngBounds
        log("Bounds: $bounds", TAG)
        log("Found places: ${places?.size ?: 0}", TAG)
        // postValue updates the label asynchronously. For example, 250 places give "250", while
        // any count for which isGreaterOrEqual(size, 1000) holds is shown as "1000+".
        visiblePlaces.postValue(places?.let {
            if (isGreaterOrEqual(it.size, 1000)) "1000+" else it.size.toString()
        } ?: "0")

        if (places != null) {
            for (place in places) {
                val clusterItem = PlacesClusterItem(place)
                clusterManager?.addItem(clusterItem)
            }
        }
        clusterManager?.cluster()
    }

    /**
     * One-shot guard: marker and cluster clicks clear it, and the renderer callback sets it back
     * after skipping one reload.
     */
    private var shouldUpdatePlaces = true

    private fun refreshPlaces() {
        // Bounds are passed as south and north latitude, then west and east longitude, together
        // with the current filter.
        lastBounds?.let { bounds ->
            places?.removeObservers(this)
            places = mViewModel.getPlaces(
                bounds.southwest.latitude,
                bounds.northeast.latitude,
                bounds.southwest.longitude,
                bounds.northeast.longitude,
                searchFilter.value
            )
            places?.observe(this) {
                // Copies the emitted list into a Places collection for drawPlaces, then shows the
                // panel and rebuilds the list with the same places.
                val places = Places()
                for (place in it) places.add(place)
                drawPlaces(places)
                setVisible(binding.placesPanel, true)
                placesListAdapter.run {
                    clear()
                    for (place in it) add(
                        PlaceListItem(
                            application as? MJFleetApplication,
                            place
                        )
                    )
                }
            }
        }
    }

    override fun setupView() {
        super.setupView()
        // Stable ids are set before the adapter is attached to the RecyclerView.
        placesListAdapter.setHasStableIds(true)
        binding.placesPanel.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.placesPanel.adapter = placesListAdapter
        // The loader stays visible until drawPlaces handles the first query result.
        showLoader(getString(R.string.works_map_loader_message))
    }

    override fun setupBinding() {
        super.setupBinding()
        // Hands the count LiveData to the layout, which displays it.
        binding.setVisiblePlaces(visiblePlaces)
    }

    private fun setupToolbar() {
        binding.listButton.setOnClickListener { }
        binding.myPositionButton.setOnClickListener { centerMap() }
        // Toggles between the normal and hybrid map types and keeps satelliteLayer in step.
        binding.layerSwitch.setOnClickListener {
            if (satelliteLayer) {
                mMap.mapType = GoogleMap.MAP_TYPE_NORMAL
                satelliteLayer = false
            } else if (!satelliteLayer) {
                mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
                satelliteLayer = true
            }
        }
    }

    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    override fun setupObservers() {
        super.setupObservers()
        binding.placesPanel.setOnClickListener {
            if (satelliteLayer) {
                mMap.mapType = GoogleMap.MAP_TYPE_NORMAL
                satelliteLayer = false
            } else if (!satelliteLayer) {
                mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
                satelliteLayer = true
            }
        }
        placesListAdapter.setOnItemClickListener { item, _ ->
            (item as? PlaceListItem)?.let { with(it.place) { centerMap(latLng, 20.0f) } }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A missing extra sets the filter to null. The reload uses the last bounds and does
        // nothing if none have been recorded yet.
        if (requestCode == RequestCodes.SET_FILTER.code && resultCode == RESULT_OK) {
            searchFilter.value = data?.getStringExtra("search_string")
            refreshPlaces()
        }
    }

    /**
     * Übernimmt einen optional übergebenen Suchfilter aus dem Intent
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The filter is read before super.onCreate, so it is already set when the base class's
        // setup steps run.
        intent.getStringExtra("search_string")
            ?.let { searchFilter.value = it }

        super.onCreate(savedInstanceState)

        setupToolbar()
        trackingService.logScreen(this, "WorksMap")
    }

    /**
     * Only records that a first location has arrived; the camera is not moved here.
     */
    override fun onLocationUpdated(location: Location) {
        super.onLocationUpdated(location)
        if (!userLocationKnown) {
            userLocationKnown = true
        }
    }
}
