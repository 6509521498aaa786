/*
 * Shows a Google map of markers from the local database, limited to the visible area, with a
 * swipeable panel of the same markers underneath. When the map is ready it is centered on the last
 * known device location at zoom 16. The zone search runs only at zoom 16 or closer: refreshMarkers
 * records the visible bounds, fetchMarkers loads up to MAX_MARKERS_DRAWN markers on the IO
 * dispatcher, and sortAndFiltersMarkers posts the filtered list to filteredItems. The observer of
 * filteredItems rebuilds the panel adapter and redraws every pin. Two hash maps link pins and
 * entities in both directions, so a pin tap selects the matching page and a page change opens the
 * matching pin. After a first search, any camera stop whose center is at least 1000 m from the
 * last searched center starts a new search.
 */
package com.calmeno.mj_fleet.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import com.calmeno.mj_fleet.adapters.MarkersFragmentAdapter
import com.calmeno.mj_fleet.databinding.ActivityMarkersMapBinding
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.latLng
import com.calmeno.mj_fleet.model.entities.MarkerCategory
import com.calmeno.mj_fleet.model.entities.MarkerFilter
import com.calmeno.mj_fleet.ui.fragments.CustomAutocompleteFragment
import com.calmeno.mj_fleet.ui.items.MarkerListItem
import com.calmeno.mj_fleet.ui.tools.MarkerTool
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.isNotNullOrBlank
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.toPx
import com.calmeno.mj_fleet.utils.verbose

