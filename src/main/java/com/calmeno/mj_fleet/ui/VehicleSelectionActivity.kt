/*
 * Runs the screen where a vehicle check is entered: the driver picks a vehicle, types an odometer
 * value and four optional hour counters, and adds per-category state reports with attached files.
 * Three LiveData holders carry the vehicle, the status being built and its attachments; observers
 * and result handlers change them and then call callOnDataChanged, which rebuilds the whole list
 * in onDataChanged. Number dialogs answer through onValueSet, while the vehicle list and the state
 * form answer through onActivityResult. Validation creates or updates the status, uploads any
 * attachments, then ends in showCompleteProcessDialog, which logs tracking events and closes the
 * screen.
 */
package com.calmeno.mj_fleet.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.model.UriList
import com.calmeno.mj_fleet.model.entities.EquipmentState
import com.calmeno.mj_fleet.model.entities.Vehicle
import com.calmeno.mj_fleet.model.entities.VehicleStates
import com.calmeno.mj_fleet.model.entities.VehicleStatus
import com.calmeno.mj_fleet.model.entities.VehicleStatusCategory
import com.calmeno.mj_fleet.model.entities.VehicleStatusList
import com.calmeno.mj_fleet.model.entities.VehicleStatusState
import com.calmeno.mj_fleet.services.TrackingService
import com.calmeno.mj_fleet.ui.fragments.InputDialogFragment
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment
import com.calmeno.mj_fleet.ui.items.ButtonAddItem
import com.calmeno.mj_fleet.ui.items.EquipmentStateItem
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.ValueItem
import com.calmeno.mj_fleet.ui.items.VehicleItem
import com.calmeno.mj_fleet.utils.getCapitalized
import com.calmeno.mj_fleet.utils.isNotNullOrBlank
import com.calmeno.mj_fleet.utils.isNotNullOrEmpty
import com.calmeno.mj_fleet.utils.isSameDay
import com.calmeno.mj_fleet.utils.RequestCodes
import com.xwray.groupie.Section
import io.github.muddz.styleabletoast.StyleableToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Takes its editable flag and an optional starting vehicle and status from the launching intent,
 * and receives typed values from InputDialogFragment through the listener it implements.
 */
class VehicleSelectionActivity : GenericDetailActivity(), InputDialogFragment.InputDialogListener {
    /**
     * Holds the chosen vehicle; an id of -1 means none is chosen yet, and validation refuses to
     * submit in that case.
     */
    private val vehicle = MutableLiveData<Vehicle>()

    private val vehicleStatus =
        MutableLiveData<VehicleStatus>()

    /**
     * Attachment URIs grouped by state category; LinkedHashMap keeps the order categories were
     * first added, which sets the upload order in uploadAttachments.
     */
    private val vehicleStatusAttachments = MutableLiveData<MutableMap<VehicleStatusCategory, UriList>>()

    /**
     * Gives all three holders a value before any observer runs, so reads of .value start non-null;
     * a status id of -1 marks a status the server has not yet recorded.
     */
    init {
        vehicle.value = Vehicle(-1)
        vehicleStatus.value = VehicleStatus(-1, -1, Date())
        vehicleStatusAttachments.value = LinkedHashMap()
    }

