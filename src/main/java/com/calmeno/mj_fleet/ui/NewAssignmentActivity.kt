/*
 * Builds and submits a new assignment form. The draft NewAssignment lives in a
 * SavedStateHandle-backed view model, and onDataChanged redraws the whole Groupie list from it
 * after each edit. Intent extras seed the draft once, on first creation. Pickers, dialogs and
 * activity results then write into the draft and trigger a redraw. Customers and places arrive
 * from flows collected in setupView and are looked up by id when drawing, and most rows appear
 * only once the chosen customer is found among them. Validating runs saveAssignment, which
 * finalises markers, attachments, status and schedules, then saves on an IO coroutine behind a
 * non-cancelable dialog.
 */
package com.calmeno.mj_fleet.ui

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope

import com.jalravo.classicmaterialtimepicker.CmtpTimeDialogFragment
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.model.entities.AssignmentClass
import com.calmeno.mj_fleet.model.entities.AssignmentPriority
import com.calmeno.mj_fleet.model.entities.AssignmentStatus
import com.calmeno.mj_fleet.model.entities.Attachments
import com.calmeno.mj_fleet.model.entities.Contact
import com.calmeno.mj_fleet.model.entities.Contacts
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.InterventionType
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.NewAssignment
import com.calmeno.mj_fleet.model.entities.NewSchedule
import com.calmeno.mj_fleet.model.entities.NewSchedules
import com.calmeno.mj_fleet.model.entities.Place
import com.calmeno.mj_fleet.model.entities.TimePeriod
import com.calmeno.mj_fleet.model.entities.latLng
import com.calmeno.mj_fleet.ui.fragments.AddressPickerDialogFragment
import com.calmeno.mj_fleet.ui.fragments.DatePickerFragment
import com.calmeno.mj_fleet.ui.fragments.InputDialogFragment
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment
import com.calmeno.mj_fleet.ui.items.AddressItem
import com.calmeno.mj_fleet.ui.items.AudioRecorderItem2
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.PhotoPickerItem2
import com.calmeno.mj_fleet.ui.items.TextInputItem
import com.calmeno.mj_fleet.ui.items.ValueItem
import com.calmeno.mj_fleet.ui.tools.MarkerTool
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.addressFromLatLng
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.isNotNullOrBlank
import com.calmeno.mj_fleet.utils.isSameDay
import com.xwray.groupie.Section

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements InputDialogListener so the estimated-cost InputDialogFragment reports back through
 * onValueSet, matched by its request code.
 */
class NewAssignmentActivity : GenericDetailActivity(), InputDialogFragment.InputDialogListener {
    /**
     * Reads through to the view model on every access; the activity keeps no draft of its own.
     */
    val newAssignment: NewAssignment
        get() = viewModel.newAssignment

    /**
     * Read from the take_charge extra. When true, the form fetches vehicle statuses and saving
     * marks the assignment SCHEDULED instead of REQUESTED.
     */
    internal var takeCharge = false
    /**
     * Filled by the customer flow collected in setupView. onDataChanged finds the chosen customer
     * here by id, and while no entry matches, every row that depends on the customer stays hidden.
     */
    var customers: List<Customer> = listOf()
    /**
     * Filled by the places flow; the place row shows the entry whose id matches placeId, or an
     * empty title when none does.
     */
    var places: List<Place> = listOf()
    /**
     * Held by the activity rather than by the list items, so photos and recordings survive each
     * redraw; saveAssignment merges both lists into one Attachments.
     */
    internal var photoAttachments = Attachments()
    internal var audioAttachments = Attachments()
    /**
     * Created afresh on each onDataChanged that reaches the customer branch; onActivityResult
     * forwards picked pictures to the latest instance.
     */
    private lateinit var photoPicker: PhotoPickerItem2
    private lateinit var audioRecorder: AudioRecorderItem2

    /**
     * Set only from the marker picker result. It drives the work row, the marker reference, the
     * geocoded address and the marker id sent on save.
     */
    private var selectedMarker: Marker? = null
    lateinit var viewModel: NewAssignmentViewModel

    /**
     * Built on first use, when onDataChanged needs to turn the selected marker's position into an
     * address.
     */
    internal val geocoder: Geocoder by lazy { Geocoder(this@NewAssignmentActivity, Locale.getDefault()) }

