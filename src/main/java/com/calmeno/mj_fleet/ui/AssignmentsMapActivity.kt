/*
 * Shows the assignments passed in the launching intent as status-coloured markers on a Google map,
 * next to a ViewPager2 panel of assignment cards and a Street View panorama. onCreate prepares the
 * marker icons and toolbar listeners, and onResume asks for the map and panorama asynchronously.
 * onMapReady then runs the pipeline: read the "assignments" extra, filter it in mkAssignmentItems,
 * build the cards and adapter, and plot markers in drawMarkers. Two hash maps link each marker to
 * its assignment both ways, so a marker tap selects the matching card and a card swipe opens the
 * matching info window. A filter screen result replaces assignmentFilter and reruns the same
 * pipeline, which needs mMap to be set.
 */
package com.calmeno.mj_fleet.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback
import com.google.android.gms.maps.StreetViewPanorama
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.adapters.AssignmentsFragmentAdapter
import com.calmeno.mj_fleet.databinding.ActivityMapsBinding
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.AssignmentFilter
import com.calmeno.mj_fleet.model.entities.AssignmentStatus
import com.calmeno.mj_fleet.model.entities.Assignments
import com.calmeno.mj_fleet.model.entities.InterventionType
import com.calmeno.mj_fleet.services.TrackingService
import com.calmeno.mj_fleet.ui.items.assignments.AssignmentItem
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.isNotNullOrEmpty
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.toPx
import com.calmeno.mj_fleet.utils.verbose
import com.calmeno.mj_fleet.utils.warn
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

 class AssignmentsMapActivity : BaseActivity<ActivityMapsBinding>(R.layout.activity_maps), OnMapReadyCallback, OnStreetViewPanoramaReadyCallback, GoogleMap.OnMarkerClickListener {

    companion object {
        val TAG: String by lazy { AssignmentsMapActivity::class.java.simpleName }
    }

    /**
     * The layer switch cycles NORMAL to HYBRID to STREET_VIEW and back to NORMAL; STREET_VIEW
     * hides the map and shows the panorama instead.
     */
    enum class MapType {
        NORMAL, HYBRID, STREET_VIEW
    }

    /**
     * All marker icons are set in onCreate by prepareBitmapForMarkers and read by drawMarkers, so
     * drawMarkers must not run before onCreate.
     */
    private lateinit var markerBitmapDelayed: BitmapDescriptor
    private lateinit var markerBitmapScheduled: BitmapDescriptor
    private lateinit var markerBitmapCreated: BitmapDescriptor
    private lateinit var markerBitmapInProgress: BitmapDescriptor
    private lateinit var markerBitmapAccepted: BitmapDescriptor
    private lateinit var markerBitmapToCheck: BitmapDescriptor
    private lateinit var markerBitmapIncoming: BitmapDescriptor
    private lateinit var markerBitmapFinished: BitmapDescriptor
    private lateinit var markerBitmapCanceled: BitmapDescriptor
    private lateinit var markerBitmapToBeExpertised: BitmapDescriptor
    private lateinit var markerBitmapDefault: BitmapDescriptor

    /**
     * Set only in onMapReady; several methods check isInitialized, while centerMap's
     * explicit-position branch relies on its try block if the map is not ready yet.
     */
    private lateinit var mMap: GoogleMap
    private lateinit var panorama: StreetViewPanorama

    /**
     * Replaced by the filter screen result; its timeSpan drives the constraint check in
     * mkAssignmentItems.
     */
    private var assignmentFilter: AssignmentFilter = AssignmentFilter()
    /**
     * Stays null until mkAssignmentItems has run once.
     */
    private var filteredAssignments: Assignments? = null
    private var userLocationKnown = false

    /**
     * Day offset from the "day_delta" extra, 0 when the extra is absent.
     */
    private val dayDelta by lazy { intent.getIntExtra("day_delta", 0) }
    private val allAssignmentItems = arrayListOf<AssignmentItem>()
    private var allAssignments = Assignments()
    /**
     * Both maps are cleared and refilled together in drawMarkers, so each plotted assignment and
     * its marker can be found from either side.
     */
    private val mapAssignmentToMarker = hashMapOf<Assignment, Marker>()
    private val mapMarkerToAssignment = hashMapOf<Marker, Assignment>()
    /**
     * Read once from the "assignment" extra, with the typed overload on API 33 and later; null
     * when absent or of another type, in which case drawMarkers centers on the first filtered
     * assignment.
     */
    private val selectedAssignment: Assignment? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                "assignment",
                Assignment::class.java
            ) as? Assignment
        } else {
            intent.getSerializableExtra("assignment") as? Assignment
        }
    }
    /**
     * Null keeps assignments of every status.
     */
    private var statusFilter: AssignmentStatus? = null

    private var satelliteLayer = MapType.NORMAL

    /**
     * Created lazily with the default locale and shared by every AssignmentItem and the pager
     * adapter.
     */
    private val geoCoder: Geocoder by lazy { Geocoder(this, Locale.getDefault()) }

    /**
     * The map and panorama are requested only while not yet initialized, so coming back to the
     * screen does not request them again.
     */
    override fun onResume() {
        super.onResume()
        if (!::mMap.isInitialized) {
            (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
        }
        if (!::panorama.isInitialized) {
            (supportFragmentManager.findFragmentById(R.id.street_view) as SupportStreetViewPanoramaFragment).getStreetViewPanoramaAsync(this)
        }
        // Runs on every resume and recenters at zoom 17 on the "coordinates" extra; on the first
        // resume mMap is usually not set yet, and the resulting exception is caught and logged
        // inside centerMap.
        intent.extras?.also {
            (it.getParcelable<Parcelable>("coordinates") as? LatLng)?.also {
                centerMap(it, 17f)
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // Applies a layer chosen before the map was ready; both HYBRID and STREET_VIEW give a
        // hybrid map type here.
        if (satelliteLayer != MapType.NORMAL) googleMap.mapType = GoogleMap.MAP_TYPE_HYBRID
        googleMap.setOnMarkerClickListener(this)
        // First load of cards and markers happens here because drawMarkers needs mMap.
        filterAndShowAssignments()
    }

    /**
     * Points the panorama at the "coordinates" extra; without that extra it returns and the
     * panorama keeps its default position.
     */
    override fun onStreetViewPanoramaReady(p: StreetViewPanorama) {
        panorama = p
        val latLng = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("coordinates", LatLng::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("coordinates") as? LatLng
        } ?: return
        panorama.setPosition(latLng)
    }

    override fun onLocationUpdated(location: Location) {
        super.onLocationUpdated(location)
        (!userLocationKnown).let {
            userLocationKnown = true
        }
    }

    /**
     * With a position it animates the map there and moves the panorama too; without one it falls
     * back to the device's last known location, asking for permission first.
     */
    private fun centerMap(latLng: LatLng? = null, zoom: Float? = null) {
        latLng?.also {
            "Center map on $it".info(TAG)
            try {
                zoom?.let {
                    "Zoom level: $it".info(TAG)
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, it))
                } ?: mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng))
                panorama.setPosition(latLng)
            } catch (e: Exception) {
                "Error: ${e.message}".warn(TAG)
            }
            // Returning here stops the device-location fallback once an explicit position was
            // handled, even when it failed.
            return
        }
        // Permission is requested only when both fine and coarse are denied; holding either one is
        // enough to go on.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), RequestCodes.ACCESS_FINE_LOCATION.code)
            return
        }
        // The last location may be null, for example with location off, and then nothing moves;
        // map and panorama are checked here because this callback can arrive at any time.
        fusedLocationClient.lastLocation.addOnSuccessListener { location ->
            location?.also {
                it.toString().verbose(TAG)
                if (::panorama.isInitialized) panorama.setPosition(LatLng(it.latitude, it.longitude))
                val myPos = LatLng(it.latitude, it.longitude)
                if (::mMap.isInitialized) {
                    zoom?.let {
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myPos, it))
                    } ?: mMap.animateCamera(CameraUpdateFactory.newLatLng(myPos))
                }
            }
        }
    }

    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    /**
     * Only an OK result from the filter screen counts; a missing or mistyped "assignment_ref"
     * gives a fresh default filter, and a cancelled screen leaves the current filter as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            RequestCodes.SET_FILTER.code -> if (resultCode == RESULT_OK) {
                assignmentFilter = (data?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializableExtra(
                            "assignment_ref",
                            AssignmentFilter::class.java
                        )
                    } else {
                        it.getSerializableExtra("assignment_ref")
                    }
                } as? AssignmentFilter) ?: AssignmentFilter()
                // The pipeline starts again from the intent's assignments, not from the previous
                // filtered list, so loosening a filter brings entries back.
                filterAndShowAssignments()
            }
        }
    }

    /**
     * Icons are prepared here, before onResume requests the map whose ready callback leads to
     * drawMarkers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackingService.logScreen(TrackingService.SCREEN_INTERVENTIONS_CARTE)
        setupToolbar()
        prepareBitmapForMarkers()
    }

    /**
     * Every icon is scaled to a fixed 100 by 100 pixels whatever the screen density, with
     * filtering off.
     */
    private fun prepareBitmapForMarker(@DrawableRes drawable: Int): BitmapDescriptor {
        val b = BitmapFactory.decodeResource(resources, drawable)
        return BitmapDescriptorFactory.fromBitmap(
            Bitmap.createScaledBitmap(b, 100, 100, false)
        )
    }

    private fun prepareBitmapForMarkers() {
        markerBitmapCreated = prepareBitmapForMarker(R.drawable.ic_created)
        markerBitmapScheduled = prepareBitmapForMarker(R.drawable.ic_scheduled)
        markerBitmapAccepted = prepareBitmapForMarker(R.drawable.ic_event_accepted)
        markerBitmapInProgress = prepareBitmapForMarker(R.drawable.ic_in_progress)
        markerBitmapDelayed = prepareBitmapForMarker(R.drawable.ic_postponed)
        markerBitmapIncoming = prepareBitmapForMarker(R.drawable.ic_incoming)
        markerBitmapToCheck = prepareBitmapForMarker(R.drawable.ic_to_check)
        markerBitmapFinished = prepareBitmapForMarker(R.drawable.ic_validate)
        markerBitmapCanceled = prepareBitmapForMarker(R.drawable.ic_canceled)
        markerBitmapToBeExpertised = prepareBitmapForMarker(R.drawable.ic_to_be_expertised)
        // Statuses missing from drawMarkers' when fall back to this icon, which reuses the
        // scheduled drawable.
        markerBitmapDefault = prepareBitmapForMarker(R.drawable.ic_scheduled)
    }

    /**
     * If the "assignments" extra is missing or not a List, nothing is rebuilt and the previous
     * cards and markers stay; elements that are not Assignment are dropped.
     */
    private fun filterAndShowAssignments() {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                "assignments",
                Assignments::class.java
            )
        } else {
            intent.getSerializableExtra("assignments")
        } as? List<*>)?.also {
            allAssignments = Assignments(it.filterIsInstance<Assignment>())
            mkAssignmentItems()
        }

    }

    private fun mkAssignmentItems() {
        val calendar = Calendar.getInstance().apply {
            time = Date()
            add(Calendar.DATE, dayDelta)
        }
        val tmp = Assignments()
        // An assignment is kept only if it is not a STARTING_TIME entry, has a position to plot,
        // is not FINISHED, matches statusFilter when one is set and, as in the list, has no work
        // constraint span that starts or ends inside the filter's time span on one of its days.
        allAssignments.forEach {
            // Example: a filter span on Monday from 8 to 12 and a constraint span on Monday from
            // 11 to 14 give 11 in 8..12, so the assignment is dropped; a span from 7 to 13 has
            // neither end inside and is kept. Without a filter time span, or without constraints,
            // the chain yields false or null and the assignment is kept.
            if (it.type != InterventionType.STARTING_TIME
                    && (statusFilter == null || it.status == statusFilter)
                    && it.marker?.operationalConstraints?.flatMap { c -> c.timeSpans }?.any { span ->
                        assignmentFilter.timeSpan?.let { f ->
                            f.days.any { day -> span.days.contains(day) && (span.from in f.from..f.to || span.to in f.from..f.to) }
                        } == true
                    } != true
                    && it.getLatLng() != null
                    && it.status != AssignmentStatus.FINISHED) {
                tmp.add(it)
            }
        }
        // Debug logging runs only when debugState holds true; a null value counts as off.
        if (mPreferencesManager.debugState.value == true) {
            tmp.forEach {
                "=================================================================".info(TAG)
                "Ref: ${it.reference}".info(TAG)
                "Type: ${it.type}".info(TAG)
                "Start at: ${it.minStartedAt?.let { SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(it) }}".info(TAG)
                "Status: ${it.status}".info(TAG)
                "LatLng: ${it.getLatLng()}".info(TAG)
            }
        }

        filteredAssignments = tmp
        allAssignmentItems.clear()
        filteredAssignments!!.forEach {
            // Tapping an address centers at zoom 17 on the assignment or its plant; a missing
            // plant gives a null position, so centerMap falls back to the device location at zoom
            // 17.
            val item = AssignmentItem(
                activity = this, assignment = it, geoCoder = geoCoder, onAddressClick = { assignment, type ->
                    val latLng = when (type) {
                        AssignmentItem.Companion.AddressType.ASSIGNMENT -> assignment.getLatLng()
                        AssignmentItem.Companion.AddressType.TREATMENT_CENTER -> assignment.plant?.getLatLng()
                    }
                    centerMap(latLng, 17f)
                }
            )
            allAssignmentItems.add(item)
        }
        // The card panel is hidden entirely when no assignment passes the filter.
        binding.assignmentsPanel.visibility = if (allAssignmentItems.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // A new adapter is set on every rebuild, so the pager returns to its first page.
        binding.assignmentsPanel.adapter = AssignmentsFragmentAdapter(this, geoCoder, allAssignmentItems)

        drawMarkers()

    }

    /**
     * mMap.clear removes every overlay, not just markers, before one marker per positioned
     * assignment is added, titled with its reference and iconed by status.
     */
    private fun drawMarkers() {
        mMap.clear()
        mapAssignmentToMarker.clear()
        mapMarkerToAssignment.clear()
        filteredAssignments?.forEach {
            it.getLatLng()?.also { latLng ->
                val marker = mMap.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .title(it.reference)
                )
                marker?.setIcon(
                    when (it.status) {
                        AssignmentStatus.CREATED -> markerBitmapCreated
                        AssignmentStatus.SCHEDULED -> markerBitmapScheduled
                        AssignmentStatus.ACCEPTED -> markerBitmapAccepted
                        AssignmentStatus.TO_CHECK -> markerBitmapToCheck
                        AssignmentStatus.DELAYED -> markerBitmapDelayed
                        AssignmentStatus.CANCELED -> markerBitmapCanceled
                        AssignmentStatus.INCOMING -> markerBitmapIncoming
                        AssignmentStatus.FINISHED -> markerBitmapFinished
                        AssignmentStatus.IN_PROGRESS -> markerBitmapInProgress
                        AssignmentStatus.TO_BE_EXPERTISED -> markerBitmapToBeExpertised
                        else -> markerBitmapDefault
                    }
                )
                mapAssignmentToMarker[it] = marker!!
                mapMarkerToAssignment[marker] = it
            }
        }
        // Centers at zoom 12 on the intent's selected assignment when there is one, else on the
        // first filtered one; a selected assignment without a position leaves the camera where it
        // is.
        if (isNotNullOrEmpty(filteredAssignments)) {
            if (selectedAssignment == null) {
                filteredAssignments!![0].getLatLng()?.let { centerMap(it, 12f) }
            } else selectedAssignment?.getLatLng()?.let { centerMap(it, 12f) }
        }
    }

    override fun setupView() {
        super.setupView()
        // Puts a gap of toPx(8) between pages.
        binding.assignmentsPanel.setPageTransformer(MarginPageTransformer(toPx(8)))
    }

    override fun setupObservers() {
        super.setupObservers()
        // Swiping to a card centers the map at zoom 12 on it and opens its marker's info window
        // when that assignment has a marker.
        binding.assignmentsPanel.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                (binding.assignmentsPanel.adapter as? AssignmentsFragmentAdapter)?.getAssignment(position)?.also {
                    it.getLatLng()?.also { latLng ->
                        centerMap(latLng, 12f)
                        mapAssignmentToMarker[it]?.showInfoWindow()
                    }
                }
            }
        })
    }

    /**
     * Observers on the view model's assignments are removed before the base class cleanup runs.
     */
    override fun removeObservers() {
        mViewModel.assignments.removeObservers(this)
        super.removeObservers()
    }

    /**
     * Returning true marks the tap as handled, so the map skips its own default behaviour; taps on
     * markers missing from mapMarkerToAssignment return false and keep that behaviour.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        mapMarkerToAssignment[marker]?.also {
            centerMap(it.getLatLng(), 12f)
            marker.showInfoWindow()
            // Cards are matched by assignment id, and the pager scrolls with animation to the
            // first card whose id matches.
            allAssignmentItems.indexOfFirst { l ->
                l.assignment?.id == it.id
            }.also { position ->
                "position = $position".log(TAG)
                binding.assignmentsPanel.setCurrentItem(position, true)
            }
            return true
        }
        return false
    }

    private fun setupToolbar() {
        binding.backButton.setOnClickListener { finish() }
        // With no arguments centerMap uses the device location and keeps the current zoom.
        binding.myPositionButton.setOnClickListener { centerMap() }
        binding.layerSwitch.setOnClickListener {
            when (satelliteLayer) {
                MapType.NORMAL -> {
                    binding.map.visibility = View.VISIBLE
                    binding.streetView.visibility = View.INVISIBLE
                    // The map type is changed only once the map exists; otherwise onMapReady
                    // applies the stored layer later.
                    if (::mMap.isInitialized) mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
                    satelliteLayer = MapType.HYBRID
                }
                MapType.HYBRID -> {
                    // INVISIBLE rather than GONE keeps the map's layout space while the panorama
                    // shows.
                    binding.map.visibility = View.INVISIBLE
                    binding.streetView.visibility = View.VISIBLE
                    satelliteLayer = MapType.STREET_VIEW
                }
                MapType.STREET_VIEW -> {
                    binding.map.visibility = View.VISIBLE
                    binding.streetView.visibility = View.INVISIBLE
                    if (::mMap.isInitialized) mMap.mapType = GoogleMap.MAP_TYPE_NORMAL
                    satelliteLayer = MapType.NORMAL
                }
            }
        }

        binding.filterButton.setOnClickListener {
            // Opens the filter screen with the current filter so it can start from the active
            // values.
            appNavigator.goToAssignmentsFilters(this, assignmentFilter)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            RequestCodes.ACCESS_FINE_LOCATION.code -> {
                // Both results must be granted, in the order coarse then fine as centerMap
                // requested them; one grant alone, or an empty result, shows the denial toast.
                if (permissions.size > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Only the map's my-location layer is turned on; the camera is not moved,
                        // so the position button has to be pressed again to center.
                        mMap.isMyLocationEnabled = true
                    }
                } else Toast.makeText(this, R.string.error_fine_location_denied, Toast.LENGTH_LONG).show()
            }
        }
    }

}