    /**
     * Throws away every item and rebuilds three sections from the current values: the vehicle, the
     * odometer plus counters, and the state reports. It runs after every change, so items hold no
     * state of their own between rebuilds.
     */
    override fun onDataChanged() {
        adapter.clear()

        val section = Section()

        val groupHeaderItem = GroupHeaderItem(
            getString(R.string.title_selected_vehicle),
            -1,
            false
        )

        section.add(groupHeaderItem)

        // Shadows the field with its current value, which may still be the id -1 placeholder.
        val vehicle = vehicle.value

        val vehicleItem = VehicleItem(
            vehicle,
            true
        ) { showVehiclesList() }

        vehicleItem.isEditable = isEditable

        section.add(vehicleItem)

        adapter.add(section)

        val section1 = Section()

        // The odometer falls back to 0 when unset, while the counters below show an empty string
        // when null, so a missing counter reads as blank rather than as zero.
        val milestoneItem = ValueItem(
            title = getString(R.string.title_odometer_value),
            value = getString(
                R.string.milestone_value, vehicleStatus.value?.milestone ?: 0L
            ),
            icon = getDrawable(R.drawable.ic_mileage)
        ) { showMilestoneInput() }

        milestoneItem.isEditable = isEditable

        section1.add(milestoneItem)

        val equipmentCounterItem = ValueItem(
            title = getString(R.string.label_equipment_counter),
            value = vehicleStatus.value?.equipmentCounter?.let {
                getString(
                    R.string.template_counter_hour,
                    it
                )
            } ?: ""
        ) { showEquipmentCounterInput() }

        equipmentCounterItem.isEditable = isEditable

        section1.add(equipmentCounterItem)

        val transferCaseCounterItem = ValueItem(
            title = getString(R.string.label_transfer_case_counter),
            value = vehicleStatus.value?.transferCaseCounter?.let {
                getString(R.string.template_counter_hour, it)
            } ?: ""
        ) { showTransferCaseCounterInput() }

        transferCaseCounterItem.isEditable = isEditable

        section1.add(transferCaseCounterItem)

        val vacuumPumpCounterItem = ValueItem(
            title = getString(R.string.label_vacuum_pump_counter),
            value = vehicleStatus.value?.vacuumPumpCounter?.let {
                getString(
                    R.string.template_counter_hour,
                    it
                )
            } ?: ""
        ) { showVacuumPumpCounterInput() }

        vacuumPumpCounterItem.isEditable = isEditable

        section1.add(vacuumPumpCounterItem)

        val highPressurePumpCounterItem = ValueItem(
            title = getString(R.string.label_high_pressure_pump_counter),
            value = vehicleStatus.value?.highPressurePumpCounter?.let {
                getString(
                    R.string.template_counter_hour,
                    it
                )
            } ?: ""
        ) { showHighPressurePumpCounterInput() }

        highPressurePumpCounterItem.isEditable = isEditable

        section1.add(highPressurePumpCounterItem)

        adapter.add(section1)

        val section2 = Section()

        // The header count is the number of state reports, 0 when the status has no data list.
        val stateHeaderItem = GroupHeaderItem(
            getString(R.string.title_vehicle_state),
            vehicleStatus.value?.data?.size ?: 0,
            false
        )

        // Set as the section header rather than added as an item, unlike the first section's
        // header.
        section2.header = stateHeaderItem

        // Each choice uses the category ordinal as its item id; showStateChoiceDialog turns that
        // id back into a category by indexing this same array.
        val vehicleStatusCategories = VehicleStatusCategory.values()

        val stateItems = vehicleStatusCategories.map { category ->
            SingleChoiceListDialogFragment.SingleChoiceItem(
                category.ordinal, category.toString()
            )
        }

        // The list position is handed to the form so that the result can replace or delete this
        // exact entry in onActivityResult.
        vehicleStatus.value?.data?.forEachIndexed { position, state ->
            val stateItem = EquipmentStateItem(state) {
                showStateForm(state, position)
            }

            // Report items can always be opened, even in read-only mode; showStateForm passes
            // isEditable on so the form decides whether edits are allowed.
            stateItem.isEditable = true

            section2.add(stateItem)
        }

        // The add button only appears when editing is allowed, so a read-only screen cannot create
        // new reports.
        if (isEditable) {
            val buttonAddItem = ButtonAddItem(
                title = getString(R.string.button_add_vehicle_report),
                onClickListener = { showStateChoiceDialog(stateItems, vehicleStatusCategories) }
            )

            section2.add(buttonAddItem)
        }

        adapter.add(section2)

        showBottomButton(isEditable)
    }

    /**
     * Wires the toolbar and illustration, then draws the list once with the values the init block
     * set.
     */
    override fun setupView() {
        super.setupView()

        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Only the editable mode changes the navigation bar colour.
        if (isEditable) {
            window.navigationBarColor = getColor(R.color.navigationBarColor)
        }

        binding.illustration.setImageResource(R.drawable.il_vehicle_check)

        callOnDataChanged()
    }

    /**
     * Only the vehicle and status holders are observed here; the attachment map is never observed,
     * so it has nothing to remove.
     */
    override fun removeObservers() {
        vehicle.removeObservers(this)

        vehicleStatus.removeObservers(this)

        super.removeObservers()
    }