    /**
     * Launchers are registered during field initialisation, which the Activity Result API requires
     * to happen before the activity is started.
     */
    @Suppress("DEPRECATION")
    private val startMarkerPicker: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK result changes the selection; the marker is written into the
                // draft's markerIds only in saveAssignment.
                selectedMarker = result.data?.getSerializableExtra("marker") as Marker?
            }
        }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    private val startContactPicker: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The picked list replaces the draft's contacts as a whole; the launcher in
                // onDataChanged passes the current contacts to the picker.
                val contacts = result.data?.extras?.getSerializable("contacts") as List<Contact>
                newAssignment.contacts = Contacts(contacts)
            }
        }

    @Suppress("DEPRECATION")
    private val startCustomerPicker: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only the customer's id is stored; its title is looked up again in customers on
                // the next redraw.
                val customer = result.data?.getSerializableExtra("customer") as Customer?
                newAssignment.customerId = customer!!.id
            }
        }

    /**
     * Back leaves with finish, dropping the unsaved draft without a prompt.
     */
    override fun handleBackRequest(item: MenuItem?) = finish()

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Pictures still arrive through request codes; the picker item handles the returned intent
        // inside lifecycleScope, so that work is cancelled if the activity is destroyed.
        if (requestCode == RequestCodes.SELECT_PICTURE.code) {
            if (resultCode == Activity.RESULT_OK) lifecycleScope.launch { photoPicker.onPictureSelected(data!!) }
        } else if (requestCode == RequestCodes.SELECT_PLACE.code) {
            // API 33 added the typed getSerializableExtra. Older versions fall back to the untyped
            // call with an as? cast, which yields null for a wrong type.
            val place = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data?.getSerializableExtra("place", Place::class.java)
            } else {
                @Suppress("DEPRECATION") data?.getSerializableExtra("place") as? Place
            }
            // The result code is not checked: any returned Place is applied, and a missing result
            // leaves placeId unchanged.
            if (place != null) {
                newAssignment.placeId = place.id
                callOnDataChanged()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The SavedStateViewModelFactory supplies the SavedStateHandle that NewAssignmentViewModel
        // takes in its constructor.
        val factory = SavedStateViewModelFactory(application, this)
        viewModel = ViewModelProvider(this, factory)[NewAssignmentViewModel::class.java]

        trackingService.logScreen(this, "New assignment")

        // Not kept in the saved state, so it is read from the intent again after every recreation.
        takeCharge = intent?.getBooleanExtra("take_charge", false) ?: false

        // The draft is built only on first creation. After recreation the view model's
        // SavedStateHandle still holds the edited draft, which a rebuild here would overwrite.
        if (savedInstanceState == null) {
            // -1 marks an absent extra, and any value above it is applied, including 0. For
            // example, customer_id 42 sets customerId to 42, while a missing extra leaves the
            // constructor's default.
            val customerId = intent?.getLongExtra("customer_id", -1L) ?: -1L
            val placeId = intent?.getLongExtra("place_id", -1L) ?: -1L
            val markerId = intent?.getLongExtra("marker_id", -1L) ?: -1L
            val campaignId = intent?.getLongExtra("campaign_id", -1L) ?: -1L

            // The type starts as INDETERMINE, and the agency comes from the shared view model's
            // current selection.
            viewModel.newAssignment = NewAssignment(type = InterventionType.INDETERMINE, agencyId = mViewModel.selectedAgencyId).apply {
                if (customerId > -1L) this.customerId = customerId
                if (placeId > -1L) this.placeId = placeId
                if (markerId > -1L) markerIds = markerIds + markerId
                if (campaignId > -1L) this.campaignId = campaignId

                // One schedule is seeded from now to an hour later, so the date, time and duration
                // rows have values to show.
                schedules = NewSchedules()
                schedules.add(
                    NewSchedule().apply {
                        from = Date()
                        to = Date(System.currentTimeMillis() + 3600000) // add one hour
                    }
                )
            }

            // The fetched statuses reach the vehicleStatuses observer in setupObservers, which
            // replaces this default schedule.
            if (takeCharge) {
                mViewModel.fetchVehicleStatuses(0, 1)
            }
        }
    }

    /**
     * Clears and rebuilds the whole list from the draft, so each editing callback changes the
     * draft first and then calls callOnDataChanged. The priority, intervention type and customer
     * rows are always shown. The rest, and the bottom button, appear only when the draft's
     * customerId matches an entry in customers.
     */
    override fun onDataChanged() {
        adapter.clear()

        val priorityValue = getString(newAssignment.priority.stringRes)
        val card = Section().apply {
            add(ValueItem(getString(R.string.label_priority), priorityValue, onClickListener = {
                showPriorityDialog { priority ->
                    newAssignment.priority = priority
                    callOnDataChanged()
                }
            }).apply { isEditable = true })
        }
        setupInterventionType(card)

        // Null both when no customer is chosen and when customers has not been loaded yet; both
        // cases take the else branch below.
        val customer = customers.firstOrNull { it.id == newAssignment.customerId }

        val customerSection = Section().apply {
            add(GroupHeaderItem(getString(R.string.label_customer), -1))
            add(ValueItem(customer?.title ?: "", onClickListener = {
                startCustomerPicker.launch(mViewModel.appNavigator.getCustomerPickerIntent(this@NewAssignmentActivity))
            }).apply { isEditable = true })
        }
        card.add(customerSection)

        if (customer != null) {
            showBottomButton()

            val place = places.firstOrNull { it.id == newAssignment.placeId }
            val custPlaceSection = Section().apply {
                add(GroupHeaderItem(getString(R.string.label_place), -1))
                add(ValueItem(place?.title ?: "", place?.formattedPlace, onClickListener = {
                    mViewModel.appNavigator.goToPlacesList(this@NewAssignmentActivity)
                }).apply { isEditable = true })
            }
            card.add(custPlaceSection)

            setupMarkerCategory(card)

            // Copied into a local val so smart casts hold inside the section builders and click
            // lambdas.
            val selectedMarker = this.selectedMarker
            val custMarkerSection = Section().apply {
                add(GroupHeaderItem(getString(R.string.label_work), -1))
                add(ValueItem(selectedMarker?.category?.label ?: "", selectedMarker?.formattedRef, onClickListener = {
                    startMarkerPicker.launch(mViewModel.appNavigator.getMarkerPickerIntent(this@NewAssignmentActivity))
                }).apply { isEditable = true })
            }
            card.add(custMarkerSection)

            val custAddressSection = Section().apply {
                setHeader(GroupHeaderItem(getString(R.string.label_address), -1))

                // When the draft has no address, the selected marker's position is reverse
                // geocoded and the result stored, so later redraws reuse it instead of geocoding
                // again.
                var address = newAssignment.address
                if (address == null) {
                    address = geocoder.addressFromLatLng(selectedMarker.latLng, null)
                }
                if (newAssignment.address == null) newAssignment.address = address

                info("Address: $address (${selectedMarker?.latitude}/${selectedMarker?.longitude})", TAG)

                // The address picker gets a starting position only when both an address and a
                // marker exist; otherwise it receives null.
                val latLng = if (address.isNullOrBlank() || selectedMarker == null) null else selectedMarker.latLng
                add(AddressItem(address ?: getString(R.string.undefined), onClickListener = {
                    AddressPickerDialogFragment(latLng, AddressPickedListener(this@NewAssignmentActivity)).show(supportFragmentManager, "AddressPickerDialogFragment")
                }))
            }
            card.add(custAddressSection)

            val custContactSection = Section().apply {
                add(GroupHeaderItem(getString(R.string.label_contacts_on_site), -1))
                // Contacts are shown as their formatted names joined by commas; an empty list
                // gives an empty value.
                val contactNames = newAssignment.contacts.joinToString(", ") { it.formattedName }
                add(ValueItem(contactNames, onClickListener = {
                    startContactPicker.launch(
                        mViewModel.appNavigator.getContactPickerIntent(
                            this@NewAssignmentActivity,
                            customer = customer,
                            contacts = newAssignment.contacts
                        )
                    )
                }).apply { isEditable = true })
            }
            card.add(custContactSection)

            val custCommentSection = Section().apply {
                add(GroupHeaderItem(getString(R.string.label_internal_comment), -1))
                add(
                    TextInputItem(newAssignment.comment ?: "", getString(R.string.hint_add_your_comment), "comment", object : TextInputItem.TextInputItemListener {
                        override fun onFocusLost(text: String?) {
                            super.onFocusLost(text)
                        }

                        // Each change carrying the comment tag is written straight into the draft
                        // without a redraw.
                        override fun onTextChanged(text: String?, tag: String?) {
                            when (tag) {
                                "comment" -> newAssignment.comment = text
                            }
                        }
                    }
                    ).apply { isEditable = true })
            }
            card.add(custCommentSection)

            val estimatedCostSection = Section().apply {
                add(GroupHeaderItem(getString(R.string.label_estimated_cost), -1))

                // A null estimate shows the empty_value string; otherwise the number is formatted
                // through the template.
                val cost = newAssignment.estimate?.let {
                    getString(R.string.template_estimate_cost, it)
                } ?: getString(R.string.empty_value)
                add(
                    ValueItem(
                        getString(R.string.label_amount), cost, onClickListener = {
                            InputDialogFragment(
                                getString(R.string.label_amount),
                                value = newAssignment.estimate?.toString() ?: "",
                                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                                requestCode = RequestCodes.ESTIMATED_COST.code
                            ).show(supportFragmentManager, "InputDialogFragment")
                        }
                    )
                )

                // Only the first schedule is shown and edited. It is null when the list is empty;
                // then the rows show no value, and the time and duration pickers change nothing
                // before redrawing.
                val schedule = newAssignment.schedules.firstOrNull()
                // Both icons get the same SRC_IN tint, so they take the secondary tint colour
                // whatever colour the drawable has.
                val dateIcon = AppCompatResources.getDrawable(this@NewAssignmentActivity, R.drawable.ic_today)
                dateIcon?.run {
                    DrawableCompat.setTintMode(this, PorterDuff.Mode.SRC_IN)
                    DrawableCompat.setTint(this, getColor(R.color.secondaryTintColor))
                }
                add(
                    ValueItem(
                        getString(R.string.label_date), schedule?.from?.let { SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(it) },
                        onClickListener = {
                            DatePickerFragment(DateSetListener(schedule, this@NewAssignmentActivity), Date(0L)).show(supportFragmentManager, "datePicker")
                        },
                        icon = dateIcon
                    )
                )

                val timeIcon = AppCompatResources.getDrawable(this@NewAssignmentActivity, R.drawable.ic_clock)
                timeIcon?.run {
                    DrawableCompat.setTintMode(this, PorterDuff.Mode.SRC_IN)
                    DrawableCompat.setTint(this, getColor(R.color.secondaryTintColor))
                }
                // The time picker starts at the schedule's current hour and minute, parsed with
                // the H and m patterns, or at 0:00 when there is no schedule.
                add(
                    ValueItem(
                        getString(R.string.label_time), schedule?.from?.let { SimpleDateFormat("HH:mm", Locale.getDefault()).format(it) },
                        onClickListener = {
                            val fragment = CmtpTimeDialogFragment.newInstance(getString(R.string.button_validate), getString(android.R.string.cancel))
                            val hour = schedule?.from?.let { SimpleDateFormat("H", Locale.getDefault()).format(it).toInt() } ?: 0
                            val minute = schedule?.from?.let { SimpleDateFormat("m", Locale.getDefault()).format(it).toInt() } ?: 0
                            fragment.setInitialTime24(hour, minute)
                            fragment.setOnTime24PickedListener { picked ->
                                schedule?.from?.let { from ->
                                    val calendar = Calendar.getInstance()
                                    // Only the hour and minute change; the date and the end stay
                                    // as they were. For example, 09:00 to 10:00 with 09:30 picked
                                    // gives 09:30 to 10:00, so the shown duration drops to 30
                                    // minutes.
                                    calendar.time = from
                                    calendar.set(Calendar.HOUR_OF_DAY, picked.hour)
                                    calendar.set(Calendar.MINUTE, picked.minute)
                                    schedule.from = calendar.time
                                }
                                callOnDataChanged()
                            }
                            fragment.show(supportFragmentManager, "timePicker")
                        },
                        icon = timeIcon
                    )
                )

                val from = schedule?.from
                val to = schedule?.to
                val period = if (from != null && to != null) TimePeriod(from, to) else null
                // hours, minutes and seconds between start and end
                val duration = period?.let {
                    // Example: 10:00 to 11:30 gives 5400 seconds and 90 minutes, so the triple is
                    // (1, 30, 0) and the hour-minute template is used. A 45-minute span gives (0,
                    // 45, 0) and the minute-only template.
                    val seconds = (it.to.time - it.from.time) / 1000
                    val minutes = seconds / 60
                    Triple((minutes / 60).toInt(), (minutes % 60).toInt(), (seconds % 60).toInt())
                }
                val durationLabel = duration?.let {
                    if (it.first == 0) getString(R.string.template_duration_m, it.second)
                    else getString(R.string.template_duration_hm, it.first, it.second)
                }
                // The duration picker starts from the current duration and reads the picked hours
                // and minutes as a length, not a clock time. Picking 1:30 sets the end to the
                // start plus 90 × 60000 = 5,400,000 ms.
                add(
                    ValueItem(
                        getString(R.string.label_duration), durationLabel,
                        onClickListener = {
                            val fragment = CmtpTimeDialogFragment.newInstance(getString(R.string.button_validate), getString(android.R.string.cancel))
                            fragment.setInitialTime24(duration?.first ?: 0, duration?.second ?: 0)
                            fragment.setOnTime24PickedListener { picked ->
                                schedule?.from?.let { start ->
                                    schedule.to = Date(start.time + (picked.hour * 60L + picked.minute) * 60000L)
                                }
                                callOnDataChanged()
                            }
                            fragment.show(supportFragmentManager, "durationPicker")
                        }
                    )
                )
            }
            card.add(estimatedCostSection)

            // Photo and audio items are recreated on every redraw but bind to the activity's
            // attachment lists, so earlier picks remain.
            val photosSection = Section(GroupHeaderItem(getString(R.string.label_photos)))
            photoPicker = PhotoPickerItem2(this@NewAssignmentActivity, photoAttachments).apply { isEditable = true }
            photosSection.add(photoPicker)
            card.add(photosSection)

            val audioSection = Section(GroupHeaderItem(getString(R.string.label_audio_record)))
            // The recorder follows the activity's isEditable, while the other rows here are set
            // editable outright.
            audioRecorder = AudioRecorderItem2(this@NewAssignmentActivity, audioAttachments).apply { isEditable = this@NewAssignmentActivity.isEditable }
            audioSection.add(audioRecorder)
            adapter.add(audioSection)
            adapter.add(card)
        } else {
            // Without a matching customer, only the first rows are shown and the bottom button is
            // hidden.
            hideBottomButton()
            adapter.add(card)
        }
    }

    /**
     * The row shows the current type's label and opens the family-then-type dialogs; the pick is
     * written into the draft before a redraw.
     */
    private fun setupInterventionType(card: Section) {
        val value = newAssignment.type?.label ?: ""
        card.add(
            ValueItem(
                getString(R.string.label_intervention_type),
                value,
                onClickListener = {
                    showInterventionTypeDialog { type ->
                        newAssignment.type = type
                        callOnDataChanged()
                    }
                }
            ).apply { isEditable = true }
        )
    }

    /**
     * Shows the labels of every marker category in the draft, with the selected marker's reference
     * as the second value. A pick is handled by MarkerFamilyPicked.
     */
    private fun setupMarkerCategory(card: Section) {
        Section().apply {
            add(GroupHeaderItem(getString(R.string.label_marker_category), -1))
            val marker = selectedMarker
            val label = newAssignment.markerCategories?.joinToString(", ") { it.label ?: "" } ?: ""
            add(ValueItem(label, marker?.formattedRef, onClickListener = {
                MarkerTool.showMarkerFamilyDialog(this@NewAssignmentActivity, mViewModel.selectedAgency, supportFragmentManager, callback = MarkerFamilyPicked(this@NewAssignmentActivity))
            }).apply {
                isEditable = true
            })
        }.run {
            card.add(this)
        }
    }

    /**
     * Only the estimated-cost request is handled. Text that does not parse as a Double, such as
     * 12,5 with a comma, leaves the estimate unchanged.
     */
    override fun onValueSet(requestCode: Int, value: String) {
        if (requestCode == RequestCodes.ESTIMATED_COST.code && value.isNotNullOrBlank()) {
            val cost = value.toDoubleOrNull() ?: return
            newAssignment.estimate = cost
            callOnDataChanged()
        }
    }

    /**
     * Removes the markers observer registered in setupView before calling the parent.
     */
    override fun removeObservers() {
        mViewModel.markers.removeObservers(this@NewAssignmentActivity)
        super.removeObservers()
    }

    override fun setupObservers() {
        super.setupObservers()

        // Each emission replaces all schedules with one running from now for an hour. It is
        // assigned to the current user and to the vehicle whose status date is today, with -1 used
        // when the user or a same-day status is missing.
        mViewModel.vehicleStatuses.observe(this@NewAssignmentActivity) {
            val schedule = NewSchedule(
                operatorIds = mutableListOf(mViewModel.user.value?.id ?: -1L),
                vehicleIds = mutableListOf(it.vehicleStatuses.firstOrNull { vs -> vs.date?.isSameDay(Date()) == true }?.vehicleId ?: -1L)
            )
            schedule.from = Date()
            schedule.to = Date(System.currentTimeMillis() + 3600000)
            val schedules = NewSchedules()
            schedules.add(schedule)
            newAssignment.schedules = schedules
            // The shown date, time and duration rows edit the new schedule.
            callOnDataChanged()
        }
    }

    override fun setupView() {
        super.setupView()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        setMainTitle(getString(R.string.title_activity_new_assignment))
        window.navigationBarColor = getColor(R.color.navigationBarColor)

        // Both flows only refresh the cached lists and do not redraw, so new data shows on the
        // next onDataChanged; collection stops when the lifecycle is destroyed.
        lifecycle.coroutineScope.launch {
            syncService.mViewModel.getFlowPlaces().collect {
                places = it
            }
        }

        lifecycle.coroutineScope.launch {
            syncService.mViewModel.getFlowCustomers().collect {
                customers = it
            }
        }

        // Marker updates trigger a redraw only when the draft already holds marker ids, such as
        // one passed as marker_id.
        mViewModel.markers.observe(this) {
            if (newAssignment.markerIds.isNotEmpty()) onDataChanged()
        }
        setOnValidateListener { saveAssignment() }
        onDataChanged()
    }

    /**
     * Saves only when a customer is chosen; otherwise a toast names what is missing.
     */
    private fun saveAssignment() {
        if (newAssignment.customerId != null) {
            // Marker ids are rebuilt from the picked marker alone, so an id set from the intent is
            // dropped unless a marker was picked.
            newAssignment.markerIds = emptyList()
            val selectedMarker = this.selectedMarker
            if (selectedMarker != null) newAssignment.markerIds += selectedMarker.id
            val attachments = Attachments()
            attachments.addAll(photoAttachments)
            attachments.addAll(audioAttachments)
            // Take-charge assignments keep their schedule and become SCHEDULED. Others become
            // REQUESTED and are sent with no schedules, so the date, time and duration edits are
            // not kept.
            if (takeCharge) {
                newAssignment.status = AssignmentStatus.SCHEDULED
            } else {
                newAssignment.status = AssignmentStatus.REQUESTED
                newAssignment.schedules = NewSchedules()
            }
            // The non-cancelable dialog is shown on the main thread before the IO coroutine
            // starts. It is passed, with the merged attachments, to the two-argument
            // saveAssignment.
            val dialog = showSavingDialog()
            CoroutineScope(Dispatchers.IO).launch {
                saveAssignment(attachments, dialog)
            }
        } else {
            // Only the customer is checked, so the list holds at most that one label.
            val missings = mutableListOf<String>()
            if (newAssignment.customerId == null) missings.add(getString(R.string.label_customer))
            Toast.makeText(this@NewAssignmentActivity, getString(R.string.toast_missing_data, missings.joinToString(", ")), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Offers only the families that contain at least one of the agency's types. INDETERMINE's
     * value is first added to the agency's type list, so its family is kept. Nothing opens for
     * zero families, and a single family goes straight to the callback.
     */
    private fun showAssignmentFamilyDialog(callback: (AssignmentClass) -> Unit) {
        val types = mViewModel.selectedAgency.assignmentTypes
        types.add(InterventionType.INDETERMINE.value)
        val families = AssignmentClass.entries.filter { family ->
            InterventionType.entries.any { type -> types.contains(type.value) && type.aClass == family }
        }

        if (families.isEmpty()) {
            return
        } else if (families.size == 1) {
            callback(families.first())
        } else {
            // Items are keyed by enum ordinal; the listener gets the position, which indexes
            // families.
            val items = families.map { SingleChoiceListDialogFragment.SingleChoiceItem(it.ordinal, getString(it.stringRes)) }
            SingleChoiceListDialogFragment.newInstance(items = items, listener = object : SingleChoiceListDialogFragment.OnItemSelectionListener {
                override fun onItemSelected(position: Int) {
                    val selectedFamily = families.getOrNull(position)
                    selectedFamily?.run { callback(this) }
                }
            }).show(supportFragmentManager, ASSIGNMENT_FAMILY_DIALOG_TAG)
        }
    }

    /**
     * Lists the agency's types in the chosen family, in enum order. Unlike the family step, it has
     * no shortcut for a single entry, and labels come from toString.
     */
    private fun showAssignmentTypeDialog(family: AssignmentClass, callback: (InterventionType) -> Unit) {
        val assignmentTypes = mViewModel.selectedAgency.assignmentTypes
        val types = InterventionType.entries.filter { assignmentTypes.contains(it.value) && it.aClass == family }
        val items = types.map { SingleChoiceListDialogFragment.SingleChoiceItem(it.ordinal, it.toString()) }
        SingleChoiceListDialogFragment.newInstance(items = items, listener = object : SingleChoiceListDialogFragment.OnItemSelectionListener {
            override fun onItemSelected(position: Int) {
                val selectedType = types.getOrNull(position)
                selectedType?.run { callback(this) }
            }
        }).show(supportFragmentManager, ASSIGNMENT_TYPE_DIALOG_TAG)
    }

    /**
     * Chains the two dialogs: the type list opens only after a family is chosen, and the callback
     * receives the final type.
     */
    private fun showInterventionTypeDialog(callback: (InterventionType) -> Unit) {
        showAssignmentFamilyDialog { family ->
            showAssignmentTypeDialog(family, callback)
        }
    }

    /**
     * The selected position indexes back into the same values() array the items were built from.
     */
    private fun showPriorityDialog(callback: (AssignmentPriority) -> Unit) {
        val priorities = AssignmentPriority.values()
        SingleChoiceListDialogFragment.newInstance(items = priorities.map { SingleChoiceListDialogFragment.SingleChoiceItem(it.ordinal, getString(it.stringRes)) }, listener = object : SingleChoiceListDialogFragment.OnItemSelectionListener {
            override fun onItemSelected(position: Int) {
                val p = priorities.getOrNull(position)
                p?.run { callback(this) }
            }
        }).show(supportFragmentManager, ASSIGNMENT_PRIORITY_DIALOG_TAG)
    }

    /**
     * Not cancelable, so back presses and outside touches do not close it; the returned dialog has
     * to be dismissed by whoever holds it.
     */
    private fun showSavingDialog(): AlertDialog {
        val builder = AlertDialog.Builder(this@NewAssignmentActivity, R.style.AppTheme_AlertDialog)
        builder.setView(R.layout.dialog_saving)
        builder.setCancelable(false)

        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
        return alertDialog
    }

    /**
     * Keeps the draft in the SavedStateHandle under newAssignment, so it must be a type a Bundle
     * can hold. The getter throws if it is read before onCreate stores a draft on first creation.
     */
    class NewAssignmentViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
        var newAssignment: NewAssignment
            get() = savedStateHandle["newAssignment"]!!
            set(value) {
                savedStateHandle["newAssignment"] = value
            }
    }

    companion object {
        val TAG: String by lazy { NewAssignmentActivity::class.java.simpleName }
        /**
         * Fragment tags for the three single-choice dialogs.
         */
        private const val ASSIGNMENT_FAMILY_DIALOG_TAG = "assignment_family_dialog"
        private const val ASSIGNMENT_TYPE_DIALOG_TAG = "assignment_type_dialog"
        private const val ASSIGNMENT_PRIORITY_DIALOG_TAG = "assignment_priority_dialog"
    }
}
