/*
 * Shows and edits one marker as a vertical Groupie list: category-specific value rows, address,
 * access conditions, photos, operational constraints, vehicle recommendations, customer,
 * observations, dangers, assignment history and nearby markers. The marker comes from an intent
 * extra and is changed in place by dialogs, pickers and child-activity results. Those listeners
 * call callOnDataChanged, and onDataChanged here rebuilds every section through setupMarkerDetail.
 * loadData fetches assignments and nearby markers on IO coroutines and posts them to LiveData,
 * whose observers redraw only their own sections. saveMarker logs tracking events, queues the
 * marker for sync and returns it to the caller.
 */
package com.calmeno.mj_fleet.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImage
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.model.NoteKey
import com.calmeno.mj_fleet.model.UriList
import com.calmeno.mj_fleet.model.entities.Agency
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.Assignments
import com.calmeno.mj_fleet.model.entities.Attachments
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.Danger
import com.calmeno.mj_fleet.model.entities.DangerKey
import com.calmeno.mj_fleet.model.entities.Dangers
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.MarkerCategory
import com.calmeno.mj_fleet.model.entities.MarkerNetwork
import com.calmeno.mj_fleet.model.entities.MarkerPosition
import com.calmeno.mj_fleet.model.entities.MarkerProperties
import com.calmeno.mj_fleet.model.entities.Markers
import com.calmeno.mj_fleet.model.entities.Observation
import com.calmeno.mj_fleet.model.entities.ObservationKey
import com.calmeno.mj_fleet.model.entities.Observations
import com.calmeno.mj_fleet.model.entities.OperationalConstraint
import com.calmeno.mj_fleet.model.entities.OperationalConstraints
import com.calmeno.mj_fleet.model.entities.VehicleRecommendation
import com.calmeno.mj_fleet.model.entities.VehicleRecommendations
import com.calmeno.mj_fleet.model.entities.latLng
import com.calmeno.mj_fleet.services.TrackingService
import com.calmeno.mj_fleet.ui.fragments.AddressPickerDialogFragment
import com.calmeno.mj_fleet.ui.fragments.InputDialogFragment
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment.SingleChoiceItem
import com.calmeno.mj_fleet.ui.items.AddressItem
import com.calmeno.mj_fleet.ui.items.ButtonAddItem
import com.calmeno.mj_fleet.ui.items.ButtonDeleteItem
import com.calmeno.mj_fleet.ui.items.ButtonItem
import com.calmeno.mj_fleet.ui.items.DangerItem
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.MapItem
import com.calmeno.mj_fleet.ui.items.ObservationItem
import com.calmeno.mj_fleet.ui.items.PhotoPickerItem2
import com.calmeno.mj_fleet.ui.items.StateSwitchItem
import com.calmeno.mj_fleet.ui.items.TextInputItem
import com.calmeno.mj_fleet.ui.items.ValueItem
import com.calmeno.mj_fleet.ui.items.VehicleRecommendationItem
import com.calmeno.mj_fleet.ui.items.assignments.AssignmentsPagerItem
import com.calmeno.mj_fleet.ui.items.constraints.OperationalConstraintsPagerItem
import com.calmeno.mj_fleet.ui.markers.MarkerGroupeElectrogene
import com.calmeno.mj_fleet.utils.AssignmentRequestCodes
import com.calmeno.mj_fleet.utils.FileTypes
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.addressFromLatLng
import com.calmeno.mj_fleet.utils.crop
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.isFileType
import com.calmeno.mj_fleet.utils.isGreaterThan
import com.calmeno.mj_fleet.utils.isNotNullOrEmpty
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.lowercased
import com.calmeno.mj_fleet.utils.setVisible
import com.calmeno.mj_fleet.utils.warn
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import io.github.muddz.styleabletoast.StyleableToast
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Also declared as an InputDialogListener, but its own onValueSet is empty; each value dialog
 * opened here is given a dedicated listener object instead.
 */
class MarkerActivity : GenericDetailActivity(), InputDialogFragment.InputDialogListener {

    /**
     * These three sections, unlike the others, are fields, so their setup methods can clear and
     * refill the same object; after setupMarkerDetail clears the adapter they are added again
     * through addIfNotAdded.
     */
    private val operationConstraintsSection = Section()
    private val vehicleRecommendationsSection = Section()
    private val assignmentsSection = Section()
    /**
     * Filled from an IO coroutine in loadData; while it is still null, the history section shows a
     * header with a progress indicator.
     */
    private val assignments = MutableLiveData<Assignments>()
    private val nearbyMarkersSection = Section()
    /**
     * Markers around this one, filled by loadData; null means the query has not finished, and the
     * section then shows a progress header.
     */
    private val nearbyMarkers = MutableLiveData<Markers>()