import com.mj_fleet.positif.R

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MarkersMapActivity : BaseActivity<ActivityMarkersMapBinding>(R.layout.activity_markers_map),
    OnMapReadyCallback,
    GoogleMap.OnMarkerClickListener {

    companion object {
        val TAG by lazy { MarkersMapActivity::class.java.simpleName }
        /**
         * Used both as the row cap passed to the database query and as the cap on pins drawn in
         * drawMarkers.
         */
        private const val MAX_MARKERS_DRAWN = 200
    }

    /**
     * Set before a fetch starts and cleared after filtering, so a refresh requested while a fetch
     * is running is dropped, not queued.
     */
    var fetching: Boolean = false
    /**
     * Null until the first explicit search, so camera movement alone never loads markers before
     * the user has searched once.
     */
    private var lastBounds: LatLngBounds? = null
    private var loadingWorkItems: ArrayList<Marker>? = null
    private lateinit var mMap: GoogleMap
    private var satelliteLayer = false
    private var userLocationKnown = false

    /**
     * Raw query results for the last searched zone; filtering always works on a copy, so this list
     * keeps the unfiltered set.
     */
    val markers: MutableList<Marker> = mutableListOf()
    /**
     * Written with postValue from the IO coroutine and observed on the main thread in
     * setupObservers.
     */
    private val filteredItems = MutableLiveData<List<Marker>>()
    private val markerItems: ArrayList<MarkerListItem> = ArrayList()
    private val searchFilter = MutableLiveData<String?>(null)
    private val categoryFilter = MutableLiveData<MarkerCategory?>(null)
    private val customerFilter = MutableLiveData<Customer?>(null)
    private val visibleMarkers = MutableLiveData<String?>("0")
    /**
     * Filled and cleared only by drawMarkers, so it holds an entry only for markers that currently
     * have a pin.
     */
    private val markerToMapMarker = HashMap<Marker, com.google.android.gms.maps.model.Marker>()
    private val mapMarkerToMarker = HashMap<com.google.android.gms.maps.model.Marker, Marker>()
    /**
     * Replaced by the filter screen's result in onActivityResult and read by sortAndFiltersMarkers
     * and the filter button.
     */
    private var markerFilter = MarkerFilter()
    /**
     * Read lazily from the intent and handed to each MarkerListItem built by the filteredItems
     * observer.
     */
    private val isPicker: Boolean by lazy {
        intent.getBooleanExtra("is_picker", false)
    }

    /**
     * Given to each panel item; it centers on the item's marker at zoom 20, closer than the zoom
     * 16 used elsewhere.
     */
    private val addressClickListener: (MarkerListItem) -> Unit = {
        centerMap(it.marker.latLng, 20f)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The three intent extras seed the filters before super.onCreate runs. Of these, only
        // searchFilter feeds sortAndFiltersMarkers; the category and customer values are sent back
        // unchanged when the marker panel is clicked.
        intent.getStringExtra("marker_ref")?.let {
            searchFilter.value = it
        }
        ((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(
            "marker_category",
            MarkerCategory::class.java
        ) else intent.getSerializableExtra("marker_category")) as? MarkerCategory)
            ?.let { mc ->
                categoryFilter.value = mc
            }
        ((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(
            "customer",
            Customer::class.java
        ) else intent.getSerializableExtra("customer")) as? Customer)
            ?.let {
                customerFilter.value = it
            }

        super.onCreate(savedInstanceState)
        setupToolbar()
        trackingService.logScreen(this, "WorksMap")
        // The Places SDK must be initialized before the autocomplete widget can make requests; it
        // uses the device's default locale.
        Places.initialize(application, getString(R.string.google_maps_key), Locale.getDefault())
    }

    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultIntent)
        if (requestCode == RequestCodes.SET_FILTER.code) {
            if (resultCode == Activity.RESULT_OK) {
                // A result without an intent or without the extra falls back to a fresh
                // MarkerFilter, so the map returns to an unfiltered state.
                markerFilter = resultIntent?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) resultIntent.getSerializableExtra(
                        "marker_filter",
                        MarkerFilter::class.java
                    ) else resultIntent.getSerializableExtra("marker_filter") as? MarkerFilter
                } ?: MarkerFilter()
                // The result can arrive before onMapReady, and refreshMarkers reads the camera, so
                // the refresh runs only once mMap is assigned.
                if (::mMap.isInitialized) refreshMarkers()
            }
        }
    }

    override fun onLocationUpdated(location: Location) {
        super.onLocationUpdated(location)
        if (!userLocationKnown) {
            userLocationKnown = true
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.setOnMarkerClickListener(this)
        // Every camera stop shows the search button first; a refresh that follows may hide it
        // again.
        mMap.setOnCameraIdleListener {
            //Called when the camera stops moving: when a gesture or animation is finished
            log("OnCameraIdle", TAG)
            updateSearchButton()
            lastBounds?.let { lastBounds ->
                val distances = floatArrayOf(0f)
                Location.distanceBetween(
                    lastBounds.center.latitude,
                    lastBounds.center.longitude,
                    mMap.projection.visibleRegion.latLngBounds.center.latitude,
                    mMap.projection.visibleRegion.latLngBounds.center.longitude,
                    distances
                )
                log("Distance between lastBounds and current bounds: " + distances[0], TAG)
                // The threshold is in meters between the old and new centers. Panning 800 m keeps
                // the current list, while panning 1.5 km refreshes, subject to the zoom check in
                // refreshMarkers.
                if (distances[0] < 1000) {
                    log("Distance is too small to update markers", TAG)
                } else {
                    refreshMarkers()
                }
            }
        }
        mMap.setOnInfoWindowCloseListener {
            log("Map info window closed", TAG)
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            // The blue location dot is shown, but the built-in button is hidden because
            // myPositionButton calls centerMap instead.
            mMap.isMyLocationEnabled = true
            mMap.uiSettings.isMyLocationButtonEnabled = false
        }
        // With no coordinates, centerMap falls back to the device's last known location.
        centerMap(zoomLevel = 16f)
    }

    /**
     * Given coordinates, it animates there, keeping the current zoom when zoomLevel is null. With
     * no coordinates, it asks for location permission or moves to the last known device location.
     */
    private fun centerMap(
        @Suppress("SameParameterValue") latLng: LatLng? = null,
        zoomLevel: Float? = null
    ) {
        latLng?.let {
            info("Center map on $it", TAG)
            zoomLevel?.let {
                info("Zoom level: $zoomLevel", TAG)
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel))
            } ?: mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng))
        } ?: run {
            // Either fine or coarse permission is enough to skip the request.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The answer comes back in onRequestPermissionsResult under the same request code,
                // with coarse at index 0 and fine at index 1.
                requestPermissions(
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ),
                    RequestCodes.ACCESS_FINE_LOCATION.code
                )
            } else {
                // The lookup is asynchronous. When no location is known, the listener receives
                // null and the camera stays put.
                fusedLocationClient.lastLocation
                    .addOnSuccessListener { location: Location? ->
                        // Got last known location. In some rare situations this can be null.
                        location?.let {
                            verbose(location.toString(), TAG)
                            zoomLevel?.let {
                                mMap.animateCamera(
                                    CameraUpdateFactory.newLatLngZoom(
                                        LatLng(location.latitude, location.longitude),
                                        zoomLevel
                                    )
                                )
                            } ?: mMap.animateCamera(
                                CameraUpdateFactory.newLatLng(
                                    LatLng(
                                        location.latitude,
                                        location.longitude
                                    )
                                )
                            )
                        }
                    }
            }
        }
    }

    /**
     * Returning true consumes the tap, so the map's default reaction does not run; centering and
     * the info window are done here instead. Taps on pins not in mapMarkerToMarker return false
     * and keep the default reaction.
     */
    override fun onMarkerClick(marker: com.google.android.gms.maps.model.Marker): Boolean {
        mapMarkerToMarker[marker]?.let {
            centerMap(it.latLng)
            marker.showInfoWindow()
            // Panel items and pins are built from the same filtered list, so the tapped marker is
            // looked up by id to find its page.
            val position = markerItems.indexOfFirst { item -> item.marker?.id == it.id }
            log("position = $position", TAG)
            binding.markersPanel.setCurrentItem(position, true)
            return true
        }
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == RequestCodes.ACCESS_FINE_LOCATION.code) {
            // Both permissions must be granted. The size check guards the two index reads when the
            // result arrays are shorter than expected.
            if (permissions.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED
            ) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // The location layer is enabled here, but the camera is not recentered after
                    // the grant.
                    mMap.isMyLocationEnabled = true
                }
            } else {
                Toast.makeText(this, R.string.error_fine_location_denied, Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The map is requested only while mMap is unassigned, because onMapReady is what assigns
        // it.
        if (!::mMap.isInitialized) {
            // Initialize the map
            (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(
                this
            )
        }
    }

    override fun setupBinding() {
        super.setupBinding()
        binding.setVisibleMarkers(visibleMarkers)
    }

    private fun setupToolbar() {
        // Adding a marker takes two dialogs: the family is picked first, then a category within
        // it, and the chosen type goes to the navigator.
        binding.addButton.setOnClickListener {
            val selectedAgency = mViewModel.selectedAgency
            MarkerTool.showMarkerFamilyDialog(
                this,
                selectedAgency,
                supportFragmentManager
            ) { markerFamily ->
                MarkerTool.showMarkerCategoryDialog(
                    supportFragmentManager,
                    markerFamily
                ) { markerType ->
                    log("Marker type selected: %s".format(markerType), TAG)
                    mViewModel.appNavigator.addNewMarker(this, markerType)
                }
            }
        }
        binding.filterButton.setOnClickListener {
            appNavigator.goToMarkerFilters(this, markerFilter)
        }
        binding.backButton.setOnClickListener {
            finish()
        }
        // Clicking the panel returns the starting search, category and customer values as
        // RESULT_OK and closes the screen.
        binding.markersPanel.setOnClickListener {
            val resultIntent = Intent()
            resultIntent.putExtra("marker_ref", searchFilter.value)
            resultIntent.putExtra("marker_category", categoryFilter.value)
            resultIntent.putExtra("customer", customerFilter.value)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
        binding.myPositionButton.setOnClickListener {
            centerMap(zoomLevel = 16f)
        }
    }

    override fun setupView() {
        super.setupView()
        // Adds an 8 dp gap, converted to pixels, between panel pages.
        binding.markersPanel.setPageTransformer(MarginPageTransformer(8.toPx()))
        val autocompleteFragment =
            supportFragmentManager.findFragmentById(R.id.place_autocomplete_fragment) as CustomAutocompleteFragment
        // Places returns only the requested fields. LAT_LNG is needed by onPlaceSelected, and
        // without it the latLng would be null.
        autocompleteFragment.setPlaceFields(
            listOf(
                Place.Field.ID,
                Place.Field.NAME,
                Place.Field.LAT_LNG
            )
        )
        autocompleteFragment.setOnPlaceSelectedListener(object : PlaceSelectionListener {
            override fun onError(p0: Status) {
                Log.e(TAG, "Error: ${p0.statusMessage}")
            }

            override fun onPlaceSelected(autocompletePlace: Place) {
                Log.i(TAG, "Place: ${autocompletePlace.name}, ${autocompletePlace.id}")
                // If the place has no coordinates, centerMap receives null and falls back to the
                // device location.
                centerMap(autocompletePlace.latLng, zoomLevel = 16f)
            }
        })
    }

    override fun setupObservers() {
        super.setupObservers()
        // Toggles between the normal and hybrid map types; satelliteLayer records which one is
        // active.
        binding.layerSwitch.setOnClickListener {
            if (satelliteLayer) {
                mMap.mapType = GoogleMap.MAP_TYPE_NORMAL
                satelliteLayer = false
            } else {
                mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
                satelliteLayer = true
            }
        }

        filteredItems.observe(this) {
            // The search button is hidden only when results were found; an empty result leaves it
            // visible so the user can search again.
            if (!it.isNullOrEmpty()) {
                binding.searchButton.visibility = View.INVISIBLE
            }
            markerItems.clear()
            it?.forEach { marker ->
                markerItems.add(
                    MarkerListItem(
                        this@MarkersMapActivity,
                        marker,
                        addressClickListener,
                        isPicker
                    )
                )
            }
            // A new adapter is set on every update, rebuilt from markerItems, which was just
            // cleared and refilled.
            binding.markersPanel.adapter = MarkersFragmentAdapter(this@MarkersMapActivity, markerItems)
            drawMarkers(it!!)
        }

        // Swiping the panel centers on the page's marker at the current zoom and opens its pin's
        // window; markers without a pin have no entry, so no window opens.
        binding.markersPanel.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                (binding.markersPanel.adapter as? MarkersFragmentAdapter)?.getMarker(position)?.let {
                    it.latLng?.let { latLng ->
                        centerMap(latLng)
                        markerToMapMarker[it]?.showInfoWindow()
                    }
                }
            }
        })

        binding.searchButton.setOnClickListener {
            refreshMarkers()
        }

    }

    /**
     * Clears every pin on the map and both lookup maps before drawing, so only the latest list is
     * shown. Markers without coordinates are skipped.
     */
    private fun drawMarkers(markersToDraw: List<Marker>) {
        mMap.clear()
        mapMarkerToMarker.clear()
        markerToMapMarker.clear()
        var i = 0
        markersToDraw.forEach { marker ->
            i++
            if (i < MAX_MARKERS_DRAWN && marker.latLng != null) {
                mMap.addMarker(
                    MarkerOptions().position(marker.latLng!!).title(marker.reference)
                )!!.let {
                    markerToMapMarker[marker] = it
                    mapMarkerToMarker[it] = marker
                }
            }
        }
    }

    /**
     * The query receives the bounds' latitude range, then their longitude range, followed by
     * MAX_MARKERS_DRAWN and 0. It runs on the IO dispatcher, and filtering runs on the same
     * coroutine.
     */
    private fun fetchMarkers(bounds: LatLngBounds) {
        if (fetching) return
        fetching = true
        lifecycleScope.launch(Dispatchers.IO) {
            markers.clear()
            val bddMarkers = mViewModel.getMarkersFromDbSync(
                bounds.southwest.latitude,
                bounds.northeast.latitude,
                bounds.southwest.longitude,
                bounds.northeast.longitude,
                MAX_MARKERS_DRAWN,
                0
            )
            markers.addAll(bddMarkers)
            log("Found bdd markers: ${bddMarkers.size}", TAG)
            sortAndFiltersMarkers()
            log("Found markers: ${markers.size} for current zone", TAG)
            // The flag is reset before the progress indicator is hidden, because hiding it must
            // wait for the main thread.
            fetching = false
            runOnUiThread {
                binding.progressIndicator.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Filters run in sequence on a copy of markers. Each filter with no value set is skipped, so
     * an empty MarkerFilter and a blank search keep every marker.
     */
    fun sortAndFiltersMarkers() {
        val workList = ArrayList<Marker>()
        workList.addAll(markers)
        // Case-insensitive substring match on reference: a search of "ab" keeps a marker with
        // reference "XABY".
        if (searchFilter.value.isNotNullOrBlank()) {
            workList.removeAll {
                !it.reference!!.lowercase(Locale.getDefault())
                    .contains(searchFilter.value!!.lowercase(Locale.getDefault()))
            }
        }
        // With a customer filter set, markers that have no customer are removed as well.
        markerFilter.customer?.let { customer ->
            workList.removeAll {
                it.customer?.id != customer.id
            }
        }
        if (markerFilter.categories.isNotEmpty()) {
            workList.removeAll {
                !markerFilter.categories.contains(it.category)
            }
        }
        if (markerFilter.statuses.isNotEmpty()) {
            workList.removeAll {
                !markerFilter.statuses.contains(it.status)
            }
        }
        // This removes every marker with at least one time span on a shared day that overlaps
        // the filter range. Markers without constraints are kept. With a filter of
        // 8..12, a span 10..14 is removed, and a span 7..13 is removed as well because it
        // contains the range.
        markerFilter.timeSpan?.let { filtered ->
            workList.removeIf { marker ->
                marker.operationalConstraints?.any {
                    it.timeSpans.any {
                        filtered.days.any { day ->
                            it.days.contains(day) && (
                                    it.from <= filtered.to && it.to >= filtered.from
                                    )
                        }
                    }
                } ?: false
            }
        }
        log("Found markers (after filter): ${workList.size}", TAG)
        // postValue is used because this can run on the IO thread; the main-thread observer
        // receives the latest value.
        filteredItems.postValue(workList)
    }

    private fun refreshMarkers() {
        log("refreshMarkers", TAG)
        // Searches are refused at zoom levels below 16, the same threshold that disables the
        // search button, so a zoom of 15 does nothing.
        if (mMap.cameraPosition.zoom < 16f) {
            log("Zoom to broad to search", TAG)
            return
        }
        binding.searchButton.visibility = View.INVISIBLE
        val bounds = mMap.projection.visibleRegion.latLngBounds
        // Stored before fetching, so later camera stops measure their distance from the center of
        // this search.
        lastBounds = bounds
        binding.progressIndicator.visibility = View.VISIBLE
        binding.progressIndicator.isIndeterminate = true
        loadingWorkItems = null
        fetchMarkers(bounds)
    }

    /**
     * Called on every camera stop. The button is always made visible, but it is enabled only at
     * zoom 16 or closer, matching the check in refreshMarkers.
     */
    private fun updateSearchButton() {
        binding.searchButton.visibility = View.VISIBLE
        if (mMap.cameraPosition.zoom >= 16f) {
            binding.searchButton.text = (getString(R.string.action_search_zone))
            binding.searchButton.isEnabled = true
        } else {
            binding.searchButton.text = (getString(R.string.action_search_zoom_warning))
            binding.searchButton.isEnabled = false
        }
    }
}
