/*
 * Shows a dialog with a Google map and, when the Places SDK is set up, a place search box, so the
 * user can choose a coordinate that goes to AddressPickerListener when OK is pressed. Once the
 * fragment attaches, setup runs in a fixed order: the location client, then Places, then the map.
 * That order is needed because the map callback reads the location client, and the search box is
 * added only if Places reports it is initialized. The chosen point lives in latLng, which the
 * constructor, map taps, place search and the device's last location can each set. mMap is
 * assigned only after the map loads with both location permissions granted, so code that touches
 * it first checks that it is initialized.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.DialogAddressPickerBinding
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.warn
import java.util.Locale

/**
 * latLng holds the current pick and may be seeded by the caller; listener is optional, and with
 * none set OK just closes the dialog.
 */
class AddressPickerDialogFragment(
    var latLng: LatLng? = null,
    private val listener: AddressPickerListener? = null
) : DialogFragment() {

    /**
     * Inflated in onCreateDialog; onCreateView hands back the same root, so the dialog has to be
     * built first.
     */
    private lateinit var binding: DialogAddressPickerBinding
    private lateinit var mMap: GoogleMap
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Tracks whether the toggle last chose the hybrid map type; it starts false.
     */
    private var satelliteLayer = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs in the activity's scope, so it waits until the activity reaches CREATED and follows
        // the activity's lifecycle rather than this fragment's.
        activity?.lifecycleScope?.launchWhenCreated {
            initLocationService()
            initPlacesService()
            initMap()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here, before onCreateDialog builds the dialog, so that it applies to
        // the dialog.
        setStyle(STYLE_NORMAL, R.style.AppTheme_AlertDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity
            ?: throw IllegalStateException("Activity cannot be null")
        // The layer toggle is wired up at inflation, but it acts only once mMap exists.
        binding = DialogAddressPickerBinding.inflate(layoutInflater).also {
            it.layerSwitch.setOnClickListener(::onSatelliteToggleClicked)
        }

        // Build the dialog
        val bldr = AlertDialog.Builder(activity)
            .setView(binding.root)
            .setPositiveButton(
                android.R.string.ok,
                ::onPositiveClicked
            )
            .setNegativeButton(
                android.R.string.cancel,
                ::onNegativeClicked
            )

        val dialog = bldr.create()
        // Tints the rounded dialog background white; if the drawable is not found, null is passed
        // on.
        val drawable = ContextCompat.getDrawable(activity, R.drawable.bg_dialog)?.also {
            it.setTint(ContextCompat.getColor(activity, R.color.color_white))
        }
        dialog.window?.setBackgroundDrawable(drawable)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    /* Listeners */
    private fun onPositiveClicked(di: DialogInterface, i: Int) {
        // Nothing is reported when no point has been chosen, but the dialog still closes.
        latLng?.let { listener?.onPicked(it) }
    }

    private fun onNegativeClicked(di: DialogInterface, i: Int) {
        dismiss()
    }

    private fun onSatelliteToggleClicked(view: View) {
        // mMap is assigned only in the map-ready callback, once permissions are granted; until
        // then, the toggle does nothing.
        if (!::mMap.isInitialized) return
        // Switches between the normal and hybrid map types and keeps satelliteLayer in step.
        if (satelliteLayer) {
            mMap.mapType = GoogleMap.MAP_TYPE_NORMAL
            satelliteLayer = false
        } else {
            mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
            satelliteLayer = true
        }
    }

    /* Private methods */
    private fun initLocationService() {
        // With no activity, this is skipped and fusedLocationClient stays uninitialized.
        activity?.let { fragActivity ->
            fusedLocationClient =
                LocationServices.getFusedLocationProviderClient(fragActivity)
        }
    }

    private fun initMap() {
        // A fresh map fragment is created on each call and placed in the map container through the
        // child fragment manager.
        val mapFragment = SupportMapFragment.newInstance()

        childFragmentManager.beginTransaction().apply {
            add(R.id.map, mapFragment, "MAP")

            // The search box is added only when Places was initialized, which initPlacesService
            // normally does just before this.
            if (Places.isInitialized()) {
                val autocompleteFragment = CustomAutocompleteFragment.newInstance().also {
                    // Asks only for ID, name and coordinates, the fields the selection handler
                    // reads.
                    it.setPlaceFields(
                        listOf(
                            Place.Field.ID,
                            Place.Field.NAME,
                            Place.Field.LAT_LNG
                        )
                    )
                    it.setOnPlaceSelectedListener(object : PlaceSelectionListener {
                        override fun onError(status: Status) {
                            warn("Error: $status", TAG)
                        }

                        override fun onPlaceSelected(place: Place) {
                            log(
                                "Place selected: ${place.name}, ${place.id}",
                                TAG
                            )
                            val latLng1 = place.latLng
                            if (latLng1 != null) {
                                // The pick is stored even when the map is not ready; the early
                                // return then skips only the marker and the camera move.
                                latLng = latLng1
                                if (!::mMap.isInitialized) return
                                // Removes every earlier marker so only the chosen place shows,
                                // then zooms in to level 17.
                                mMap.clear()
                                mMap.addMarker(
                                    MarkerOptions().position(latLng1)
                                )
                                mMap.animateCamera(
                                    CameraUpdateFactory.newLatLngZoom(latLng1, 17f)
                                )
                            }
                        }
                    })
                }

                add(R.id.search_container, autocompleteFragment)
            }

            // The map and the search box are added in one transaction.
            commit()
        }

        //EXECUTE the map
        mapFragment.getMapAsync { gMap ->
            try {
                //Both fine and coarse location permissions are required
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    // Without both permissions the callback stops here, so mMap stays unset, the
                    // toggle does nothing and no marker is drawn.
                    return@getMapAsync
                }

                // Shows the device's position dot but hides the built-in button that centres on
                // it.
                gMap.isMyLocationEnabled = true
                gMap.uiSettings.isMyLocationButtonEnabled = false

                // Marks a point passed in through the constructor, if there is one.
                latLng.let { latLng ->
                    latLng?.let {
                        gMap.addMarker(MarkerOptions().position(it))
                    }
                }

                // A tap replaces the pick and its marker with the tapped point; the camera does
                // not move.
                gMap.setOnMapClickListener { latLng ->
                    this.latLng = latLng
                    gMap.clear()
                    gMap.addMarker(
                        MarkerOptions().position(latLng)
                    )
                }

                // Assigning mMap here is what turns on the toggle and the place-search markers;
                // the map starts in hybrid mode.
                mMap = gMap.also { it.mapType = GoogleMap.MAP_TYPE_HYBRID }

                //return last location if found or null
                fusedLocationClient.lastLocation
                    .addOnSuccessListener { location: Location? ->
                        if (location != null) {
                            // A known last location fills latLng only when nothing is picked yet,
                            // without adding a marker. The camera then moves to the current pick.
                            if (latLng == null) latLng = LatLng(location.latitude, location.longitude)
                            // If latLng was already set, for example by the constructor or a tap,
                            // the camera goes there instead of to the device's position.
                            latLng?.let {
                                gMap.animateCamera(CameraUpdateFactory.newLatLngZoom(it, 17f))
                            }
                        }
                    }
            } catch (e: Exception) {
                // Any failure during map setup, such as an unset location client, is only logged.
                warn("Error: ${e.message}", TAG)
            }
        }
    }

    private fun initPlacesService() {
        // Uses the application context and the device's default locale; with no activity, Places
        // stays uninitialized and the search box is left out.
        activity?.let { fragActivity ->
            Places.initialize(
                fragActivity.application,
                getString(R.string.google_maps_key),
                Locale.getDefault()
            )
        }
    }

    /* Listener to return selection */
    interface AddressPickerListener {
        /**
         * Called with the chosen point when OK is pressed and a point exists.
         */
        fun onPicked(latLng: LatLng)
    }

    companion object {
        /**
         * Computed once, on first use, from the class's simple name.
         */
        val TAG by lazy { AddressPickerDialogFragment::class.java.simpleName }
    }
}
