/*
 * Renders one assignment as a Groupie list row: it fills a data-binding layout with text,
 * visibility and status styling, and wires clicks to option dialogs, map and dialer intents, and
 * navigator calls. When the assignment has coordinates and fine-location permission is granted,
 * bind asks for the last known location and registers for high-accuracy updates, and each fix
 * posts a new distance into the distance LiveData. unbind removes the location callback so a
 * recycled row stops receiving fixes. Title and subtitle are LiveData handed to the binding, with
 * the activity as lifecycle owner. Equality also compares status and the refreshing flag, while id
 * and hash use the id alone, so a status change reads as the same row with new content.
 */
package com.calmeno.mj_fleet.ui.items.assignments

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ListItemAssignmentBinding
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.AssignmentPriority
import com.calmeno.mj_fleet.model.entities.AssignmentStatus
import com.calmeno.mj_fleet.model.entities.Assignments
import com.calmeno.mj_fleet.services.TrackingService
import com.calmeno.mj_fleet.ui.AssignmentsMapActivity
import com.calmeno.mj_fleet.ui.BaseActivity
import com.calmeno.mj_fleet.ui.extensions.clearCompoundDrawables
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment
import com.calmeno.mj_fleet.utils.colorStateListOf
import com.calmeno.mj_fleet.utils.distanceFrom
import com.calmeno.mj_fleet.utils.findAddress
import com.calmeno.mj_fleet.utils.getCountryISOCode
import com.calmeno.mj_fleet.utils.isNotNullOrEmpty
import com.calmeno.mj_fleet.utils.printAddress
import com.calmeno.mj_fleet.utils.printDuration
import com.calmeno.mj_fleet.utils.printTimePeriod
import com.calmeno.mj_fleet.utils.setVisible
import com.calmeno.mj_fleet.utils.capitalized
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.isNotNullOrBlank
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.phoneNumber
import com.calmeno.mj_fleet.utils.verbose
import com.calmeno.mj_fleet.utils.warn
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

/**
 * The activity supplies strings, permissions, the navigator, tracking and sync services.
 * sortedTodayAssignments is only read by the "show map" option, and when onAddressClick is given
 * it replaces the built-in address dialog.
 */