    /**
     * Sets up three reactions: a vehicle change copies its id into the status, a status change
     * updates the date titles and redraws, and the validate button runs the submit flow.
     */
    @SuppressLint("DefaultLocale")
    override fun setupObservers() {
        super.setupObservers()

        // Writes the id into the current status object in place; a null vehicle stores 0.
        vehicle.observe(this) { vehicle ->
            vehicleStatus.value?.vehicleId = vehicle?.id ?: 0

            callOnDataChanged()
        }

        // Chooses the header text from the status date. Yesterday or today gives the word as title
        // with the full date as subtitle; any other day puts the capitalised full date in the
        // title and clears the subtitle. A null date counts as now.
        vehicleStatus.observe(this) {
            val date = it?.date ?: Date()

            val calendar = Calendar.getInstance()

            // Steps back one calendar day from the current time so isSameDay can test for
            // yesterday.
            calendar.add(Calendar.DAY_OF_YEAR, -1)

            val yesterday = calendar.time

            if (date.isSameDay(yesterday)) {
                title = getString(R.string.yesterday)

                binding.subTitle.text =
                    SimpleDateFormat("EEEE d MMMM yyyy", Locale.getDefault()).format(date)

                supportActionBar?.subtitle =
                    SimpleDateFormat("EEEE d MMMM yyyy", Locale.getDefault()).format(date)
            } else if (date.isSameDay(Date())) {
                title = getString(R.string.today)

                binding.subTitle.text =
                    SimpleDateFormat("EEEE d MMMM yyyy", Locale.getDefault()).format(date)

                supportActionBar?.subtitle =
                    SimpleDateFormat("EEEE d MMMM yyyy", Locale.getDefault()).format(date)
            } else {
                title =
                    SimpleDateFormat("EEEE d MMMM yyyy", Locale.getDefault()).format(date)?.getCapitalized()

                binding.subTitle.text = null

                supportActionBar?.subtitle = null
            }

            // The collapsed toolbar shows the subtitle when there is one, otherwise the title, so
            // on today or yesterday it shows the full date.
            supportActionBar?.title = binding.subTitle.text ?: title

            binding.toolbarLayout.title = binding.subTitle.text ?: title

            binding.title.text = title

            callOnDataChanged()
        }

        // Submitting passes three gates in order: a vehicle must be chosen (id not -1), the
        // odometer must be at least 1, and only then is the status sent.
        setOnValidateListener {
            val vehicle = vehicle.value

            if (vehicle != null) {
                if (vehicle.id == -1L) {
                    StyleableToast.makeText(
                        this,
                        getString(R.string.toast_vehicle_not_set),
                        Toast.LENGTH_LONG,
                        R.style.AppTheme_ToastStyle_Error
                    ).show()
                } else {
                    val status = vehicleStatus.value

                    if (status != null) {
                        // A null or 0 odometer is refused; a blank entry in the dialog stores 0,
                        // so it leads to the milestone toast.
                        if ((status.milestone ?: 0L) >= 1L) {
                            showLoader()

                            // An id of -1 means the server has no copy yet, so it is created;
                            // otherwise the existing record is updated.
                            if (status.id == -1L) {
                                // On success the server copy replaces the local one, so
                                // uploadAttachments works with its server-assigned id.
                                mViewModel.addVehicleStatus(status, { _, recordedStatus ->
                                    vehicleStatus.value = recordedStatus

                                    if (!vehicleStatusAttachments.value.isNullOrEmpty()) {
                                        uploadAttachments()
                                    } else {
                                        showCompleteProcessDialog()
                                    }
                                }, { _, _ ->
                                    // Keep the unsent status locally
                                    mPreferencesManager.preferences?.edit {
                                        // If Gson throws, null is stored, and putString with null
                                        // removes the key in SharedPreferences.
                                        putString(
                                            "vehicle_status", try {
                                                Gson().toJson(
                                                    status,
                                                    VehicleStatus::class.java
                                                )
                                            } catch (e: Exception) {
                                                Log.e("JSON", "Error: " + e.message)

                                                null
                                            }
                                        )

                                        apply()
                                    }

                                    // When creation fails the flow still completes, and no
                                    // attachments are uploaded.
                                    showCompleteProcessDialog()
                                })
                            } else {
                                // Same success path as creation: take the server copy, then upload
                                // attachments or finish.
                                mViewModel.updateVehicleStatus(status, { _, recordedStatus ->
                                    vehicleStatus.value = recordedStatus

                                    if (!vehicleStatusAttachments.value.isNullOrEmpty()) {
                                        uploadAttachments()
                                    } else {
                                        showCompleteProcessDialog()
                                    }
                                }, { _, _ ->
                                    // Keep the unsent status locally
                                    mPreferencesManager.preferences?.edit {
                                        putString(
                                            "vehicle_status", try {
                                                Gson().toJson(
                                                    status,
                                                    VehicleStatus::class.java
                                                )
                                            } catch (e: Exception) {
                                                Log.e("JSON", "Error: " + e.message)

                                                null
                                            }
                                        )

                                        apply()
                                    }

                                    // On a failed update the first page of statuses is reloaded
                                    // before the completion dialog shows.
                                    mViewModel.fetchVehicleStatuses(
                                        page = 0,
                                        callback = { _ ->
                                            showCompleteProcessDialog()
                                        }
                                    )
                                })
                            }
                        } else {
                            StyleableToast.makeText(
                                this,
                                getString(R.string.toast_milestone_not_set),
                                Toast.LENGTH_LONG,
                                R.style.AppTheme_ToastStyle_Error
                            ).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Ends every submit path. It flags the status as declared, appends the current status to the
     * view model's list, hides the loader and shows the completion sheet. The sheet's callback
     * logs the tracking events and closes the activity.
     */
    private fun showCompleteProcessDialog() {
        syncService.markVehicleStatusAsDeclared()

        var vehicleStatuses = mViewModel.vehicleStatuses.value ?: VehicleStatusList(
            vehicleStatuses = arrayListOf()
        )

        // Builds a new list object by concatenation instead of changing the old one, so observers
        // of vehicleStatuses receive a fresh value.
        vehicleStatus.value?.let { vehicleStatuses = VehicleStatusList(vehicleStatuses.vehicleStatuses + it) }

        mViewModel.vehicleStatuses.postValue(vehicleStatuses)

        hideLoader()

        // The lambda runs when the completion fragment calls it back, so the events are logged and
        // the activity finishes at that point, not here.
        VehicleDeclarationCompleteFragment.show(supportFragmentManager) {
            // The action text depends only on whether any state report was added; both branches
            // label the event with the vehicle reference and the odometer value.
            if (vehicleStatus.value?.data?.isNotNullOrEmpty() == true) {
                trackingService.logEvent(
                    event = TrackingService.EVENT_DECLARATION_VEHICULE_DATA,
                    action = "signalement effectué",
                    name = "Nº voiture : ${vehicle.value?.reference ?: ""} - Kilométrage : ${vehicleStatus.value?.milestone ?: ""}"
                )
            } else {
                trackingService.logEvent(
                    event = TrackingService.EVENT_DECLARATION_VEHICULE_DATA,
                    action = "aucun signalement",
                    name = "Nº voiture : ${vehicle.value?.reference ?: ""} - Kilométrage : ${vehicleStatus.value?.milestone ?: ""}"
                )
            }

            // Each flag is yes when the counter is non-null. A counter cleared in the dialog is
            // stored as 0, not null, so it still counts as entered.
            val equipmentCounterStatus = if (vehicleStatus.value?.equipmentCounter != null) {
                "oui"
            } else {
                "non"
            }
            val transferCaseCounterStatus = if (vehicleStatus.value?.transferCaseCounter != null) {
                "oui"
            } else {
                "non"
            }

            val vacuumPumpCounterStatus = if (vehicleStatus.value?.vacuumPumpCounter != null) {
                "oui"
            } else {
                "non"
            }

            val highPressurePumpCounterStatus =
                if (vehicleStatus.value?.highPressurePumpCounter == null) {
                    "non"
                } else {
                    "oui"
                }

            trackingService.logEvent(
                event = TrackingService.EVENT_DECLARATION_VEHICULE_DATA_2,
                action = "Compteur Equipement renseigné : $equipmentCounterStatus - " + "Compteur boite transfert renseigné : $transferCaseCounterStatus",
                name = "Compteur Pompe à vide renseigné : $vacuumPumpCounterStatus - " + "Compteur Pompe HP renseigné : $highPressurePumpCounterStatus"
            )

            finish()
        }

        // The last-display date is written right away, before the sheet is dismissed; with no
        // preferences object the safe calls skip both steps.
        with(mPreferencesManager.preferences?.edit()) {
            this?.putLong("last_vehicle_dialog_display_date", Date().time)

            this?.apply()
        }
    }

    /**
     * Sends every attachment URI to the server against the recorded status id. Each returned
     * attachment id is added to the first state of the matching category, and the status is
     * updated again after the last upload.
     */
    private fun uploadAttachments() {
        // Completion is detected by counting. statesDone is bumped once all URIs of a category
        // have been counted, and urisDone restarts at 0 for each category. The final update
        // therefore fires once every category has been counted.
        val statesToGo = vehicleStatusAttachments.value?.size ?: 0

        var statesDone = 0

        vehicleStatusAttachments.value?.keys?.forEach { category ->
            val status = vehicleStatus.value ?: VehicleStatus(-1, vehicle.value?.id ?: -1)

            val uriList = vehicleStatusAttachments.value?.get(category)

            var urisDone = 0

            val urisToGo = uriList?.size ?: 0

            // A category with an empty list ends the whole upload: it opens the completion dialog
            // and returns from the function, so any later categories are not uploaded.
            if (uriList.isNullOrEmpty()) {
                showCompleteProcessDialog()

                return
            }

            uriList.forEach { uri ->
                val uriString = uri?.toString()

                // Only URIs whose text has a slash are uploaded, using their path, so
                // "file:/x/a.jpg" sends "/x/a.jpg". Any other URI counts as done and is skipped.
                val filePath = if (uriString?.contains("file:/") == true || uriString?.contains("/") == true) {
                    uri?.path
                } else {
                    urisDone++

                    return@forEach
                }

                if (filePath != null) {
                    // The callback runs later and changes the urisDone and statesDone variables it
                    // captures, so the counts come from both this loop and the async replies.
                    mViewModel.addVehicleStatusAttachment(
                        vsId = status.id,
                        filePath = filePath,
                        callback = { _, attachment ->
                            urisDone++

                            if (urisDone == urisToGo) statesDone++

                            val data = status.data ?: VehicleStates()

                            data.find { it.category == category }?.attachmentsIds?.add(attachment.id)

                            status.data = data

                            vehicleStatus.value = status

                            // Save the status once every category and every file of this category is uploaded
                            if (statesDone >= statesToGo && urisDone >= urisToGo) {
                                mViewModel.updateVehicleStatus(
                                    status,
                                    { _, _ -> showCompleteProcessDialog() },
                                    { _, _ ->
                                        // Keep the unsent status locally
                                        mPreferencesManager.preferences?.edit {
                                            putString(
                                                "vehicle_status",
                                                try {
                                                    Gson().toJson(
                                                        status,
                                                        VehicleStatus::class.java
                                                    )
                                                } catch (e: Exception) {
                                                    Log.e("JSON", "Error: " + e.message)

                                                    null
                                                }
                                            )

                                            apply()
                                        }

                                        showCompleteProcessDialog()
                                    })
                            }
                        })
                } else {
                    urisDone++
                }
            }

            // Also bumps the category count when every URI was skipped in the loop, since no
            // callback would do it.
            if (urisDone == urisToGo) statesDone++
        } ?: showCompleteProcessDialog()
    }

    /**
     * Going back closes the screen without submitting or storing the status.
     */
    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    /**
     * Each code sets one field of the current status: a blank entry stores 0, otherwise the text
     * is parsed, so "12345" becomes 12345L. Text beyond the Long range makes toLong throw
     * NumberFormatException.
     */
    override fun onValueSet(requestCode: Int, value: String) {
        when (requestCode) {
            RequestCodes.SET_MILESTONE.code -> {
                vehicleStatus.value?.milestone = if (value.isNotNullOrBlank()) value.toLong() else 0

                callOnDataChanged()
            }

            RequestCodes.SET_EQUIPMENT_COUNTER.code -> {
                vehicleStatus.value?.equipmentCounter =
                    if (value.isNotNullOrBlank()) value.toLong() else 0

                callOnDataChanged()
            }

            RequestCodes.SET_TRANSFER_CASE_COUNTER.code -> {
                vehicleStatus.value?.transferCaseCounter =
                    if (value.isNotNullOrBlank()) value.toLong() else 0

                callOnDataChanged()
            }

            RequestCodes.SET_VACUUM_PUMP_COUNTER.code -> {
                vehicleStatus.value?.vacuumPumpCounter =
                    if (value.isNotNullOrBlank()) value.toLong() else 0

                callOnDataChanged()
            }

            RequestCodes.SET_HIGH_PRESSURE_PUMP_COUNTER.code -> {
                vehicleStatus.value?.highPressurePumpCounter =
                    if (value.isNotNullOrBlank()) value.toLong() else 0

                callOnDataChanged()
            }
        }
    }

    /**
     * Handles the two screens started from here. Results that are not RESULT_OK are ignored; the
     * state-form result adds, replaces or deletes one report.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RequestCodes.SELECT_VEHICLE.code) {
                // Posts the vehicle so the observer copies its id into the status and redraws; a
                // missing extra posts null, which stores id 0.
                vehicle.postValue(
                    if (Build.VERSION.SDK_INT >= 33) {
                        data?.getSerializableExtra("vehicle", Vehicle::class.java)
                    } else {
                        data?.getSerializableExtra("vehicle") as? Vehicle
                    }
                )
            } else if (requestCode == RequestCodes.SET_VEHICLE_STATE.code) {
                val vehicleState = if (Build.VERSION.SDK_INT >= 33) {
                    data?.getSerializableExtra("vehicle_state", VehicleStatusState::class.java)
                } else {
                    data?.getSerializableExtra("vehicle_state") as? VehicleStatusState
                }

                val isNewState = data?.getBooleanExtra("vehicle_new_state", false) ?: false

                val willBeDeleted = data?.getBooleanExtra("delete", false) ?: false

                // -1 means the form was opened for a new report and has no list position.
                val position = data?.getIntExtra("position", -1) ?: -1

                val status = vehicleStatus.value ?: VehicleStatus(-1, vehicle.value?.id ?: -1)

                // With no returned state the category falls back to INTERIOR, which also decides
                // where any attachments are filed.
                val category = vehicleState?.category ?: VehicleStatusCategory.INTERIOR

                val newData = status.data ?: VehicleStates()

                // Three cases: delete at a valid position; replace at a valid position when the
                // state is not new; otherwise append. For example, position 1 in a two-item list
                // with isNewState false replaces index 1, while position -1 always appends.
                if (willBeDeleted) {
                    if (position != -1 && position < newData.size) {
                        newData.removeAt(position)
                    }
                } else if (position != -1 && !isNewState && position < newData.size) {
                    newData[position] = vehicleState
                        ?: VehicleStatusState(category)
                } else {
                    newData.add(
                        vehicleState ?: VehicleStatusState()
                    )
                }

                status.data = newData

                // postValue delivers later on the main thread, and the status observer then
                // redraws the list.
                vehicleStatus.postValue(status)

                // Collects the attachment URLs of the returned state only, unless it is deleted.
                // It then files them under this result's category, replacing any earlier list for it.
                val uriList = UriList()

                if (!willBeDeleted) vehicleState?.let { state ->
                    state.attachments.forEach {
                        uriList.add(Uri.parse(it.fileUrl))
                    }
                }

                // An empty result leaves any earlier list for the category in place, so deleting a
                // report does not remove its queued URIs.
                if (uriList.isNotEmpty()) {
                    vehicleStatusAttachments.value?.put(category, uriList)
                }
            }
        }
    }

    /**
     * Reads the editable flag before super.onCreate, so it is already set when the base class runs
     * its setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        isEditable = intent.getBooleanExtra("editable", false)

        super.onCreate(savedInstanceState)

        trackingService.logScreen(this, "VehicleSelection")

        val status = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("vehicle_status", VehicleStatus::class.java)
        } else {
            intent.getSerializableExtra("vehicle_status") as? VehicleStatus
        }

        // Status is posted before the vehicle, so when the vehicle observer runs it writes the
        // vehicle id into this status, not into the init placeholder.
        status?.let { vehicleStatus.postValue(it) }

        val selectedVehicle = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("vehicle", Vehicle::class.java)
        } else {
            intent.getSerializableExtra("vehicle") as? Vehicle
        }

        selectedVehicle?.let { vehicle.postValue(it) }
    }

    /**
     * The vehicle list answers through onActivityResult with the SELECT_VEHICLE code.
     */
    private fun showVehiclesList() {
        appNavigator.goToVehiclesList(this)
    }

    /**
     * The hint shows the last known distance and date only when the vehicle has both. For example,
     * a distance of 84210 recorded on a given day fills the template with 84210 and that day as
     * dd/MM/yyyy.
     */
    private fun showMilestoneInput() {
        val hintMessage = vehicle.value?.takeIf {
            it.lastStatusCreatedAt != null && it.lastDistance != null
        }?.let {
            getString(
                R.string.template_last_vehicle_statement,
                it.lastDistance,
                it.lastStatusCreatedAt?.let { date ->
                    SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date)
                })
        }

        // The dialog returns its text to onValueSet with SET_MILESTONE, where it is parsed into
        // the odometer value.
        InputDialogFragment(
            title = getString(R.string.title_odometer_value),
            value = vehicleStatus.value?.milestone?.toString() ?: "",
            inputType = InputType.TYPE_CLASS_NUMBER,
            hint = hintMessage,
            requestCode = RequestCodes.SET_MILESTONE.code
        ).show(supportFragmentManager, "InputDialogFragment")
    }

    /**
     * Like the odometer dialog but without a hint; the value returns through onValueSet under its
     * own request code.
     */
    private fun showEquipmentCounterInput() {
        InputDialogFragment(
            title = getString(R.string.label_equipment_counter),
            value = vehicleStatus.value?.equipmentCounter?.toString() ?: "",
            inputType = InputType.TYPE_CLASS_NUMBER,
            hint = null,
            requestCode = RequestCodes.SET_EQUIPMENT_COUNTER.code
        ).show(supportFragmentManager, "InputDialogFragment")
    }

    private fun showTransferCaseCounterInput() {
        InputDialogFragment(
            title = getString(R.string.label_transfer_case_counter),
            value = vehicleStatus.value?.transferCaseCounter?.toString() ?: "",
            inputType = InputType.TYPE_CLASS_NUMBER,
            hint = null,
            requestCode = RequestCodes.SET_TRANSFER_CASE_COUNTER.code
        ).show(supportFragmentManager, "InputDialogFragment")
    }

    private fun showVacuumPumpCounterInput() {
        InputDialogFragment(
            title = getString(R.string.label_vacuum_pump_counter),
            value = vehicleStatus.value?.vacuumPumpCounter?.toString() ?: "",
            inputType = InputType.TYPE_CLASS_NUMBER,
            hint = null,
            requestCode = RequestCodes.SET_VACUUM_PUMP_COUNTER.code
        ).show(supportFragmentManager, "InputDialogFragment")
    }

    private fun showHighPressurePumpCounterInput() {
        InputDialogFragment(
            title = getString(R.string.label_high_pressure_pump_counter),
            value = vehicleStatus.value?.highPressurePumpCounter?.toString() ?: "",
            inputType = InputType.TYPE_CLASS_NUMBER,
            hint = null,
            requestCode = RequestCodes.SET_HIGH_PRESSURE_PUMP_COUNTER.code
        ).show(supportFragmentManager, "InputDialogFragment")
    }

    /**
     * Opens the existing report with its list position, so the form's result can replace or delete
     * that entry.
     */
    private fun showStateForm(state: VehicleStatusState, position: Int) {
        appNavigator.goToVehicleStateForm(
            activity = this,
            state = state,
            position = position,
            editable = isEditable,
        )
    }

    /**
     * Lets the user pick a category and then opens a blank form for it, marked new and editable,
     * so the result is appended in onActivityResult.
     */
    private fun showStateChoiceDialog(
        stateItems: List<SingleChoiceListDialogFragment.SingleChoiceItem>,
        vehicleStatusCategories: Array<VehicleStatusCategory>
    ) {
        SingleChoiceListDialogFragment.newInstance(
            items = stateItems, listener = object :
                SingleChoiceListDialogFragment.OnItemSelectionListener {
                override fun onItemSelected(itemId: Int) {
                    // itemId is the category ordinal from onDataChanged; the size check skips any
                    // id outside the list instead of indexing past the array.
                    if (stateItems.size > itemId) {
                        // A new report starts in the RAS state for the chosen category.
                        val state = VehicleStatusState(
                            category = vehicleStatusCategories[itemId],
                            status = EquipmentState.RAS
                        )

                        appNavigator.goToVehicleStateForm(
                            activity = this@VehicleSelectionActivity,
                            state = state,
                            newState = true,
                            editable = true,
                        )
                    }
                }
            }
        ).show(supportFragmentManager, "SingleChoiceListDialogFragment")
    }
}
