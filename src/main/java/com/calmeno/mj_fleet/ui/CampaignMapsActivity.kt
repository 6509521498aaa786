/*
 * Shows a campaign's assignments both as status-coloured markers on a Google map and as pages in a
 * sliding pager panel, keeping the two in step. onCreate builds the marker icons, onResume
 * requests the map once, and onMapReady stores it and runs filterAndShowAssignments. That step
 * keeps operator-role assignments, mkAssignmentItems applies the filter time span and rebuilds the
 * pager, and drawMarkers then redraws the markers. Marker clicks, page swipes and item callbacks
 * all move the camera through centerMap. A filter result coming back in onActivityResult reruns
 * the same steps.
 */
package com.calmeno.mj_fleet.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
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
import com.calmeno.mj_fleet.model.entities.Campaign
import com.calmeno.mj_fleet.model.entities.Role
import com.calmeno.mj_fleet.services.TrackingService
import com.calmeno.mj_fleet.ui.items.assignments.AssignmentItem
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.getCountryISOCode
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.isNotNullOrEmpty
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.toPx
import com.calmeno.mj_fleet.utils.warn
import java.text.SimpleDateFormat
import java.util.Locale

class CampaignMapsActivity :
    BaseActivity<ActivityMapsBinding>(R.layout.activity_maps),
    OnMapReadyCallback {
    companion object {
        /**
         * Log tag for every info, warn and log call in this activity, taken lazily from the
         * class's simple name.
         */
        val TAG by lazy { CampaignMapsActivity::class.java.simpleName }
    }

    // region Campaign
    private val campaign: Campaign? by lazy {
        // Reads the "campaign" extra on first access, with the typed overload on API 33 and later
        // or a cast before it; a missing or mistyped extra gives null, and then no assignments are
        // listed.
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("campaign", Campaign::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("campaign") as? Campaign
        }
    }


    // endregion campaign

    // region Assignment culprit
    private lateinit var mMap: GoogleMap
    /**
     * Starts as a default filter and is replaced only by a successful filter result;
     * mkAssignmentItems reads its timeSpan.
     */
    private var assignmentFilter = AssignmentFilter()
    /**
     * Set in onCreate from the "day_delta" extra, 0 when absent.
     */
    private var dayDelta: Int = 0
    /**
     * Pager items in the same order as filteredAssignments; the marker click listener searches
     * them by assignment id to pick a page.
     */
    private val allAssignmentItems = ArrayList<AssignmentItem>()
    /**
     * Null until mkAssignmentItems first runs; while null, drawMarkers adds no markers.
     */
    private var filteredAssignments: Assignments? = null
    /**
     * Filled together with mapMarkerToAssignment in drawMarkers and cleared with the map, so both
     * directions always describe the same markers; lookups use Assignment's equals and hashCode.
     */
    private val mapAssignmentToMarker = HashMap<Assignment, Marker>()
    private val mapMarkerToAssignment = HashMap<Marker, Assignment>()
    // endregion Assignment

    // region Geolocation
    private val countryISOCode: String by lazy { getCountryISOCode(this) }
    /**
     * Created on first use with the device locale and shared by every AssignmentItem and the pager
     * adapter.
     */
    private val geoCoder: Geocoder by lazy {
        Geocoder(this@CampaignMapsActivity, Locale.getDefault())
    }
    /**
     * Tracks the current map layer for the layer switch: false means normal, true means hybrid.
     */
    private var satelliteLayer: Boolean = false // first layer
    // endregion Geolocation

    // region Marker Display
    private lateinit var markerBitmapAccepted: BitmapDescriptor
    /**
     * These icons are lateinit and set only in prepareBitmapForMarkers from onCreate; reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var markerBitmapCanceled: BitmapDescriptor
    private lateinit var markerBitmapCreated: BitmapDescriptor
    private lateinit var markerBitmapDefault: BitmapDescriptor
    private lateinit var markerBitmapDelayed: BitmapDescriptor
    private lateinit var markerBitmapFinished: BitmapDescriptor
    private lateinit var markerBitmapInProgress: BitmapDescriptor
    private lateinit var markerBitmapIncoming: BitmapDescriptor
    private lateinit var markerBitmapScheduled: BitmapDescriptor
    private lateinit var markerBitmapToBeExpertised: BitmapDescriptor
    private lateinit var markerBitmapToCheck: BitmapDescriptor
    // endregion Marker Display

    // region Assignment culprit
    private fun centerMap(
        latLng: LatLng?,
        zoom: Float?,
    ) {
        // A null position does nothing. With a zoom, the camera animates to position and zoom and
        // loadData runs once the animation either finishes or is cancelled; without a zoom, it
        // only pans, keeps the zoom and does not call loadData. Any exception, such as reading
        // mMap before it is set, is caught and logged.
        latLng?.let {
            info("Center map on $latLng", TAG)
            try {
                zoom?.also {
                    info("Zoom level: $it", TAG)
                    mMap.animateCamera(
                        CameraUpdateFactory
                            .newLatLngZoom(latLng, it),
                        object : GoogleMap.CancelableCallback {
                            override fun onCancel() {
                                loadData()
                            }

                            override fun onFinish() {
                                loadData()
                            }
                        },
                    )
                }
                    ?: run { mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng)) }
            } catch (e: Exception) {
                warn("Error: ${e.message}", TAG)
            }
        }
    }

    /**
     * The annotation only silences the permission lint check for the lastLocation call below.
     */
    @SuppressLint("MissingPermission")
    private fun centerMapOnUser() {
        trackingService.logEvent(
            TrackingService.EVENT_CAMPAGNE_ICONE_CARTE,
            "recentrage",
            "campagne_carte_icone",
        )
        // The result arrives asynchronously; the camera pans without changing zoom and, unlike
        // centerMap with a zoom, triggers no loadData.
        fusedLocationClient.lastLocation.addOnSuccessListener { location ->
            // The last known location may be unavailable
            if (location != null) {
                mMap.animateCamera(
                    CameraUpdateFactory.newLatLng(
                        LatLng(
                            location.latitude,
                            location.longitude,
                        ),
                    ),
                )
            }
        }
    }

    /**
     * Rebuilds every marker from scratch. Assignments without coordinates get no marker, so marker
     * order can differ from pager order, which is why clicks look pages up by assignment id
     * instead of position.
     */
    private fun drawMarkers() {
        mMap.clear()
        mapAssignmentToMarker.clear()
        mapMarkerToAssignment.clear()
        filteredAssignments?.forEach { assignment ->
            assignment.getLatLng()?.let { latLng ->
                // region create the marker for this assignment
                val marker =
                    mMap.addMarker(
                        MarkerOptions()
                            .position(latLng)
                            .title(assignment.reference),
                    )
                // endregion create marker
                // region set marker icon according to status
                val markerIcon: BitmapDescriptor = when (assignment.status) {
                    // Picks the icon by status; any status not listed, including null, falls back
                    // to markerBitmapDefault, which uses the scheduled image.
                    AssignmentStatus.CREATED -> markerBitmapCreated
                    AssignmentStatus.SCHEDULED -> markerBitmapScheduled
                    AssignmentStatus.ACCEPTED -> markerBitmapAccepted
                    AssignmentStatus.IN_PROGRESS -> markerBitmapInProgress
                    AssignmentStatus.DELAYED -> markerBitmapDelayed
                    AssignmentStatus.INCOMING -> markerBitmapIncoming
                    AssignmentStatus.TO_CHECK -> markerBitmapToCheck
                    AssignmentStatus.FINISHED -> markerBitmapFinished
                    AssignmentStatus.CANCELED -> markerBitmapCanceled
                    AssignmentStatus.TO_BE_EXPERTISED -> markerBitmapToBeExpertised
                    else -> markerBitmapDefault
                }
                marker?.setIcon(markerIcon)
                // endregion Set marker icon

                // We will keep this marker in 2 hash maps for easy retrieval
                // and optimization. It may not be ideal according to the number
                // of assignments though...
                mapAssignmentToMarker[assignment] = marker!!
                // The reverse map lets the click listener turn a clicked Marker back into its
                // assignment.
                mapMarkerToAssignment[marker] = assignment
            }
        }
        // Set again on each redraw and replaces the previous listener, so it always reads the
        // current maps.
        mMap.setOnMarkerClickListener { marker ->
            val assignment = mapMarkerToAssignment[marker]!!
            // track
            trackingService.logEvent(
                TrackingService.EVENT_CAMPAGNE_ICONE_CARTE,
                "changement aperçu",
                "campagne_carte_icone",
            )
            // Zoom 12 makes centerMap call loadData after the animation.
            centerMap(assignment.getLatLng(), 12f)
            // Returning "false" will make the marker as selected/show info window
            // Only 1 marker can be selected at a time so no need to unselect the
            // previously selected marker
            marker.showInfoWindow()
            // Browse the list of AssignmentItems with the sliding activity_assignments panel
            val index =
                allAssignmentItems.indexOfFirst { assignmentItem ->
                    assignmentItem.assignment?.id == assignment.id
                }
            // If this changes the page, the page callback from setupObservers also runs and
            // centers the map on the same assignment again.
            binding.assignmentsPanel.setCurrentItem(index, true)
            // Returning true marks the click as handled, so the map skips its own camera move; the
            // info window was shown explicitly above.
            true
        }
        // After drawing, the camera moves to the first assignment when it has coordinates; an
        // empty or null list leaves the camera where it is.
        if (isNotNullOrEmpty(filteredAssignments)) {
            filteredAssignments?.let {
                it[0].getLatLng()?.let { latLng ->
                    centerMap(latLng, 12f)
                }
            }
        }
    }

    /**
     * Keeps only assignments where myRole is OPERATOR; a missing campaign or assignment list
     * passes null, which yields an empty list. mkAssignmentItems must run first because
     * drawMarkers reads the filteredAssignments and items it produces.
     */
    private fun filterAndShowAssignments() {
        log("filterAndShowAssignments", TAG)
        val filteredList =
            campaign?.assignments?.filter {
                // Assignments with any other role, or a null role, are dropped.
                it.myRole == Role.OPERATOR
            }

        mkAssignmentItems(filteredList)
        drawMarkers()
    }

    /**
     * Builds filteredAssignments and the pager items from the role-filtered list; null input gives
     * an empty Assignments and hides the panel.
     */
    private fun mkAssignmentItems(rawAssignments: List<Assignment>?) {
        val assignments = Assignments()
        // An assignment is kept when the filter has no timeSpan or the assignment has no marker or
        // constraints. Otherwise it is dropped if any constraint span shares a day with the filter
        // and its range overlaps, bounds included. Example: filter Monday from 8 to 12 and
        // constraint Monday from 11 to 14, where 11 lies within 8..12, so it is dropped; the same
        // constraint on Tuesday only shares no day and is kept.
        rawAssignments?.let {
            // Assignments whose operational constraints overlap the filter time span are left out
            val filtered =
                rawAssignments.filter { assignment ->
                    assignmentFilter.timeSpan?.let { filterTimeSpan ->
                        assignment.marker
                            ?.operationalConstraints
                            ?.none { constraints ->
                                constraints.timeSpans.any { timeSpan ->
                                    filterTimeSpan.days.any { day ->
                                        timeSpan.days.contains(day) &&
                                            (
                                                (filterTimeSpan.from <= timeSpan.from && timeSpan.from <= filterTimeSpan.to) ||
                                                    (filterTimeSpan.from <= timeSpan.to && timeSpan.to <= filterTimeSpan.to) ||
                                                    (timeSpan.from <= filterTimeSpan.from && filterTimeSpan.to <= timeSpan.to)
                                            )
                                    }
                                }
                            } ?: true
                    } ?: true
                }
            // Order from the campaign list is preserved.
            assignments.addAll(filtered)
        }
        // Only an explicit true enables the dump; false or a null value skips it.
        if (mPreferencesManager.debugState.value == true) {
            assignments.forEach {
                info("=================================================================", TAG)
                info("Ref: ${it.reference}", TAG)
                info("Type: ${it.type}", TAG)
                // minStartedAt is printed as day/month/year in the device locale, or null when
                // absent.
                info("Start at: ${it.minStartedAt?.let { SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(it) }}", TAG)
                info("Status: ${it.status}", TAG)
                info("LatLng: ${it.getLatLng()}", TAG)
            }
        }

        // Stored before the items are built so drawMarkers sees exactly this list.
        filteredAssignments = assignments

        // Cleared and refilled rather than replaced, because the click listener and callbacks read
        // this same list instance.
        allAssignmentItems.clear()
        allAssignmentItems.addAll(
            assignments.map { assignment ->
                AssignmentItem(this, assignment, geoCoder) { assignment, addressType ->
                    val latLng =
                        when (addressType) {
                            // TREATMENT_CENTER uses the plant's coordinates; with no plant the
                            // position is null and centerMap ignores it.
                            AssignmentItem.Companion.AddressType.ASSIGNMENT -> assignment.getLatLng()
                            AssignmentItem.Companion.AddressType.TREATMENT_CENTER -> assignment.plant?.getLatLng()
                        }
                    // Zoom 12, so the camera move also ends in loadData.
                    centerMap(latLng, 12f)
                }
            },
        )

        // An empty result hides the panel entirely instead of showing an empty pager.
        binding.assignmentsPanel.visibility = if (allAssignmentItems.isEmpty()) View.GONE else View.VISIBLE
        // A new adapter is set each time; the page callback reads assignments through whichever
        // adapter is current.
        binding.assignmentsPanel.adapter =
            AssignmentsFragmentAdapter(
                this,
                geoCoder,
                allAssignmentItems,
            )
    }
    // endregion assignment culprit

    // region Setup
    private fun prepareBitmapForMarker(iconRes: Int): BitmapDescriptor {
        // The resource must decode to a bitmap, which is then scaled to 100 by 100 pixels without
        // filtering, whatever the screen density.
        val bitmap = BitmapFactory.decodeResource(resources, iconRes)
        val resizedBitmap =
            Bitmap.createScaledBitmap(
                bitmap,
                100,
                100,
                false,
            )
        // Every icon is decoded and wrapped once, so redraws only reuse descriptors.
        return BitmapDescriptorFactory.fromBitmap(resizedBitmap)
    }

    /**
     * Runs in onCreate, before the map can be ready, so drawMarkers always finds every icon set.
     */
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
        markerBitmapDefault = prepareBitmapForMarker(R.drawable.ic_scheduled)
        markerBitmapToBeExpertised =
            prepareBitmapForMarker(R.drawable.ic_to_be_expertised)
    }

    /**
     * Set spinner + listeners
     */
    private fun setupToolbar() {
        // setup spinner
        val all = listOf(getString(R.string.all))

        // The spinner lists every status except CANCELED and FINISHED, in enum order.
        val statuses =
            AssignmentStatus.values().filter { assignmentStatus ->
                // AssignmentStatus list for spinner
                // all assignment statuses EXCEPT CANCELED and FINISHED
                assignmentStatus !in
                    listOf(
                        AssignmentStatus.CANCELED,
                        AssignmentStatus.FINISHED,
                    )
            }

        // The "all" entry comes first, followed by each status's string resource.
        val allElements = ArrayList<String>(all + statuses.map { getString(it.stringRes) })
        val dataAdapter =
            ArrayAdapter(
                this,
                R.layout.item_spinner,
                allElements,
            ).apply {
                // Drop-down rows use the support library's standard spinner item layout.
                setDropDownViewResource(androidx.appcompat.R.layout.support_simple_spinner_dropdown_item)
            }

        // click listeners
        binding.filterButton
            .setOnClickListener { appNavigator.goToAssignmentsFilters(this, assignmentFilter) }
        // The back button finishes the activity directly, as handleBackRequest does.
        binding.backButton
            .setOnClickListener { finish() }
        // Recentering reads the last known location; nothing happens when none is available.
        binding.myPositionButton
            .setOnClickListener { centerMapOnUser() }
    }
    // endregion setup

    // region Core life cycle
    override fun handleBackRequest(menuItem: MenuItem?) {
        // Finishes whatever the menu item is, including null.
        finish()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        resultIntent: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, resultIntent)
        // Other request codes and cancelled results leave the current filter unchanged.
        if (requestCode == RequestCodes.SET_FILTER.code && resultCode == Activity.RESULT_OK) {
            // The filter comes from the "assignment_ref" extra; a null intent, missing extra or
            // wrong type resets to a default filter, which turns off time-span filtering.
            assignmentFilter =
                resultIntent?.let { intent ->
                    if (Build.VERSION.SDK_INT >= 33) {
                        intent.getSerializableExtra(
                            "assignment_ref",
                            AssignmentFilter::class.java,
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getSerializableExtra("assignment_ref") as? AssignmentFilter
                    }
                } ?: AssignmentFilter()
            // Reruns role filtering, time filtering, pager rebuild and marker redraw with the new
            // filter.
            filterAndShowAssignments()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Wires the filter, back and position buttons before the map exists.
        setupToolbar()
        trackingService.logScreen(this, "Map")
        dayDelta = intent.getIntExtra("day_delta", 0)
        // Prepare markers
        prepareBitmapForMarkers()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Must be set before filterAndShowAssignments, since drawMarkers and centerMap use it.
        mMap = googleMap
        // Display existing assignments on the map
        filterAndShowAssignments()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Both of the first two results must be granted; anything else, including an empty
        // cancelled result, shows the toast.
        if (requestCode == RequestCodes.ACCESS_FINE_LOCATION.code) {
            // If request is cancelled, the result arrays are empty.
            if (permissions.size > 1 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                grantResults[1] == PackageManager.PERMISSION_GRANTED
            ) {
                // Both fine and coarse permissions are checked again before the my-location layer
                // is turned on.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    mMap.isMyLocationEnabled = true
                }
            } else {
                Toast
                    .makeText(this, R.string.error_fine_location_denied, Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the foreground; the check makes the map request happen
        // only until onMapReady has set mMap.
        if (!this::mMap.isInitialized) {
            // Look up the map fragment and request the map
            val supportMapFragment =
                supportFragmentManager
                    .findFragmentById(R.id.map)
            (supportMapFragment as SupportMapFragment).getMapAsync(this@CampaignMapsActivity)
        }
    }

    override fun setupObservers() {
        super.setupObservers()
        // Register a sliding panel page callback to center map on the selected one
        binding.assignmentsPanel.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Looks up the page's assignment through the current adapter; an assignment without
            // coordinates leaves the camera unchanged.
            override fun onPageSelected(position: Int) {
                val assignments =
                    (binding.assignmentsPanel.adapter as? AssignmentsFragmentAdapter)
                        ?.getAssignment(position)
                assignments?.let { assignment ->
                    assignment.getLatLng()?.let {
                        centerMap(assignment.getLatLng(), 12f)
                        // No info window is shown when the assignment has no marker, because the
                        // lookup returns null.
                        mapAssignmentToMarker[assignment]?.showInfoWindow()
                    }
                }
            }
        })

        // Change layer (map <-> sattelite)
        binding.layerSwitch
            .setOnClickListener {
                // Each tap swaps between normal and hybrid and records the new layer, so the next
                // tap reverses it.
                when (satelliteLayer) {
                    true -> {
                        // we are on satelliteLayer - set to NORMAL
                        mMap.mapType = GoogleMap.MAP_TYPE_NORMAL
                        satelliteLayer = false
                    }
                    false -> {
                        // we are not on satelliteLayer - set to HYBRID
                        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
                        satelliteLayer = true
                    }
                }
            }
    }


    override fun setupView() {
        super.setupView()
        // MarginPageTransformer puts 8.toPx() of spacing between adjacent assignment pages.
        binding.assignmentsPanel.setPageTransformer(
            MarginPageTransformer(8.toPx()),
        ) // View pager
    }
    // endregion core life cycle
}