class AssignmentItem(
    private val activity: BaseActivity<*>,
    val assignment: Assignment,
    private val geoCoder: Geocoder?,
    private val sortedTodayAssignments: List<Assignment>? = null,
    private val isRefreshing: Boolean = false,
    private val fromCampaign: Boolean = false,
    private val onAddressClick: ((Assignment, AddressType) -> Unit)? = null
): BindableItem<ListItemAssignmentBinding>() {

    /**
     * Title and subtitle are filled during bind and observed by the layout binding.
     */
    private val title: MutableLiveData<String> = MutableLiveData()
    private val subtitle: MutableLiveData<String> = MutableLiveData()
    /**
     * Starts at 0f and is updated from the last known location in bind and from onLocationChanged,
     * only when the value differs.
     */
    val distance: MutableLiveData<Float> = MutableLiveData(0f)

    /**
     * Set in bind only when location work is allowed; while it stays null, the removal in unbind
     * does nothing.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null

    /**
     * Lazy, so one instance is both registered in bind and removed in unbind; removal has to be
     * given the same callback object that was registered.
     */
    private val locationCallback: LocationCallback by lazy {
        object : LocationCallback() {
            override fun onLocationAvailability(availability: LocationAvailability) {
                log("Location availability: ${availability.isLocationAvailable}", TAG)
            }

            override fun onLocationResult(result: LocationResult) {
                // The callback unregisters itself on its first result, so each registration made
                // in bind delivers a single fix rather than a 10-second stream.
                fusedLocationClient?.removeLocationUpdates(this)
                // An empty locations list is ignored.
                result.locations.firstOrNull()?.let(::onLocationChanged)
            }
        }
    }

    @Suppress("Deprecation")
    private fun getAddressFromAssignment(assignment: Assignment): String {
        // A stored address wins. Otherwise, if only a latitude is present, the address is
        // reverse-geocoded, with a missing longitude taken as 0.0. With neither an address nor a
        // latitude, the result is "".
        return if (assignment.latitude != null || assignment.address != null) {
            if (assignment.address != null) {
                assignment.address ?: ""
            } else {
                // Any exception in this block, including one from the non-null assertion on a null
                // geocoder, falls back to printAddress or "".
                try {
                    val addresses =
                        geoCoder!!.getFromLocation(assignment.latitude ?: 0.0, assignment.longitude ?: 0.0, 1)
                    // At most one result is requested, and the first line of that address is used.
                    addresses?.firstOrNull()?.getAddressLine(0) ?: assignment.printAddress()!!
                } catch (e: Exception) {
                    assignment.printAddress() ?: ""
                }
            }
        } else ""
    }

    /**
     * Builds the address options dialog. Entry 0 (waypoints) is always present, while entry 1
     * (map) is added only when the assignment itself has a LatLng, even when the dialog is for the
     * treatment center.
     */
    private fun onAssignmentAddressClick(assignment: Assignment, addressType: AddressType) {
        val items = mutableListOf(
            SingleChoiceListDialogFragment.SingleChoiceItem(
                0,
                activity.getString(R.string.action_show_waypoints)
            )
        )
        if (assignment.getLatLng() != null) {
            items.add(
                SingleChoiceListDialogFragment.SingleChoiceItem(
                    1,
                    activity.getString(R.string.action_show_map)
                )
            )
        }
        // The coordinates and the dialog title follow the address type: the assignment's own
        // position and address, or the plant's.
        val location = when (addressType) {
            AddressType.ASSIGNMENT -> assignment.getLatLng()
            AddressType.TREATMENT_CENTER -> assignment.plant?.getLatLng()
        }
        val title = when (addressType) {
            AddressType.ASSIGNMENT -> getAddressFromAssignment(assignment)
            AddressType.TREATMENT_CENTER -> assignment.plant?.address
        }
        SingleChoiceListDialogFragment.newInstance(
            title = title,
            items = items,
            listener = object : SingleChoiceListDialogFragment.OnItemSelectionListener {
                override fun onItemSelected(position: Int) {
                    when (position) {
                        0 -> {
                            val latitude = location?.latitude
                            val longitude = location?.longitude
                            val address = title
                            // Opens a geo URI that carries both the coordinates and the address as
                            // the query text, then logs the itinerary tracking event.
                            val gmmIntentUri = Uri.parse("geo:$latitude,$longitude?q=$address")
                            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                            activity.startActivity(mapIntent)
                            activity.trackingService.logEvent(TrackingService.EVENT_INTERVENTION_ITINERAIRE)
                        }
                        1 -> {
                            // The map screen opens only with a non-empty list of today's
                            // assignments and receives the whole list plus this assignment to
                            // focus on.
                            if (isNotNullOrEmpty(sortedTodayAssignments)) {
                                activity.appNavigator.goToMapForAssignments(
                                    activity,
                                    Assignments(sortedTodayAssignments!!),
                                    assignment
                                )
                            }
                        }
                    }
                }
            }
        ).show(activity.supportFragmentManager, "address_display_dialog")
    }

    private fun onMenuClick() {
        // A null status is shown as SCHEDULED in the first menu entry.
        val status = assignment.status ?: AssignmentStatus.SCHEDULED
        val title = activity.getString(R.string.action_show_assignment_status, activity.getString(status.stringRes))
        // Four fixed entries, whose ids 0 to 3 match the branches of the selection handler below.
        val list = listOf(
            SingleChoiceListDialogFragment.SingleChoiceItem(0, title),
            SingleChoiceListDialogFragment.SingleChoiceItem(1, activity.getString(R.string.action_start_navigation)),
            SingleChoiceListDialogFragment.SingleChoiceItem(2, activity.getString(R.string.action_call_client)),
            SingleChoiceListDialogFragment.SingleChoiceItem(3, activity.getString(R.string.action_show_report)),
        )
        SingleChoiceListDialogFragment.newInstance(
            title = activity.getString(R.string.title_options),
            items = list,
            listener = object : SingleChoiceListDialogFragment.OnItemSelectionListener {
                override fun onItemSelected(position: Int) {
                    when (position) {
                        0 -> showAssignmentStatusSelector(assignment)
                        1 -> {
                            val latitude = assignment.getLatLng()?.latitude
                            val longitude = assignment.getLatLng()?.longitude
                            val address = assignment.address
                            // Same geo URI form as the address dialog, but always built from the
                            // assignment's own coordinates and address, and nothing is logged.
                            val gmmIntentUri = Uri.parse("geo:$latitude,$longitude?q=$address")
                            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                            activity.startActivity(mapIntent)
                        }
                        2 -> {
                            // The contact phone is formatted with the activity's country ISO code
                            // before going into a tel: URI. ACTION_DIAL only opens the dialer and
                            // does not place the call.
                            val phoneNumber = assignment.contactPhone
                                ?.phoneNumber(activity.getCountryISOCode())
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data = Uri.parse("tel:$phoneNumber")
                            activity.startActivity(intent)
                        }
                        3 -> activity.appNavigator.goToReport(activity, assignment)
                    }
                }
            }
        ).show(activity.supportFragmentManager, "assignment_menu_display_dialog")
    }

    /**
     * Converts a fix into a distance in meters as a Float. A null distance and an unchanged value
     * are both skipped. postValue hands the update to the main thread, so this can be called from
     * any thread.
     */
    fun onLocationChanged(location: Location?) {
        assignment.distanceFrom(location)?.toFloat()?.let { distance ->
            if (distance != this.distance.value) {
                this.distance.postValue(distance)
            }
        }
    }

    private fun showAssignmentStatusSelector(assignment: Assignment) {
        val items = mutableListOf<SingleChoiceListDialogFragment.SingleChoiceItem>()
        val selectableAssignmentStatuses = mutableListOf<AssignmentStatus>()
        // Transitions only move forward. SCHEDULED allows ACCEPTED, INCOMING, IN_PROGRESS and
        // DELAYED; ACCEPTED allows INCOMING, IN_PROGRESS and DELAYED; INCOMING allows IN_PROGRESS
        // and DELAYED; IN_PROGRESS allows only DELAYED. Any other status, or null, yields an empty
        // dialog. Because the loop walks values(), the choices appear in enum declaration order.
        AssignmentStatus.values().forEach { status ->
            if (when (assignment.status) {
                    AssignmentStatus.SCHEDULED -> listOf(
                        AssignmentStatus.ACCEPTED,
                        AssignmentStatus.INCOMING,
                        AssignmentStatus.IN_PROGRESS,
                        AssignmentStatus.DELAYED,
                    ).contains(status)
                    AssignmentStatus.ACCEPTED -> listOf(
                        AssignmentStatus.INCOMING,
                        AssignmentStatus.IN_PROGRESS,
                        AssignmentStatus.DELAYED,
                    ).contains(status)
                    AssignmentStatus.INCOMING -> listOf(
                        AssignmentStatus.IN_PROGRESS,
                        AssignmentStatus.DELAYED,
                    ).contains(status)
                    AssignmentStatus.IN_PROGRESS -> status == AssignmentStatus.DELAYED
                    else -> false
                }
            ) {
                selectableAssignmentStatuses.add(status)
            }
        }
        // Item ids are ordinals, but the selection is resolved by indexing
        // selectableAssignmentStatuses. For example, from IN_PROGRESS the list is just [DELAYED],
        // so position 0 selects DELAYED whatever its ordinal. An out-of-range position yields null
        // and does nothing.
        selectableAssignmentStatuses.forEach { status ->
            items.add(
                SingleChoiceListDialogFragment.SingleChoiceItem(
                    status.ordinal,
                    activity.getString(status.stringRes)
                )
            )
        }
        SingleChoiceListDialogFragment.newInstance(
            title = activity.getString(R.string.title_status),
            items = items,
            listener = object : SingleChoiceListDialogFragment.OnItemSelectionListener {
                override fun onItemSelected(position: Int) {
                    selectableAssignmentStatuses.getOrNull(position)?.let { status ->
                        if (status != assignment.status) {
                            if (status == AssignmentStatus.DELAYED) {
                                activity.appNavigator.goToAssignmentStatusDelayed(activity, assignment)
                            } else {
                                assignment.status = status
                                activity.syncService.updateAssignment(activity, assignment, null, null, null, null)
                            }
                        }
                    }
                }
            }
        ).show(activity.supportFragmentManager, "assignment_status_dialog")
    }

    /**
     * Identity is the assignment id alone, used by getId and hashCode. Two items for the same id
     * are equal only when their status and refreshing flag also match, so changed rows rebind.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AssignmentItem
        return assignment.id == other.assignment.id &&
            assignment.status == other.assignment.status &&
            isRefreshing == other.isRefreshing
    }

    override fun getId(): Long = assignment.id

    override fun hashCode(): Int = assignment.id.hashCode()

    @SuppressLint("ClickableViewAccessibility")
    override fun bind(viewBinding: ListItemAssignmentBinding, position: Int) {
        verbose("Bind item #$position", TAG)
        // Location work runs only when both coordinates are present and ACCESS_FINE_LOCATION is
        // granted. Otherwise distance keeps its previous value.
        if (!(assignment.latitude == null || assignment.longitude == null)
            && ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            try {
                // The client and the update request are set up again on every bind; the callback
                // removes itself after each fix, and unbind removes it too.
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)
                // The last known location gives an early distance before any fresh fix arrives. A
                // null location is passed on and skipped through distanceFrom.
                fusedLocationClient?.lastLocation?.addOnSuccessListener { location: Location? ->
                    assignment.distanceFrom(location)?.toFloat()?.let { distance ->
                        if (distance != this.distance.value) {
                            info("Last known distance: $distance (#${assignment.id})", TAG)
                            this.distance.postValue(distance)
                        }
                    }
                }
                // High accuracy, a 10 s normal interval and a 5 s fastest interval. Results are
                // delivered on the main looper.
                val locationRequest = LocationRequest.create().apply {
                    priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                    interval = 10_000
                    fastestInterval = 5_000
                }
                fusedLocationClient?.requestLocationUpdates(
                    locationRequest,
                    locationCallback,
                    Looper.getMainLooper()
                )
                verbose("Location updates request started (#${assignment.id})", TAG)
            } catch (e: Exception) {
                warn("An error occurred while attempting to retrieve location", TAG)
            }
        }
        // The binding holds the LiveData objects themselves; the values set below reach the views
        // once the lifecycle owner is set further down.
        viewBinding.title = title
        viewBinding.subtitle = subtitle
        // With a customer title, the title is that customer name and the subtitle is the type,
        // wrapped in the emptying template when emptying is on. Without one, the title is the type
        // and the subtitle is hidden and left unset.
        viewBinding.subtitleVisible = assignment.customer?.title?.isNotNullOrBlank()
        if (assignment.customer?.title?.isNotNullOrBlank() == true) {
            subtitle.value = if (assignment.emptying) {
                activity.getString(R.string.template_assignment_title_with_emptying, assignment.type.toString())
            } else {
                assignment.type.toString()
            }
        }
        title.value = if (assignment.customer?.title?.isNotNullOrBlank() == true) {
            assignment.customer?.title
        } else assignment.type.toString()
        // Status sets both the state icon and the background tint of the state view.
        viewBinding.stateIcon = AssignmentStatus.getDrawable(assignment.status)
        viewBinding.assignmentState.backgroundTintList = colorStateListOf(
            ContextCompat.getColor(
                activity,
                AssignmentStatus.getColor(assignment.status)
            )
        )
        // On the map screen these sections are hidden, but the emptying container and bottom-row
        // visibility are recomputed further down in bind, so only the emptying address container
        // is sure to stay hidden there.
        if (activity is AssignmentsMapActivity) {
            viewBinding.bottomRow.setVisible(false)
            viewBinding.emptyingAddressContainer.setVisible(false)
            viewBinding.emptyingContainer.setVisible(false)
        } else {
            val emptyingScheduleAt = assignment.emptyingScheduleAt
            viewBinding.layoutEmptyingDate.setVisible(emptyingScheduleAt != null)
            val emptyingSector = assignment.emptyingSector
            viewBinding.layoutEmptyingSector.setVisible(emptyingSector != null)
            viewBinding.emptyingAddressContainer.setVisible(assignment.plant != null)
        }
        viewBinding.assignment = assignment
        viewBinding.emptyingContainer.setVisible(assignment.getEmptyingEnabled())
        // The bottom row is shown only when a marker exists, and the network container
        // additionally requires the marker to have a network property.
        if (assignment.marker == null) {
            viewBinding.bottomRow.setVisible(false)
        } else {
            viewBinding.bottomRow.setVisible(true)
            viewBinding.networkContainer.setVisible(assignment.marker?.properties?.network != null)
            viewBinding.markerContainer.setVisible(assignment.marker != null)
        }
        viewBinding.reportCreated = assignment.isFinished()
        viewBinding.lifecycleOwner = activity
        // With a non-blank internal reference, both references are combined through the template;
        // otherwise the plain reference is shown.
        viewBinding.reference = if (!assignment.internalReference.isNullOrBlank()) {
            activity.getString(R.string.assignment_title_template, assignment.reference, assignment.internalReference)
        } else assignment.reference
        assignment.plant?.let { plant ->
            viewBinding.emptyingAddress.text =
                activity.getString(R.string.treatment_center_template, plant.title, plant.address)
        }
        // Timing text comes from the assignment when it has no schedules, otherwise from its first
        // schedule only. A null time mode leaves the previous intervention time on the binding.
        if (assignment.schedules.isNullOrEmpty()) {
            if (assignment.timeMode != null) {
                viewBinding.interventionTime = activity.getString(assignment.timeMode!!.stringRes)
            }
            viewBinding.interventionPeriod = assignment.printTimePeriod(activity)?.capitalized
            viewBinding.interventionDuration = assignment.printDuration(activity)?.capitalized
        } else {
            assignment.schedules?.firstOrNull()?.let { schedule ->
                if (schedule.timeMode != null) {
                    viewBinding.interventionTime = activity.getString(schedule.timeMode!!.stringRes)
                }
                viewBinding.interventionPeriod = schedule.printTimePeriod(activity)?.capitalized
                viewBinding.interventionDuration = schedule.printDuration(activity)?.capitalized
            }
        }
        // Listeners are set again on every bind so they refer to this item and not to the one that
        // previously used the recycled view.
        viewBinding.menuButton.setOnClickListener {
            onMenuClick()
        }
        viewBinding.addressIcon.setOnClickListener {
            // invoke returns Unit when a callback is present, so the built-in dialog after the
            // elvis runs only when onAddressClick is null.
            onAddressClick?.invoke(assignment, AddressType.ASSIGNMENT)
                ?: onAssignmentAddressClick(assignment, AddressType.ASSIGNMENT)
        }
        viewBinding.emptyingAddressIcon.setOnClickListener {
            onAddressClick?.invoke(assignment, AddressType.TREATMENT_CENTER)
                ?: onAssignmentAddressClick(assignment, AddressType.TREATMENT_CENTER)
        }
        viewBinding.reportButton.setOnClickListener {
            activity.appNavigator.goToReport(activity, assignment)
        }
        viewBinding.itemContainer.setOnClickListener {
            activity.appNavigator.goToAssignment(activity, assignment)
        }
        // The payment row is shown only when payment is flagged true and a default receipt exists,
        // and it displays that receipt's localized amount.
        if (assignment.paymentRequired == true && assignment.defaultReceipt != null) {
            viewBinding.paymentRequired.setVisible(true)
            viewBinding.valuePaymentRequired.text = assignment.defaultReceipt!!.amount.localized
        } else {
            viewBinding.paymentRequired.setVisible(false)
        }
        // Constraint categories are joined with ", ", and a missing category title contributes an
        // empty string.
        if (assignment.marker?.operationalConstraints.isNullOrEmpty()) {
            viewBinding.constraintContainer.setVisible(false)
        } else {
            assignment.marker?.operationalConstraints?.isNotEmpty()?.let { notEmpty ->
                viewBinding.constraintContainer.setVisible(notEmpty)
                viewBinding.constraintContainerContent.text = assignment.marker!!.operationalConstraints!!
                    .joinToString(separator = ", ") {
                        it.categoryTitle ?: ""
                    }
            }
        }
        viewBinding.valueCategory.text = assignment.marker?.category?.label
        viewBinding.refreshingLayout.setVisible(isRefreshing)
        // Giving the overlay a click listener makes it clickable, so while refreshing it takes
        // taps instead of the row beneath it.
        viewBinding.refreshingLayout.setOnClickListener {
            return@setOnClickListener
        }
        // The resolved address text shows the address container, and a null result hides it.
        assignment.findAddress(geoCoder) { address ->
            address?.let {
                viewBinding.address.text = it
                viewBinding.addressContainer.setVisible(true)
            } ?: run {
                viewBinding.addressContainer.setVisible(false)
            }
        }
        val icon = AssignmentStatus.getDrawable(assignment.status)
        viewBinding.assignmentState.icon = ContextCompat.getDrawable(viewBinding.root.context, icon)
        // An urgent assignment gets the mandatory icon at the end of the title. Otherwise, a
        // missing customer title gets a tinted pin at the start, and in every other case the
        // drawables are cleared so that recycled views do not keep an old icon.
        if (assignment.priority == AssignmentPriority.URGENT) {
            viewBinding.assignmentTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_mandatory, 0)
        } else if (assignment.customer?.title.isNullOrBlank()) {
            viewBinding.root.context?.let { context ->
                val location = ContextCompat.getDrawable(context, R.drawable.ic_pin)
                viewBinding.assignmentTitle.setCompoundDrawablesWithIntrinsicBounds(location, null, null, null)
                val pinTint = colorStateListOf(ContextCompat.getColor(context, R.color.pinColor))
                TextViewCompat.setCompoundDrawableTintList(viewBinding.assignmentTitle, pinTint)
            }
        } else {
            viewBinding.assignmentTitle.clearCompoundDrawables()
        }
    }

    override fun initializeViewBinding(view: View): ListItemAssignmentBinding {
        return ListItemAssignmentBinding.bind(view)
    }

    override fun unbind(viewHolder: GroupieViewHolder<ListItemAssignmentBinding>) {
        // Stops location updates before the view holder is released so the callback no longer
        // writes into this item.
        fusedLocationClient?.removeLocationUpdates(locationCallback)
        super.unbind(viewHolder)
    }

    override fun getLayout(): Int = R.layout.list_item_assignment

    companion object {
        val TAG by lazy { AssignmentItem::class.java.simpleName }

        /**
         * Selects whose coordinates and address the address dialog uses: the assignment's own or
         * its treatment plant's.
         */
        enum class AddressType {
            ASSIGNMENT,
            TREATMENT_CENTER,
        }
    }
}