    /**
     * Replaced with a new Section on every setupMarkerDetail call; the category setups add their
     * rows to it, so it must be assigned before they run.
     */
    lateinit var valuesSection : Section
    /**
     * Optional assignment from the intent, read with the typed getSerializableExtra on API 33 and
     * later and the deprecated untyped call before; here it prefills the customer when the marker
     * has none.
     */
    val assignment : Assignment? by lazy {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getSerializableExtra("assignment", Assignment::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getSerializableExtra("assignment")
        }) as? Assignment
    }

    /**
     * When true, setupMarkerDetail leaves out access conditions, photos, constraints,
     * recommendations, observations and dangers; a missing extra gives false. The typed getter
     * needs the boxed Boolean class, hence javaObjectType.
     */
    val isEmbedded : Boolean by lazy { (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        intent?.getSerializableExtra("is_embedded", Boolean::class.javaObjectType)
    } else {
        @Suppress("DEPRECATION")
        intent?.getSerializableExtra("is_embedded") as? Boolean
    }) ?: false }

    private val markerAdapter = GroupieAdapter()
    /**
     * Add-flow tracking flags: each is set when the matching add editor is opened, and for an
     * existing marker saveMarker reports them as "oui" or "non".
     */
    private var trackingAddExploitationConstraint = false
    private var trackingAddVehiculeRecommendation = false
    var trackingAddObservation =  false
    var trackingAddDanger =  false
    /**
     * canBeEdited comes from the "can_be_edited" extra and decides whether the update menu item
     * stays; isDeletable comes from "deletable" and adds a delete button at the end of the list.
     */
    private var canBeEdited = false
    private var isDeletable = false

    /**
     * Assigned only in setupMarkerPhotos, and only when that section is built; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var photoPicker2 : PhotoPickerItem2

    private val locationManager by lazy { getSystemService(Context.LOCATION_SERVICE) as LocationManager }
    /**
     * Used by setupAddressSection to turn the marker's coordinates into an address string in the
     * device locale.
     */
    val geocoder by lazy { Geocoder(this, Locale.getDefault()) }

    /**
     * The marker being shown. A missing or wrongly typed extra gives a new Marker(-1L), and
     * saveMarker treats id -1 as a marker being added rather than modified.
     */
    internal val marker : Marker by lazy {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("marker", Marker::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("marker")
        }) as? Marker ?: Marker(-1L)
    }

    /**
     * Evaluated once, on first read. When marker.properties is null at that moment, the fallback
     * object is not assigned back to the marker, so setups that write through this property and
     * those that write through marker.properties can end up on different objects.
     */
    internal val properties : MarkerProperties by lazy {
        marker.properties ?: MarkerProperties()
    }

    private lateinit var groupeElectrogene: MarkerGroupeElectrogene
    /**
     * Cached on first read and used for the category label row and the log line;
     * setupMarkerByCategory reads marker.category directly.
     */
    private val markerCategory : MarkerCategory? by lazy { marker.category }

    /**
     * Image URIs taken from the marker's attachments, rebuilt in onCreate and loadData and pruned
     * when the photo viewer reports a deleted picture.
     */
    private val pictures = MutableLiveData<UriList>()
    /**
     * saveMarker checks this list, not marker.attachments, when it decides the photo flag for a
     * new marker.
     */
    private val attachments = Attachments()

    /**
     * Registered while the activity is being constructed, because registerForActivityResult must
     * be called before the activity reaches STARTED.
     */
    private val startCustomerPicker: ActivityResultLauncher<Intent> =
        onCustomerPicked(this)

    /**
     * When the storage permission is granted, onRequestPermissionsResult crops this URI if one is
     * set.
     */
    private var mWaitingForCropImageUri: Uri? = null

    /**
     * When the selected agency provides danger or observation labels, they replace the built-in
     * key enums in the matching sections.
     */
    val agency: Agency?
        get() = mViewModel.selectedAgency

    /**
     * Click and dialog helpers that take the activity as an explicit parameter, so they can be
     * referenced from the item lambdas built in the setup methods.
     */
    companion object {
        /**
         * MarkerActivityTag.kt also declares a TAG extension on this companion, but Kotlin
         * resolves a member before an extension, so MarkerActivity.TAG means this one.
         */
        val TAG : String by lazy { MarkerActivity::class.java.simpleName }

        /**
         * Sets the tracking flag before navigating, so saveMarker reports the recommendation
         * add-flow as "oui" even if the editor is then cancelled; the editor gets the current
         * list, or a new empty one, with index -1 and editing enabled.
         */
        private fun onVehicleConstraintsClick(activity: MarkerActivity, v: View) {
            activity.trackingAddVehiculeRecommendation = true
            activity.appNavigator.goToVehicleRecommendationDetail(
                activity,
                activity.marker.vehicleRecommendations ?: VehicleRecommendations(),
                -1,
                true
            )
        }

        /**
         * Same pattern for operational constraints: the flag is set first, then the editor opens
         * on the current or an empty list at index -1.
         */
        private fun onOperationalConstraintsClick(activity: MarkerActivity, v: View) {
            activity.trackingAddExploitationConstraint = true
            activity.appNavigator.goToOperatingConstraintEditor(
                activity,
                activity.marker.operationalConstraints ?: OperationalConstraints(),
                -1,
                true
            )
        }

        private fun onHistoryClick(activity: MarkerActivity, v: View) {
            activity.appNavigator.goToAssignmentsList(activity, activity.marker)
        }

        /**
         * The non-null assertion holds for taps on rows built from marker.observations, since
         * those rows exist only when the list is non-null; index is the position in that list.
         */
        private fun onObservationItemClick(activity: MarkerActivity, key: NoteKey, index: Int, v: View) {
            activity.mViewModel.appNavigator.goToObservation(
                activity, activity.isEditable, activity.marker.observations!!, key, index)
        }

        /**
         * As for observations: rows exist only for a non-null danger list, and index is the
         * danger's position in marker.dangers.
         */
        private fun onDangerItemClick(activity: MarkerActivity, key: NoteKey, index: Int, v: View) {
            activity.mViewModel.appNavigator.goToDanger(
                activity, activity.isEditable, activity.marker.dangers!!, key, index)
        }

        /**
         * In read-only mode the tap on the address is ignored.
         */
        private fun onAddressClick(activity: MarkerActivity, v: View) {
            if (activity.isEditable) {
                activity.onEditLocation(activity)
            }
        }

        /**
         * Opens the customer picker only in edit mode; the result is handled by the launcher that
         * onCustomerPicked registered.
         */
        private fun onCustomerClick(activity: MarkerActivity, v: View) {
            if (activity.isEditable) {
                val intent = Intent(activity, CustomerPickerActivity::class.java)
                activity.startCustomerPicker.launch(intent)
            }
        }

        /**
         * One choice per MarkerPosition, with the loop index as id. For values() the index equals
         * the ordinal, so PositionSelectionListener, which looks the position up by ordinal, gets
         * the same constant whichever number the dialog reports.
         */
        private fun onPositionClick(activity: MarkerActivity, v: View) {
            val modes = mutableListOf<SingleChoiceItem>()
            var label = activity.getString(R.string.label_position)
            MarkerPosition.values().forEachIndexed { index, mode ->
                modes.add(SingleChoiceItem(index, mode.toString()))
            }
            val dFragment: SingleChoiceListDialogFragment? = SingleChoiceListDialogFragment.newInstance(
                label,
                items = modes,
                listener = PositionSelectionListener(activity)
            )
            // Show DialogFragment
            dFragment?.show(activity.supportFragmentManager, "SingleChoiceListDialogFragment")
        }

        /**
         * Item ids here are the enum ordinals, while NetworkSelectionListener indexes into types
         * by list position; the two agree only while types lists the networks in ordinal order
         * starting at the first one.
         */
        private fun onNetworkClick(activity: MarkerActivity, types : List<MarkerNetwork>, v: View) {
            val modes = mutableListOf<SingleChoiceItem>()
            var label = activity.getString(R.string.label_network_type)

            types.forEachIndexed { _, s -> modes.add(SingleChoiceItem(s.ordinal, s.toString())) }
            val dFragment: SingleChoiceListDialogFragment? = SingleChoiceListDialogFragment.newInstance(
                label,
                items = modes,
                listener = NetworkSelectionListener(activity, types)
            )
            // Show DialogFragment
            dFragment?.show(activity.supportFragmentManager, "SingleChoiceListDialogFragment")
        }

        /**
         * Number dialog for whole-number properties, prefilled with the current value or left
         * empty when it is null; the typed text goes to LengthIntDialogListener, which receives
         * the setter.
         */
        private fun onIntValueClick(
            activity: MarkerActivity,
            labelId: Int,
            value: Int?,
            listener: (Int) -> Unit,
            v: View
        ) {
            // All three value dialogs reuse the LENGTH ordinal as request code; each result
            // reaches its own listener object, which carries the setter for that one property.
            val f = InputDialogFragment(
                activity.getString(labelId),
                value = value?.toString() ?: "",
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                requestCode = AssignmentRequestCodes.LENGTH.ordinal,
                listener = LengthIntDialogListener(listener, activity)
            )
            f.show(activity.supportFragmentManager, "InputDialogFragment")
        }

        private fun onDoubleValueClick(
            activity: MarkerActivity,
            labelId: Int,
            value: Double?,
            listener: (Double?) -> Unit,
            v: View
        ) {
            // Same dialog for decimals; DoubleValueInputListener parses the text, so bad input
            // ends up as null.
            val f = InputDialogFragment(
                activity.getString(labelId),
                value = value?.toString() ?: "",
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                requestCode = AssignmentRequestCodes.LENGTH.ordinal,
                listener = DoubleValueInputListener(listener, activity)
            )
            f.show(activity.supportFragmentManager, "InputDialogFragment")
        }

        private fun onStringValueClick(
            activity: MarkerActivity,
            labelId: Int,
            value: String?,
            listener: (String) -> Unit,
            v: View
        ) {
            // Text variant with auto-complete input; StringValueInputListener passes the typed
            // text through unchanged, including empty text.
            val f = InputDialogFragment(
                activity.getString(labelId),
                value = value ?: "",
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE,
                requestCode = AssignmentRequestCodes.LENGTH.ordinal,
                listener = StringValueInputListener(listener, activity)
            )
            f.show(activity.supportFragmentManager, "InputDialogFragment")
        }

        /**
         * Choice ids are positions in types, and the same list goes to
         * ObservationKeyChoiceListener so it can map the chosen position back to a key.
         */
        private fun onObservationsClick(
            activity: MarkerActivity,
            types : List<NoteKey>,
            v: View
        ) {
            val modes = mutableListOf<SingleChoiceItem>()
            val title = activity.getString(R.string.button_add_observation)

            types.forEachIndexed { index, s -> modes.add(SingleChoiceItem(index, s.value)) }
            val dFragment: SingleChoiceListDialogFragment? = SingleChoiceListDialogFragment.newInstance(
                title,
                items = modes,
                listener = ObservationKeyChoiceListener(types, activity)
            )
            // Show DialogFragment
            dFragment?.show(activity.supportFragmentManager, "observation_type_dialog")
        }

        /**
         * Same as observations: ids are positions in types, which DangerKeyChoiceListener receives
         * to map the choice back to a key.
         */
        private fun onDangersClick(
            activity: MarkerActivity,
            types : List<NoteKey>,
            v: View
        ) {
            val modes = mutableListOf<SingleChoiceItem>()
            val title = activity.getString(R.string.button_add_unsafe_situation)
            types.forEachIndexed { index, s -> modes.add(SingleChoiceItem(index, s.value)) }
            val dFragment: SingleChoiceListDialogFragment? = SingleChoiceListDialogFragment.newInstance(
                title,
                items = modes,
                listener = DangerKeyChoiceListener(types, activity)
            )
            // Show DialogFragment
            dFragment?.show(activity.supportFragmentManager, "danger_type_dialog")
        }

        /**
         * On RESULT_OK the "customer" extra replaces the marker's customer, and the nullable cast
         * means a result without that extra clears it; any other result code leaves the customer
         * as it was.
         */
        private fun onCustomerPicked(activity: MarkerActivity) =
            activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // There are no request codes
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.marker.customer =
                        result.data?.getSerializableExtra("customer") as Customer?
                    activity.callOnDataChanged()
                }
            }

        /**
         * Opens the location picker whatever the edit mode, because the button that calls it is
         * only added in edit mode.
         */
        private fun onEditLocationClick(it: MarkerActivity, view: View) {
            it.onEditLocation(it)
        }

    }

    /**
     * Refuses to save without a customer. A new marker (id -1) logs three addition events built
     * from its current lists; an existing marker logs from the add-flow tracking flags instead.
     * The marker is then queued for sync, a sync is started, and the marker is returned to the
     * caller under "marker" with RESULT_OK.
     */
    private fun saveMarker() {
        // Without a customer an error toast is shown and the screen stays open with nothing queued
        // or returned.
        if (marker.customer == null) {
            StyleableToast
                .makeText(
                    this,
                    getString(R.string.toast_customer_not_set),
                    Toast.LENGTH_LONG,
                    R.style.AppTheme_ToastStyle_Error
                ).show()
            return
        }
        // Each flag is "oui" when the list is non-null and non-empty, otherwise "non"; for example
        // a marker with two observations and no dangers logs "oui" and "non" in the second event.
        if (marker.id == -1L) {
            val hasAttachments = if (attachments.isNotNullOrEmpty()) "oui" else "non"
            val hasObservations = if (marker.observations.isNotNullOrEmpty()) "oui" else "non"
            val hasDangers = if (marker.dangers.isNotNullOrEmpty()) "oui" else "non"
            val hasOperationalConstraints = if (marker.operationalConstraints.isNotNullOrEmpty()) "oui" else "non"
            val hasVehicleRecommendations = if (marker.vehicleRecommendations.isNotNullOrEmpty()) "oui" else "non"
            trackingService.logEvent(TrackingService.EVENT_OUVRAGE_AJOUT_1, "Ajout Photos : $hasAttachments", "visitable : ???")
            trackingService.logEvent(TrackingService.EVENT_OUVRAGE_AJOUT_2, "Ajout Observation : $hasObservations", "Ajout Situation dangereue : $hasDangers")
            trackingService.logEvent(TrackingService.EVENT_OUVRAGE_AJOUT_3, "Ajout Contraintes Exploitation : $hasOperationalConstraints", "Ajout Vehicule Recommandé : $hasVehicleRecommendations")
        } else {
            // For an existing marker the flags say whether an add editor was opened in this
            // session, not whether the list actually changed.
            val hasOperationalConstraints = if (trackingAddExploitationConstraint) "oui" else "non"
            val hasVehicleRecommendations = if (trackingAddVehiculeRecommendation) "oui" else "non"
            val hasObservations = if (trackingAddObservation) "oui" else "non"
            val hasDangers = if (trackingAddDanger) "oui" else "non"
            trackingService.logEvent(TrackingService.EVENT_OUVRAGE_MODIFICATION_1, "Ajout Contraintes Exploitation : $hasOperationalConstraints", "Ajout Vehicule Recommandé : $hasVehicleRecommendations")
            trackingService.logEvent(TrackingService.EVENT_OUVRAGE_AJOUT_2, "Ajout Observation : $hasObservations", "Ajout Situation dangereue : $hasDangers")

        }
        // The marker is queued before syncEverything is called, and the same object is then put
        // into the result intent for the caller.
        syncService.addMarkerToMarkersToSave(marker)
        syncService.syncEverything()
        val i: Intent = Intent()
        i.putExtra("marker", marker)
        setResult(RESULT_OK, i)
        finish()
    }

    /**
     * The write goes through marker.properties?., so it is dropped when the marker has no
     * properties object.
     */
    private fun setupAccess() {
        setupStringValue(valuesSection, marker.properties?.access, R.string.title_access) {
            marker.properties?.access = it
        }
    }

    /**
     * Free-text section bound straight to marker.accessConditions; each keystroke writes the text
     * without calling callOnDataChanged, so typing does not rebuild the list.
     */
    private fun setupAccessConditionSection() {
        val section = Section(
            GroupHeaderItem(
                getString(R.string.label_access_conditions),
                -1,
                image = R.drawable.illustration_conditions_acces
            )
        )
        marker.accessConditions
        section.add(TextInputItem(
            marker.accessConditions,
            "",
            listener = object : TextInputItem.TextInputItemListener {
                override fun onTextChanged(text: String?, key: String?) {
                    marker.accessConditions = text
                }
            }
        ).apply { isEditable = this@MarkerActivity.isEditable })
        markerAdapter.add(section)

    }

    /**
     * Address section: reverse-geocodes the marker's coordinates into one row, with the
     * "undefined" string as fallback, adds a depth row, and in edit mode a button to move the
     * marker.
     */
    private fun setupAddressSection() {
        val section = Section()
        section.setHeader(GroupHeaderItem(getString(R.string.label_work_address),-1))
        // A marker with no latitude is seeded from the user position held by syncService, so a new
        // marker starts where the user is; only latitude is checked, and both coordinates are
        // written together.
        if (marker.latitude == null && syncService.userPosition != null) {
            marker.latitude = syncService.userPosition!!.latitude
            marker.longitude = syncService.userPosition!!.longitude
        }
        val address = geocoder.addressFromLatLng(
            marker.latLng,
            getString(R.string.undefined)
        )
        info("Address: $address (${marker.latitude}/${marker.longitude})", MarkerActivity.TAG)
        section.add(
            AddressItem(
                address.toString(),
                onClickListener = { v: View ->
                    onAddressClick(
                        this,
                        v
                    )
                }
            ).apply { isEditable = this@MarkerActivity.isEditable }
        )
        // Depth is shown as the negated altitude: an altitude of -2.5 shows as 2.5, entering 3
        // stores -3.0, and null stays null both ways.
        setupDoubleValue(
            marker.altitude?.let { -it }, R.string.template_length, R.string.title_depth,
            param = { it: Double? -> marker.altitude = it?.let { -it }}, section = section)
        if (isEditable) {
            section.add(ButtonItem(
                getString(R.string.button_edit_localisation),
                onClickListener = { v: View ->
                    onEditLocationClick(
                        this,
                        v
                    )
                })
            )
        }
        markerAdapter.add(section)
    }

    /**
     * A marker without properties shows the switch off, and toggling it then writes nothing,
     * because of the ?. on marker.properties.
     */
    private fun setupBypass() {
        valuesSection.add(
            StateSwitchItem(
                getString(R.string.label_bypass),
                state = marker.properties?.bypass ?: false,
                listener = {
                    marker.properties?.bypass = it
                    callOnDataChanged()
                }
            ).apply { isEditable = this@MarkerActivity.isEditable }
        )
    }

    /**
     * Reads and writes through the lazily cached properties object rather than marker.properties.
     */
    private fun setupClapet() {
        valuesSection.add(
            StateSwitchItem(
                getString(R.string.label_valve),
                state = properties.valve,
                listener = {
                    properties.valve = it
                    callOnDataChanged()
                }
            ).apply { isEditable = this@MarkerActivity.isEditable }
        )
    }

    /**
     * Cubage is read and written through marker.properties?., so with no properties object the row
     * is empty and edits are dropped.
     */
    private fun setupCubage() {
        setupDoubleValue(marker.properties?.cubage, R.string.template_volume, R.string.title_cubage,
            param = { it: Double? -> marker.properties?.cubage = it})
    }

    /**
     * Customer section: a single tappable row holding the customer's title, or empty text when
     * there is no customer.
     */
    private fun setupCustomerSection() {
        val section = Section().also {
            it.add(GroupHeaderItem(getString(R.string.label_customer),-1))
        }
        // When the marker has no customer, the assignment's customer is copied onto the marker
        // itself, so it is kept if the marker is saved later.
        if (marker.customer == null) {
            marker.customer = assignment?.customer
        }
        section.add(
            ValueItem(
                marker.customer?.title ?: "",
                onClickListener = { v: View -> onCustomerClick(this, v) }
            )
                .apply { isEditable = this@MarkerActivity.isEditable }
        )
        markerAdapter.add(section)
    }

    /**
     * Danger section. Keys come from the agency's reportItemDangers object when it is set, one
     * NoteKey per member name and its string value; otherwise from DangerKey names and labels.
     * Each danger is shown with the key whose name matches; a danger with no matching key makes
     * first throw, and the catch logs it and leaves it out, so the header count, which is
     * dangers.size, can be higher than the number of rows.
     */
    private fun setupDangerSection() {
        val section = Section()
        val keys = mutableListOf<NoteKey>()
        agency?.reportItemDangers?.let {
            it.keySet().forEach { label ->
                keys.add(NoteKey(label, it.get(label).asString))
            }
        } ?: kotlin.run {
            DangerKey.values().forEach { keys.add(NoteKey(it.name, it.toString())) }
        }
        section.setHeader(GroupHeaderItem(
            getString(R.string.label_unsafe_situations),
            marker.dangers?.size ?: 0,
            image = R.drawable.illustration_signalements
        ))
        // index is the danger's position in marker.dangers, not in the section, so a skipped
        // danger does not shift the index that later rows pass to the editor.
        marker.dangers?.forEachIndexed { index, unsafeSituation ->
            try {
                // Keys are matched on their lowercased form, so a danger keyed "Fall" finds a
                // NoteKey named "FALL".
                val key = keys.first { it.key.lowercased == unsafeSituation.key.lowercased }
                section.add(
                    DangerItem(
                        unsafeSituation,
                        key,
                        onClickListener = { v: View ->
                            onDangerItemClick(
                                this,
                                key,
                                index,
                                v
                            )
                        }
                    ).also { it.isEditable }
                )
            } catch (e: Exception) {
                warn("Error: ${e.message}", BaseActivity.TAG)
                warn("Error: $unsafeSituation", BaseActivity.TAG)
                warn("Error: $keys", BaseActivity.TAG)
            }
        }
        // The add button gets the same key list, so new dangers can only use keys this section can
        // display.
        if (isEditable) {
            section.add(
                ButtonAddItem(
                    getString(R.string.button_add_unsafe_situation),
                    onClickListener = { v: View ->
                        onDangersClick(
                            this,
                            keys,
                            v
                        )
                    }
                )
            )
        }
        markerAdapter.add(section)
    }

    /**
     * These short setups each add one formatted, tappable row to valuesSection through
     * setupDoubleValue; the lambda writes the edited value back onto the properties object.
     */
    private fun setupDebit() {
        setupDoubleValue(properties.debit, R.string.template_debit, R.string.title_debit,
            param = { it: Double? -> properties.debit = it})
    }

    private fun setupDiametre() {
        setupDoubleValue(properties.diameter, R.string.template_diameter, R.string.title_diameter,
            param = { it: Double? -> properties.diameter = it})
    }

    private fun setupDistance() {
        setupDoubleValue(properties.distance, R.string.template_linear, R.string.title_distance,
            param = { it: Double? -> properties.distance = it})
    }

    private fun setupHauteur() {
        setupDoubleValue(properties.height, R.string.template_height, R.string.title_height,
            param = { it: Double? -> properties.height = it})
    }

    /**
     * History section, filled only in read-only mode. While assignments is null it shows a
     * progress header; after loading it shows the count and, when there is at least one
     * assignment, a pager plus a button to the full list. In edit mode the section stays empty but
     * is still added to the adapter.
     */
    private fun setupHistorySection() {
        assignmentsSection.clear()
        if (!isEditable) {
            if (assignments.value == null) {
                assignmentsSection.setHeader(
                    GroupHeaderItem(
                        getString(R.string.label_assignments_history),
                        -1,
                        showProgress = true
                    )
                )
            } else {
                assignmentsSection.setHeader(
                    GroupHeaderItem(
                        getString(R.string.label_assignments_history),
                        assignments.value!!.size,
                    )
                )
                // The pager and the button appear only when there is at least one assignment; an
                // empty result leaves just the header with its count of 0.
                if ((assignments.value?.size).isGreaterThan(0)) {
                    assignmentsSection.add(
                        AssignmentsPagerItem(
                            this,
                            assignments.value!!,
                            object : AssignmentsPagerItem.PagerListener {
                                // Tapping a page opens that assignment, and its report button
                                // opens the assignment's report.
                                override fun onItemClick(assignment: Assignment) {
                                    appNavigator.goToAssignment(this@MarkerActivity, assignment)
                                }

                                override fun onReportClick(assignment: Assignment) {
                                    appNavigator.goToReport(this@MarkerActivity, assignment)
                                }
                            }
                        )
                    )
                    assignmentsSection.add(
                        ButtonItem(
                            getString(R.string.button_go_to_assignments),
                            onClickListener = { v: View ->
                                onHistoryClick(
                                    this,
                                    v
                                )
                            }
                        )
                    )
                }
            }
        }
        // The assignments observer calls this method on its own, when the section is already in
        // the adapter, so it must not be added again; after setupMarkerDetail clears the adapter
        // it is added fresh.
        markerAdapter.addIfNotAdded(assignmentsSection)
    }

    private fun setupLargeur() {
        setupDoubleValue(properties.width, R.string.template_width, R.string.title_width,
            param = { it: Double? -> properties.width = it})
    }

    private fun setupLongueur() {
        setupDoubleValue(properties.length, R.string.template_length, R.string.title_length,
            param = { it: Double? -> properties.length = it})
    }

    private fun setupLongueurTube() {
        setupDoubleValue(marker.properties?.longueurTubes, R.string.template_linear, R.string.title_longueurTubes,
            param = { it: Double? -> marker.properties?.longueurTubes = it})
    }

    /**
     * Chooses the value rows for each category, and the call order sets the row order in
     * valuesSection; for example AS_POSTE_RELEVAGE shows cubage, then position, then basket.
     * Categories not listed add no rows, and EM_GROUPE_ELECTROGENE hands over to
     * groupeElectrogene, which onCreate creates.
     */
    private fun setupMarkerByCategory() {
        when (marker.category) {
            MarkerCategory.AS_BAC_GRAISSE -> {
                setupCubage()
                setupPosition()
            }
            MarkerCategory.AS_TARPAULIN -> setupCubage()
            MarkerCategory.AS_BE_ACCODRAIN_CANIVEAU -> {
                setupClapet()
                setupPanier()
            }
            MarkerCategory.AS_BE_AUTRE -> {
                setupCubage()
            }
            MarkerCategory.AS_BE_AVALOIR_DECANTATION -> {
                setupCubage()
                setupClapet()
                setupPanier()
            }
            MarkerCategory.AS_BE_AVALOIR_DIRECT -> {
                setupClapet()
                setupPanier()
            }
            MarkerCategory.AS_BE_GRILLE_DECANTATION -> {
                setupCubage()
                setupClapet()
                setupPanier()
            }
            MarkerCategory.AS_BE_GRILLE_DIRECTE -> {
                setupClapet()
                setupPanier()
            }
            MarkerCategory.AS_BRANCHEMENT -> {
                setupDiametre()
                setupDistance()
            }
            MarkerCategory.AS_CANALISATION -> {
                setupDiametre()
                setupDistance()
            }
            MarkerCategory.AS_VAULT,
            MarkerCategory.AS_WATER_TOWER -> {
                setupCubage()
            }
            MarkerCategory.AS_COLLECTEUR -> {
                setupDiametre()
                setupDistance()
            }
            MarkerCategory.AS_COLONNES -> {
                setupPosition()
            }
            MarkerCategory.AS_CUVE_FIOUL -> {
                setupCubage()
                setupPosition()
            }
            MarkerCategory.AS_FOSSE_SEPTIQUE -> {
                setupCubage()
                setupPosition()
            }
            MarkerCategory.AS_ALL_WATERS_PITS -> {
                setupCubage()
            }
            MarkerCategory.AS_POSTE_RELEVAGE -> {
                setupCubage()
                setupPosition()
                setupPanier()
            }
            MarkerCategory.AS_RE_BASSIN_DO -> {
                setupCubage()
                setupBypass()
            }
            MarkerCategory.AS_RE_BRANCHEMENT -> {
                setupClapet()
            }
            MarkerCategory.AS_RE_CANALISATION -> {
                setupCubage()
                setupClapet()
                setupDiametre()
            }
            MarkerCategory.AS_RE_CHAMBRE_SABLE -> {
                setupCubage()
                setupBypass()
            }
            MarkerCategory.AS_RE_POSTE_RELEVAGE -> {
                setupCubage()
                setupPanier()
            }
            MarkerCategory.AS_RE_SEPARATEUR_HYDROCARBURE,
            MarkerCategory.AS_RESERVOIR -> {
                setupCubage()
            }
            MarkerCategory.AS_SIPHONS -> {
                setupPanier()
            }
            MarkerCategory.DE_BASSIN,
            MarkerCategory.DE_CUVE,
            MarkerCategory.DE_FOSSE_BAC,
            MarkerCategory.DE_SEPERATEUR_HYDROCARBURE,
            MarkerCategory.IN_BAC_GRAISSE,
            MarkerCategory.IN_BASSIN_ORAGE,
            MarkerCategory.IN_BASSIN -> {
                    setupCubage()
                }
            MarkerCategory.IN_CANIVEAU -> {
                setupLongueur()
                setupLargeur()
                setupProfondeur()
            }
            MarkerCategory.IN_CHATEAU_EAU -> {
                setupCubage()
            }
            MarkerCategory.IN_CHEMIN_ROULEMENT -> {
                setupLongueur()
                setupLargeur()
            }
            MarkerCategory.IN_COLONNE -> {
                setupNbrPlateaux()
            }
            MarkerCategory.IN_CONVOYEUR_BANDE -> {
                setupLongueur()
                setupLargeur()
            }
            MarkerCategory.IN_CUVE -> {
                setupAccess()
                setupCubage()
                setupPosition()
            }
            MarkerCategory.IN_DECANTEUR,
            MarkerCategory.IN_DEGRAISSEUR -> {
                setupCubage()
            }
            MarkerCategory.IN_ECHANGEUR -> {
                setupType()
                setupNbrTube()
                setupLongueurTube()
            }
            MarkerCategory.IN_FOSSE_RELEVAGE,
            MarkerCategory.IN_FOSSE -> {
                setupCubage()
            }
            MarkerCategory.IN_FOUR -> {
                setupType()
            }
            MarkerCategory.IN_GALERIE -> {
                setupLongueur()
                setupProfondeur()
                setupDiametre()
            }
            MarkerCategory.IN_MOTEUR -> {
                setupPuissance()
            }
            MarkerCategory.IN_POMPE -> {
                setupDebit()
            }
            MarkerCategory.IN_PONT -> {
                setupHauteur()
                setupLongueur()
            }
            MarkerCategory.IN_POSTE_RELEVAGE -> {
                setupProfondeur()
                setupPanier()
                setupCubage()
                setupPosition()
            }
            MarkerCategory.IN_PRESSE -> {
                setupType()
            }
            MarkerCategory.IN_REACTEUR,
            MarkerCategory.IN_SEPARATEUR_HYDROCARBURE,
            MarkerCategory.IN_SILO,
            MarkerCategory.IN_TAR -> {
                setupCubage()
            }
            MarkerCategory.IN_RETENTION -> {
                setupSurface()
                setupVolume()
            }
            MarkerCategory.IN_TOIT -> {
                setupSurface()
                setupHauteur()
            }
            MarkerCategory.IN_TOUR_LAVAGE,
            MarkerCategory.IN_VOIRIE -> {
                setupCubage()
            }
            MarkerCategory.EM_GROUPE_ELECTROGENE -> {
                groupeElectrogene.setupGroupeElectrogene()
            }
            else -> {
                // No category-specific values
            }
        }
    }

    /**
     * Read-only category row, added first to each new valuesSection; a marker without a category
     * shows empty text.
     */
    private fun setupMarkerCategory() {
        ValueItem(
            getString(R.string.label_category),
            markerCategory?.toString() ?: ""
        ).apply {
            isEditable = false
            valuesSection.add(this)
        }
    }

    /**
     * Constraints section: the header shows how many there are, and the pager is built when there
     * are constraints or the screen is editable, in which case it may be given an empty list.
     */
    private fun setupMarkerOperationalConstraints() {
        operationConstraintsSection.clear()
        operationConstraintsSection.setHeader(GroupHeaderItem(
            getString(R.string.label_operation_constraints),
            marker.operationalConstraints?.size ?: 0
        ))
        if (marker.operationalConstraints.isNotNullOrEmpty() || isEditable) {
            operationConstraintsSection.add(OperationalConstraintsPagerItem(
                this,
                marker.operationalConstraints ?: OperationalConstraints(),
                object: OperationalConstraintsPagerItem.PagerListener {
                    override fun onItemClick(constraint: OperationalConstraint) {
                        // indexOf compares with equals, so when two equal constraints are in the
                        // list, tapping either one opens the first.
                        val position = marker.operationalConstraints?.indexOf(constraint) ?: -1
                        appNavigator.goToOperatingConstraintEditor(
                            this@MarkerActivity,
                            marker.operationalConstraints!!,
                            position,
                            editable = isEditable
                        )
                    }
                }
            ))
        }
        if (isEditable) {
            operationConstraintsSection.add(
                ButtonAddItem(
                    getString(R.string.button_add_operating_constraint),
                    onClickListener = { v: View -> onOperationalConstraintsClick(
                            this, v) }
                )
            )
        }
        markerAdapter.addIfNotAdded(operationConstraintsSection)
    }

    /**
     * The photo section is built only in edit mode or when the marker has attachments; this is
     * also the only place photoPicker2 is assigned.
     */
    private fun setupMarkerPhotos() {
        if (isEditable || marker.attachments.size > 0) {
            val section = Section()
            section.add(GroupHeaderItem(getString(R.string.label_photos_marker),-1))
            photoPicker2 = PhotoPickerItem2(this, marker.attachments)
            photoPicker2.isEditable = isEditable
            section.add(
                photoPicker2
            )
            markerAdapter.add(section)
        }

    }

    /**
     * Vehicle recommendations section: the list is sorted in place by rank before display, so the
     * marker's stored order changes too. Each row gets the whole list and its index, and its
     * callback replaces the list and redraws.
     */
    private fun setupMarkerVehicleConstraints() {
        vehicleRecommendationsSection.clear()
        vehicleRecommendationsSection.setHeader(GroupHeaderItem(
            getString(R.string.label_vehicle_recommendations),
            marker.vehicleRecommendations?.size ?: 0
        ))
        marker.vehicleRecommendations?.let {
            // Lists of zero or one element are already in order, so sorting is skipped for them.
            if (it.size > 1) {
                marker.vehicleRecommendations?.sortWith(
                    VehicleRankComparator())
            }
        }
        marker.vehicleRecommendations?.forEachIndexed { i, _ ->
            vehicleRecommendationsSection.add(
                VehicleRecommendationItem(
                    this,
                    appNavigator,
                    marker.vehicleRecommendations!!,
                    i,
                    this.isEditable,
                    {
                        // The row hands back a new list that replaces the marker's, and the redraw
                        // rebuilds every row from it.
                        marker.vehicleRecommendations = it
                        callOnDataChanged()
                    }
                )
            )
        }
        if (isEditable) {
            vehicleRecommendationsSection.add(
                ButtonAddItem(
                    getString(R.string.button_add_vehicle_recommendation),
                    onClickListener = { v: View -> onVehicleConstraintsClick(
                            this,
                            v
                        ) }
                )
            )
        }
        markerAdapter.addIfNotAdded(vehicleRecommendationsSection)
    }

    /**
     * Adds the network row only when MarkerNetwork.networksForCategory() returns at least one
     * type. A missing properties object is created first, so NetworkSelectionListener's write
     * through marker.properties?. is not dropped.
     */
    private fun setupNatureReseau() {
        val networkTypes = MarkerNetwork.networksForCategory()
        if (networkTypes.isNotEmpty()) {
            if (marker.properties == null) {
                marker.properties = MarkerProperties()
            }
            valuesSection.add(
                ValueItem(
                    getString(R.string.label_network_type),
                    marker.properties?.network?.toString() ?: "",
                    onClickListener = { v: View ->
                        onNetworkClick(
                            this,
                            networkTypes,
                            v
                        )
                    }
                ).apply {
                    isEditable = this@MarkerActivity.isEditable
                }
            )
        }
    }

    /**
     * With no format resource the count is shown through toString, so 12 shows as "12"; null shows
     * an empty row.
     */
    private fun setupNbrPlateaux() {
        setupIntValue(
            valuesSection, properties.platesCount, null,
            R.string.title_plates_count, param = { it: Int -> properties.platesCount = it})
    }

    /**
     * The tube count is read and written through marker.properties?., so with no properties object
     * the row is empty and edits are dropped.
     */
    private fun setupNbrTube() {
        setupIntValue(
            valuesSection, marker.properties?.nombreTubesPlaques, null,
            R.string.title_nombres_tube_plaques, param = { it: Int -> marker.properties?.nombreTubesPlaques = it})
    }

    /**
     * Nearby markers section: built and added only in read-only mode. It shows a progress header
     * until loadData posts a result, then a map of the markers around this one's coordinates when
     * the result is non-empty.
     */
    private fun setupNearbyMarkers() {
        nearbyMarkersSection.clear()
        if (!isEditable) {
            if (nearbyMarkers.value == null) {
                nearbyMarkersSection.setHeader(
                    GroupHeaderItem(
                        getString(R.string.label_nearby_markers),
                        -1,
                        showProgress = true
                    )
                )
            } else {
                nearbyMarkersSection.setHeader(
                    GroupHeaderItem(
                        getString(R.string.label_nearby_markers)
                    )
                )
                if ((nearbyMarkers.value?.size).isGreaterThan(0)) {
                    nearbyMarkersSection.add(
                        MapItem(
                            this,
                            supportFragmentManager,
                            nearbyMarkers.value!!,
                            marker.latLng
                        )
                    )
                }
            }
            markerAdapter.addIfNotAdded(nearbyMarkersSection)
        }
    }

    /**
     * Observation section, built like the danger section: agency labels or ObservationKey, rows
     * matched by lowercased key, unmatched observations logged and left out, and an add button in
     * edit mode.
     */
    private fun setupObservationsSection() {
        val section = Section()
        val keys = mutableListOf<NoteKey>()
        agency?.reportItemObservations?.let {
            it.keySet().forEach { label ->
                keys.add(NoteKey(label, it.get(label).asString))
            }
        } ?: kotlin.run {
            ObservationKey.values().forEach { keys.add(NoteKey(it.name, it.toString())) }
        }
        section.setHeader(GroupHeaderItem(
            getString(R.string.label_observations),
            marker.observations?.size ?: 0,
            image = R.drawable.il_observation
        ))
        // i is the observation's position in marker.observations, so rows skipped after a failed
        // key match do not shift the index passed to the editor.
        marker.observations?.forEachIndexed { i, observation ->
            try {
                val key =
                    keys.first { it.key.lowercased == observation.key.lowercased }
                section.add(
                    ObservationItem(
                        observation,
                        key,
                        onClickListener = { v: View ->
                            onObservationItemClick(
                                this,
                                key,
                                i,
                                v
                            )
                        }
                    ).also { it.isEditable }
                )
            } catch (e: Exception) {
                warn("Error: ${e.message}", BaseActivity.TAG)
                warn("Error: $observation", BaseActivity.TAG)
                warn("Error: $keys", BaseActivity.TAG)
            }
        }
        if (isEditable) {
            section.add(
                ButtonAddItem(
                    getString(R.string.button_add_observation),
                    onClickListener = { v: View -> onObservationsClick(
                            this,
                            keys,
                            v
                        ) }
                )
            )
        }
        markerAdapter.add(section)
    }

    /**
     * Basket switch, read and written through marker.properties?.; without a properties object it
     * shows off and ignores toggles.
     */
    private fun setupPanier() {
        valuesSection.add(
            StateSwitchItem(
                getString(R.string.label_basket),
                state = marker.properties?.basket ?: false,
                listener = {
                    marker.properties?.basket = it
                    callOnDataChanged()
                }
            ).apply { isEditable = this@MarkerActivity.isEditable }
        )
    }

    /**
     * Shows the position's toString, or empty text when none is set; tapping opens the position
     * choice list.
     */
    private fun setupPosition() {
        valuesSection.add(
            ValueItem(
                getString(R.string.label_position),
                properties.position?.toString() ?: "",
                onClickListener = { v: View -> onPositionClick(
                        this,
                        v
                    ) }
            ).apply { isEditable = this@MarkerActivity.isEditable }
        )
    }
    /**
     * Unlike the depth row in the address section, this value is stored as entered, with no sign
     * change.
     */
    private fun setupProfondeur() {
        setupDoubleValue(properties.depth, R.string.template_length, R.string.title_depth,
            param = { it: Double? -> properties.depth = it})
    }

    private fun setupPuissance() {
        setupDoubleValue(properties.power, R.string.template_power, R.string.title_power,
            param = { it: Double? -> properties.power = it})
    }

    private fun setupSurface() {
        setupDoubleValue(properties.area, R.string.template_area, R.string.title_area,
            param = { it: Double? -> properties.area = it})
    }

    private fun setupType() {
        setupStringValue(valuesSection, properties.type, R.string.title_type,
            param = { it: String -> properties.type = it})
    }

    private fun setupVolume() {
        setupDoubleValue(properties.volume, R.string.template_volume, R.string.title_volume,
            param = { it: Double? -> properties.volume = it})
    }

    /**
     * Closes without setting a result, so the caller receives RESULT_CANCELED and gets no marker
     * back.
     */
    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    /**
     * Rebuilds the picture list, starts the two background fetches, asks the generator helper to
     * fetch its readings, and then draws with what is already known, which for the fetched
     * sections is their progress headers. Fetched values are posted with postValue and reach the
     * observers on the main thread.
     */
    override fun loadData() {
        super.loadData()
        pictures.value = UriList()
        marker.attachments?.filter{ it.fileUrl != null && it.fileUrl!!.isFileType(FileTypes.IMAGE) }?.forEach {
            pictures.value?.add(it.fileUrl!!.toUri())
        }
        // Assignments for this marker, sorted newest updatedAt first; sorting is skipped for fewer
        // than two.
        CoroutineScope(Dispatchers.IO).launch {
            assignments.postValue(
                Assignments(
                    mViewModel.fetchAssignmentsForMarker(marker.id).toMutableList().also {
                    if ( it.size > 1 ) {
                        it.sortWith(
                            UpdatedAtDescendingComparator()
                        )
                    }
                }
            ))
        }
        CoroutineScope(Dispatchers.IO).launch {
            // Only runs when the marker has coordinates; otherwise nearbyMarkers stays null and
            // its section keeps showing the progress header.
            marker.latLng?.let {
                // computeOffset takes a distance in meters and a heading in degrees, so the four
                // points lie 5 m north, east, south and west, and the box built from them is about
                // 10 m on each side.
                val bounds = LatLngBounds.Builder()
                    .include(SphericalUtil.computeOffset(it, 5.0, 0.0))
                    .include(SphericalUtil.computeOffset(it, 5.0, 90.0))
                    .include(SphericalUtil.computeOffset(it, 5.0, 180.0))
                    .include(SphericalUtil.computeOffset(it, 5.0, 270.0))
                    .build()
                // A null result posts nothing, leaving the progress header in place.
                this@MarkerActivity.mViewModel.fetchMarkersSync(
                    north = bounds.northeast.latitude,
                    east = bounds.northeast.longitude,
                    south = bounds.southwest.latitude,
                    west = bounds.southwest.longitude,
                    categories = emptyList()
                )?.let { m ->
                    this@MarkerActivity.nearbyMarkers.postValue(Markers(m))
                }
            }
        }
        groupeElectrogene.fetchReleveCompteur()
        setupView()
    }

    /**
     * Applies results from child screens by request code. Constraint and recommendation results
     * replace their lists and rebuild directly; observation and danger results replace their lists
     * and go through callOnDataChanged; a picked picture is handed to photoPicker2; a photo-viewer
     * deletion prunes both pictures and attachments.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, imageData: Intent?) {
        super.onActivityResult(requestCode, resultCode, imageData)
        if (requestCode == RequestCodes.EDIT_OPERATING_CONSTRAINTS.code) {
            if (resultCode == RESULT_OK) {
                // A RESULT_OK without an "operating_constraints" list makes the non-null assertion
                // throw.
                marker.operationalConstraints =
                    OperationalConstraints((imageData?.getSerializableExtra(
                        "operating_constraints") as? List<OperationalConstraint>)!!)
                setupMarkerDetail()
            }
        } else if (requestCode == RequestCodes.NEW_OBSERVATION.code) {
            if (resultCode == RESULT_OK) {
                // The extra is cast without a null check, so an OK result without "observations"
                // throws.
                marker.observations = Observations.fromList(imageData?.extras?.getSerializable(
                    "observations") as List<Observation>)
                callOnDataChanged()
            }
        } else if (requestCode == RequestCodes.NEW_DANGER.code) {
            if (resultCode == RESULT_OK) {
                marker.dangers = Dangers.fromList(imageData?.extras?.getSerializable(
                    "dangers") as List<Danger>)
                callOnDataChanged()
            }
        } else if (requestCode == RequestCodes.SELECT_PICTURE.code) {
            // The picture is handled inside lifecycleScope, which cancels the work if the activity
            // is destroyed.
            if (resultCode == RESULT_OK) (
                    lifecycleScope.launch {
                        photoPicker2.onPictureSelected(imageData!!)
                    }
            )
        } else if (requestCode == RequestCodes.PHOTO_VIEWER.code) {
            // The result code is not checked here; any returned intent carrying "delete_picture"
            // removes the matching picture URI and every attachment whose URL equals that string.
            imageData?.getStringExtra("delete_picture")?.let {
                pictures.value?.removeIf { uri -> uri.toString() == it }
                marker.attachments.removeIf { a -> a.fileUrl == it }
                log("Delete picture: $it", TAG)
                setupMarkerDetail()
            }
        } else if (requestCode == RequestCodes.EDIT_VEHICLE_RECOMMENDATION.code) {
            if (resultCode == RESULT_OK) {
                marker.vehicleRecommendations =
                    VehicleRecommendations((imageData?.getSerializableExtra(
                        "vehicle_recommendations") as? List<VehicleRecommendation>)!!)
                setupMarkerDetail()
            }
        }
    }

    /**
     * groupeElectrogene is created right after super.onCreate, before anything here can reach
     * loadData, setupObservers or the category setup, all of which use it. "editable" defaults to
     * true; "can_be_edited" and "deletable" default to false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupeElectrogene = MarkerGroupeElectrogene(this)

        trackingService.logScreen(this, "Report marker")
        pictures.value = UriList()
        marker.attachments?.filter{ a -> a.fileUrl != null && a.fileUrl!!.isFileType(FileTypes.IMAGE) }?.forEach {
            pictures.value?.add(it.fileUrl!!.toUri())
        }
        isEditable = intent?.getBooleanExtra("editable", true) ?: true
        canBeEdited = intent?.getBooleanExtra("can_be_edited", false) ?: false
        isDeletable = intent?.getBooleanExtra("deletable", false) ?: false
    }

    /**
     * The update item is removed unless the caller allowed it with "can_be_edited".
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.activity_work, menu)
        if (!canBeEdited) {
            menu?.removeItem(R.id.menu_update)
        }
        return true
    }

    /**
     * Rebuilding the adapter while the RecyclerView is computing a layout would make it throw
     * IllegalStateException, so such a change is skipped rather than queued.
     */
    override fun onDataChanged() {
        if (binding.reportDetailList.isComputingLayout) {
            return
        }
        // runOnUiThread runs the rebuild at once when called on the main thread and posts it
        // otherwise.
        runOnUiThread { setupMarkerDetail() }
    }

    /**
     * Nothing is deleted here: the caller receives "delete" set to true along with the marker and
     * carries out the deletion.
     */
    fun onDelete() {
        val i: Intent = Intent()
        i.putExtra("delete", true)
        i.putExtra("marker", marker)
        setResult(RESULT_OK, i)
        finish()
    }

    /**
     * Opens the address picker at the marker's current coordinates; a pick overwrites both
     * coordinates, and the redraw geocodes the new address. The activity argument only supplies
     * the fragment manager.
     */
    fun onEditLocation(activity: MarkerActivity) {
        AddressPickerDialogFragment(
            marker.latLng,
            object : AddressPickerDialogFragment.AddressPickerListener {
                override fun onPicked(latLng: LatLng) {
                    marker.latitude = latLng.latitude
                    marker.longitude = latLng.longitude
                    callOnDataChanged()
                }
            }
        ).show(activity.supportFragmentManager, "AddressPickerDialogFragment")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Opens the new-assignment dialog for this marker's id, tagged as coming from the
            // marker screen.
            R.id.menu_new_assignment -> {
                NewAssignmentDialog.show(
                    trackingService,
                    supportFragmentManager,
                    appNavigator,
                    NewAssignmentDialogOrigin.MARKER,
                    markerId = marker.id
                )
                true
            }
            R.id.menu_update -> {
                // Turns the open screen into edit mode: loadData fetches again and setupView
                // rebuilds every row as editable. The item is disabled so it cannot be pressed a
                // second time.
                isEditable = true
                window.navigationBarColor = getColor(R.color.navigationBarColor)
                item.isEnabled = false
                loadData()
                true
            }
            R.id.menu_validate -> {
                saveMarker()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Continues only when no permission was denied; an empty grantResults, as returned when the
     * request is interrupted, also passes this check.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        log("$requestCode", "[PERM]")
        if (!grantResults.contains(PackageManager.PERMISSION_DENIED)) {
            if (requestCode == RequestCodes.USE_CAMERA_PERMISSION.code) {
                CropImage.startPickImageActivity(this)
            } else if (requestCode == RequestCodes.SELECT_PICTURE_PERMISSION.code) {
                // A crop waits for the storage permission; once it is granted, the stored URI is
                // cropped.
                if (mWaitingForCropImageUri != null) {
                    crop(mWaitingForCropImageUri!!,
                        this
                    )
                }
            }
        }
    }

    /**
     * Adds a row whose text fills the format resource with the value through getString(format,
     * value), or is empty when the value is null. Tapping opens the decimal dialog prefilled with
     * the value captured when the row was built; since every change rebuilds all rows, that value
     * is current. Rows go to valuesSection unless another section is given.
     */
    fun setupDoubleValue(
        value: Double?,
        format: Int,
        label: Int,
        param: (Double?) -> Unit,
        section: Section? = valuesSection
    ) {
        val i = ValueItem(
            getString(label),
            value?.let { getString(format, value) } ?: "",
            onClickListener = { x: View ->
                onDoubleValueClick(this, label, value, param, x)
            }
        ).apply {
            isEditable = this@MarkerActivity.isEditable
        }
        // An explicit null section also falls back to valuesSection.
        section?.add(i) ?: valuesSection.add(i)
    }

    /**
     * With a null format the plain number is shown, for example 7 as "7"; otherwise getString
     * fills the format resource with it.
     */
    internal fun setupIntValue(
        section: Section,
        value: Int?,
        format: Int?,
        label: Int,
        param: (Int) -> Unit
    ) {
        section.add(
            ValueItem(
                getString(label),
                value?.let { format?.let { fmt -> getString(fmt, value) } ?: value.toString() } ?: "",
                onClickListener = { x: View ->
                    onIntValueClick(this, label, value, param, x)
                }
            ).apply {
                isEditable = this@MarkerActivity.isEditable
            }
        )
    }

    /**
     * Clears the adapter and rebuilds everything in a fixed order, starting from a new
     * valuesSection: the category row, the network row, the category-specific rows, then the
     * address, access conditions, photos, constraints, recommendations, customer, observations,
     * dangers, history and nearby markers.
     */
    fun setupMarkerDetail() {
        markerAdapter.clear()
        log("Marker #${marker.id} edition in category ${markerCategory?.name}", TAG)
        valuesSection = Section()
        setupMarkerCategory()
        // Generator markers get no network row; their rows come from groupeElectrogene through
        // setupMarkerByCategory.
        if (marker.category != MarkerCategory.EM_GROUPE_ELECTROGENE) {
        setupNatureReseau()
        }
        setupMarkerByCategory()
        // valuesSection is added only after every category setup has filled it.
        markerAdapter.add(valuesSection)
        setupAddressSection()
        if (!isEmbedded) {
            setupAccessConditionSection()
            setupMarkerPhotos()
            setupMarkerOperationalConstraints()
            setupMarkerVehicleConstraints()
        }
        setupCustomerSection()
        if (!isEmbedded) {
            setupObservationsSection()
            setupDangerSection()
        }
        setupHistorySection()
        setupNearbyMarkers()
        // The delete button is the last row and appears only when the caller passed "deletable".
        if (isDeletable) {
            markerAdapter.add(
                ButtonDeleteItem(onClick = {
                    onDelete()
                })
            )
        }
    }

    /**
     * The validate button saves, and the LiveData observers redraw only their own section instead
     * of the whole list.
     */
    override fun setupObservers() {
        super.setupObservers()

        setOnValidateListener {
            saveMarker()
        }
        // Fired when loadData posts the fetched assignments, which replaces the progress header.
        assignments.observe(this) {
            setupHistorySection()
        }
        nearbyMarkers.observe(this) {
            setupNearbyMarkers()
        }
        // Generator readings arrive on their own LiveData and are drawn by the helper.
        groupeElectrogene.releveCompteurs.observe(
            this
        ) {
            groupeElectrogene.setupReleveCompteur()
        }
    }

    /**
     * A null value is passed to the row as it is; the dialog then opens with an empty field.
     */
    internal fun setupStringValue(section: Section, value: String?, label: Int, param: (String) -> Unit) {
        section.add(
            ValueItem(
                getString(label),
                value,
                onClickListener = { x: View ->
                    onStringValueClick(this, label, value, param, x)
                }
            ).apply {
                isEditable = this@MarkerActivity.isEditable
            }
        )
    }

    /**
     * Sets the title, the list layout and the edit-mode appearance, then attaches the adapter and
     * builds the rows. The navigation bar color and the bottom button both show whether the screen
     * is editable.
     */
    override fun setupView() {
        super.setupView()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The reference is used when non-empty; otherwise the category's toString, which is null
        // when the marker has no category.
        title = if (!marker.reference.isNullOrEmpty()) marker.reference.toString() else marker.category?.toString()
        binding.title.text = title
        binding.toolbar.title = title
        binding.subTitle.text = getString(R.string.label_work)
        binding.illustration.setVisible(false)

        binding.reportDetailList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(this,
            (binding.reportDetailList.layoutManager as LinearLayoutManager).getOrientation()
        )
        ContextCompat.getDrawable(this, R.drawable.horizontal_divider)?.let {
            dividerItemDecoration.setDrawable(it)
        }

        // Edit mode uses the navigation bar color, read-only mode the default status bar color.
        window.navigationBarColor = when (isEditable) {
            true -> getColor(R.color.navigationBarColor)
            false -> getColor(defaultStatusBarColorRes)
        }
        showBottomButton(isEditable)
        binding.reportDetailList.adapter = markerAdapter

        // The adapter is attached before the rows are built, so the first rebuild goes straight
        // into the list.
        setupMarkerDetail()
    }

    override fun onValueSet(requestCode: Int, value: String) {
    }
}
