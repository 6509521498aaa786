/*
 * Builds the screen where one assignment's intervention report is filled in, as a Groupie list of
 * sections rebuilt from the Report held on that assignment. onCreate puts the assignment into
 * ReportViewModel's SavedStateHandle, and setupView binds the header and buttons before the first
 * setupReportDetail. Each row opens a choice or input dialog, or another screen through
 * appNavigator. The dialog listeners, the inline listeners and onActivityResult write into the
 * shared report and then call onDataChanged, which clears and rebuilds the whole list. isEditable
 * gates every dialog, add button and item, pictureTarget routes the picture result, and saveReport
 * ends the flow by stamping completedAt.
 */
package com.calmeno.mj_fleet.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityReportBinding
import com.calmeno.mj_fleet.model.ClearanceCause
import com.calmeno.mj_fleet.model.ClearanceCauses
import com.calmeno.mj_fleet.model.ClearanceCausesTypeToken
import com.calmeno.mj_fleet.model.ClearingType
import com.calmeno.mj_fleet.model.Diameter
import com.calmeno.mj_fleet.model.Diameters
import com.calmeno.mj_fleet.model.DiametersTypeToken
import com.calmeno.mj_fleet.model.DisinsectionMethod
import com.calmeno.mj_fleet.model.EmptyingSector
import com.calmeno.mj_fleet.model.InjectionType
import com.calmeno.mj_fleet.model.InsectType
import com.calmeno.mj_fleet.model.LocationSector
import com.calmeno.mj_fleet.model.LocationSectors
import com.calmeno.mj_fleet.model.NoteKey
import com.calmeno.mj_fleet.model.ReportDataKey
import com.calmeno.mj_fleet.model.ReportDataKey.*
import com.calmeno.mj_fleet.model.entities.Agency
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.model.entities.Attachments
import com.calmeno.mj_fleet.model.entities.Checkpoint
import com.calmeno.mj_fleet.model.entities.CheckpointCategory
import com.calmeno.mj_fleet.model.entities.Checkpoints
import com.calmeno.mj_fleet.model.entities.DangerKey
import com.calmeno.mj_fleet.model.entities.Dangers
import com.calmeno.mj_fleet.model.entities.InspectionValue
import com.calmeno.mj_fleet.model.entities.InterventionType
import com.calmeno.mj_fleet.model.entities.LocalizedAmount
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.MarkerCategory
import com.calmeno.mj_fleet.model.entities.Markers
import com.calmeno.mj_fleet.model.entities.ObservationKey
import com.calmeno.mj_fleet.model.entities.Observations
import com.calmeno.mj_fleet.model.entities.Plant
import com.calmeno.mj_fleet.model.entities.ReceiptMode
import com.calmeno.mj_fleet.model.entities.ReceiptVAT
import com.calmeno.mj_fleet.model.entities.Report
import com.calmeno.mj_fleet.model.entities.ReportCause
import com.calmeno.mj_fleet.model.entities.ReportCauses
import com.calmeno.mj_fleet.model.entities.ReportMarkerCategory
import com.calmeno.mj_fleet.model.entities.ReportProduct
import com.calmeno.mj_fleet.model.entities.ReportProducts
import com.calmeno.mj_fleet.model.entities.ReportType
import com.calmeno.mj_fleet.model.entities.ReportValue
import com.calmeno.mj_fleet.model.entities.TimePeriod
import com.calmeno.mj_fleet.model.entities.TimePeriods
import com.calmeno.mj_fleet.services.TrackingService
import com.calmeno.mj_fleet.ui.fragments.InputDialogFragment
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment
import com.calmeno.mj_fleet.ui.interventions.MarkerLogReport
import com.calmeno.mj_fleet.ui.items.BreakTimeItem
import com.calmeno.mj_fleet.ui.items.ButtonAddItem
import com.calmeno.mj_fleet.ui.items.CheckPointItem
import com.calmeno.mj_fleet.ui.items.CheckableItem
import com.calmeno.mj_fleet.ui.items.DangerItem
import com.calmeno.mj_fleet.ui.items.DiameterItem
import com.calmeno.mj_fleet.ui.items.EditableItem
import com.calmeno.mj_fleet.ui.items.EmptyItem
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.MarkerItem
import com.calmeno.mj_fleet.ui.items.ObservationItem
import com.calmeno.mj_fleet.ui.items.PhotoPickerItem2
import com.calmeno.mj_fleet.ui.items.PictureItem
import com.calmeno.mj_fleet.ui.items.PlantItem
import com.calmeno.mj_fleet.ui.items.ProductItem
import com.calmeno.mj_fleet.ui.items.SmallGroupHeaderItem
import com.calmeno.mj_fleet.ui.items.SpacerItem
import com.calmeno.mj_fleet.ui.items.StateSwitchItem
import com.calmeno.mj_fleet.ui.items.TextInputItem
import com.calmeno.mj_fleet.ui.items.TravelTimeItem
import com.calmeno.mj_fleet.ui.items.ValueItem
import com.calmeno.mj_fleet.ui.items.sections.MultipleCheckableItemsSection
import com.calmeno.mj_fleet.ui.tools.MarkerTool
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.TimePeriodType
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.toPx
import com.calmeno.mj_fleet.utils.warn
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import kotlinx.coroutines.launch
import java.io.File
import java.text.NumberFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Intervention report of one assignment (extra "assignment"). The report is filled in place on the
 * assignment kept in saved state; validating stamps completedAt and queues the assignment for the
 * report sync (SyncService.addReportToReportsToSave). Either way the assignment is handed back
 * under "assignment", with RESULT_OK only once the report is validated.
 */
class ReportActivity : BaseActivity<ActivityReportBinding>(R.layout.activity_report) {

    /**
     * Keeps the assignment only in the SavedStateHandle under "assignment", so the same object is
     * returned after a rotation and is restored from saved state after the process is recreated.
     * The handle keeps the stored reference, so edits made in place through the getter are the
     * ones written out with the instance state.
     */
    class ReportViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
        /** Read only after onCreate has stored it. */
        var assignment: Assignment
            get() = savedStateHandle.get<Assignment>("assignment")!!
            set(value) {
                // Needed only to put a new object in place; edits made to the report through the
                // getter need no second set.
                savedStateHandle.set("assignment", value)
            }
    }

    /**
     * Static tables that setupReportDetail and addDataItem read to decide which rows and sections
     * a report type gets.
     */
    companion object {
        /**
         * Computed on first use and shared by every log and warn call in this activity.
         */
        val TAG: String by lazy(ReportActivityTagSupplier)

        /** Report data asked for each report type, in display order. */
        private val DATA_KEYS: Map<ReportType, List<ReportDataKey>> = mapOf(
            ReportType.CURING to listOf(CAUSES, DIAMETERS, PIPE_LENGTH, PLUGS_CLOGGING, COLLECTORS_CLOGGING, CUSTOMER_PLAN_DEPOSIT),
            ReportType.CLEANING to listOf(CAUSES, PUMPED_VOLUME, VALUE, UPSTREAM_CLEARING, DOWNSTREAM_CLEARING, FLOAT_CHECK, PROBE_CHECK, CLOGGING, EMPTYING_COMPLETED),
            ReportType.CLEANING_TP_THP to listOf(CLEARING_TYPE, CLEANED_AREA, CLEANED_MARKERS_COUNT),
            ReportType.UNLOADING to listOf(UNLOAD_CONTAINER_TYPE, QUANTITY, CARRIED_VOLUME),
            ReportType.CUTTING_REMOVAL to listOf(DIAMETERS, ROAD_CLEANING),
            ReportType.SKIMMING to listOf(PUMPED_VOLUME, VALUE),
            ReportType.PUMPING_DRAIN to listOf(PUMPED_VOLUME, VALUE, PIPE_LENGTH, EMPTYING_COMPLETED),
            ReportType.CLEANING_DEGASSING to listOf(PUMPED_VOLUME, VALUE, WALL_CLEARING, EQUIPMENT_CLEARING),
            ReportType.OBTURATION to listOf(OBTURATION_TYPE, DIAMETER, PUMPING_ASSISTANCE, TRAFFIC_CONTROL),
            ReportType.CONTROLE_ECOULEMENT to listOf(MARKER_STATE, FLUORESCEIN_USED),
            ReportType.AS_FREE_COMMENT to listOf(FREE_COMMENT),
            ReportType.TV to listOf(DIAMETERS, ARRIVALS_COUNT, COMPACTION_POINTS),
            ReportType.HI_DEBOUCHAGE to listOf(CAUSES, MARKER_CATEGORY, MARKER_STATE, PIPE_LENGTH),
            ReportType.HI_DETARTRAGE to listOf(DESCALED_HEIGHT, MARKER_STATE),
            ReportType.HI_CURAGE to listOf(CAUSES, DIAMETERS, PIPE_LENGTH),
            ReportType.HI_POMPAGE_NETTOYAGE to listOf(PUMPED_VOLUME, VALUE, WALL_CLEARING, FLOAT_CLEARING),
            ReportType.HI_ASSECHEMENT to listOf(PUMPED_VOLUME, ASPIRATED_VOLUME),
            ReportType.HI_DESINFECTION to listOf(LOCATIONS, TREATED_AREA, PRODUIT_UTILISE, QUANTITE_UTILISEE),
            ReportType.HI_NETTOYAGE_DESINFECTION to listOf(LOCATIONS, CLEANED_AREA, TREATED_AREA, PRODUIT_UTILISE, QUANTITE_UTILISEE),
            ReportType.HI_DEPIGEONNAGE to listOf(
                PICS, QUANTITE_PICS, GEL_REPULSIF, QUANTITE_GEL_REPULSIF, PIEGEAGE_PAR_CAGE, QUANTITE_PIEGEAGE_PAR_CAGE,
                FILS_TENDUS, QUANTITE_FILS_TENDUS, FILS_ELECTRIFIES, QUANTITE_FILS_ELECTRIFIES, FILETS, QUANTITE_FILETS
            ),
            ReportType.HI_DESINSECTISATION to listOf(LOCATIONS, INSECT_TYPE, DISINSECTION_METHOD, TREATED_AREA),
            ReportType.HI_DERATISATION to listOf(LOCATIONS, ENTRY_POINTS_COUNT, RATS_CAUGHT, RATS_CAUGHT_COUNT, TRAPS_SET, TRAPS_SET_COUNT, PADS_COUNTS),
            ReportType.HI_DEGREASING to listOf(QUANTITE_HOTTES, QUANTITE_EXTRACTEURS, QUANTITE_FILTRES, QUANTITE_GAINES, DEGREASER_USED, DEGREASER_VOLUME),
            ReportType.PL to listOf(CAUSES, PUMPED_VOLUME, VALUE, PIPE_LENGTH),
            ReportType.MS_BALAYAGE to listOf(SWEPT_AREA, ROAD_CLEANING),
            ReportType.MS_RAMONAGE to listOf(FIREPLACE_DIAMETER, FIREPLACE_HEIGHT, FIREPLACE_DEPTH, FLEXIBLE_LENGTH),
            ReportType.MD to listOf(QUANTITY, CARRIED_VOLUME),
            ReportType.IN_DECAPAGE to listOf(WALL_TYPE, PICKLED_AREA, STRIPPER_USED, STRIPPER_VOLUME),
            ReportType.IN_DEGAZING to listOf(PUMPED_VOLUME, POSITION),
            ReportType.IN_PUMPING_TRANSPORT to listOf(PUMPED_VOLUME, CARRIED_VOLUME),
            ReportType.IN_ASPIRATION to listOf(ASPIRATED_VOLUME, AREA),
            ReportType.IN_INJECTION to listOf(INJECTION_TYPE, INJECTED_VOLUME, MANHOLE_OPENING),
            ReportType.DE_WASTE_TREATMENT to listOf(WASTE_TYPE, PUMPED_VOLUME),
            ReportType.DE_TRANSPORT to listOf(WASTE_TYPE, CARRIED_VOLUME),
            ReportType.DE_UNLOADING to listOf(UNLOAD_CONTAINER_TYPE, QUANTITY),
        )

        /** Check-point categories inspected for the multiservice report types. */
        private val CHECKPOINT_CATEGORIES: Map<ReportType, List<CheckpointCategory>> = mapOf(
            ReportType.MS_MAINTENANCE_SUPPRESSEUR to listOf(CheckpointCategory.SURPRESSEUR),
            ReportType.MS_MAINTENANCE_AIR_VENTILATION to listOf(CheckpointCategory.CAISSON_VMC, CheckpointCategory.RESEAU_AERAULIQUE, CheckpointCategory.PARTIE_PRIVATIVE),
            ReportType.MS_CONTROLE_PLOMBERIE to listOf(CheckpointCategory.CUISINE, CheckpointCategory.SALLE_DE_BAIN, CheckpointCategory.WC, CheckpointCategory.LOCAUX_COMMUNS),
            ReportType.MS_CONTROLE_OBTURATEUR to listOf(CheckpointCategory.COFFRET, CheckpointCategory.POLLUPLUG),
            ReportType.MS_POSTE_RELEVAGE to listOf(CheckpointCategory.POSTE_RELEVAGE),
        )

        /** Report types whose works (markers) are listed and added in the report. */
        private val WORK_REPORT_TYPES = setOf(
            ReportType.CURING, ReportType.CLEANING, ReportType.CUTTING_REMOVAL, ReportType.OBTURATION,
            ReportType.CONTROLE_ECOULEMENT, ReportType.TV, ReportType.HI_DEBOUCHAGE, ReportType.HI_CURAGE,
            ReportType.PL, ReportType.HO
        )

        /** Report types filled through marker logs (MarkerLogReport). */
        private val MARKER_LOG_REPORT_TYPES = setOf(ReportType.RELEVE_TERRAIN, ReportType.MAINTENANCE_GENERIQUE, ReportType.MG_DEPANNAGE)

        /**
         * Keys shown as a switch whatever their label says. They are checked in addDataItem before
         * TEXT_KEYS and the label rule. BRUSH_CLEARING is not in any DATA_KEYS list, so it only
         * appears when the report data already holds it.
         */
        private val YES_NO_KEYS = setOf(
            PICS, GEL_REPULSIF, PIEGEAGE_PAR_CAGE, FILS_TENDUS, FILS_ELECTRIFIES, FILETS, UPSTREAM_CLEARING,
            DOWNSTREAM_CLEARING, FLOAT_CHECK, PROBE_CHECK, WALL_CLEARING, EQUIPMENT_CLEARING, FLOAT_CLEARING,
            BRUSH_CLEARING, MANHOLE_OPENING
        )

        /**
         * Keys edited as free multi-line text and stored as the String typed. A key listed both
         * here and in YES_NO_KEYS would become a switch, because that branch is tested first.
         */
        private val TEXT_KEYS = setOf(
            UNLOAD_CONTAINER_TYPE, EMPTYING_COMMENT, PRODUIT_UTILISE, WALL_TYPE, POSITION, OBTURATION_TYPE,
            COMPLETED_ACTIONS, WASTE_TYPE, WEATHER, ODORS_TYPE, ODORS_INTENSITY, FREE_COMMENT, USED_MATERIALS
        )
    }

    /** Which photo picker started the image chooser whose result is awaited. */
    private enum class PictureTarget { PHOTOS, EMPTYING_TICKET }

    /**
     * Assigned in onCreate. The report, isEditable and every list builder read through it, so they
     * must run after that assignment.
     */
    lateinit var viewModel: ReportViewModel

    /** The report being filled: the one of the assignment, created in onCreate when missing. */
    val report: Report get() = viewModel.assignment.report!!

    /** False once the report is completed or the assignment can no longer be edited. */
    var isEditable = true

    /**
     * Attached once in setupView. Each setupReportDetail clears it and refills it, and
     * markerLogReport adds its rows to it too.
     */
    private val reportAdapter = GroupieAdapter()

    /** Registers its result launchers, so it is built with the activity. */
    private val markerLogReport = MarkerLogReport(this)

    /**
     * Set by a picker's onSelect just before the chooser opens and read when SELECT_PICTURE
     * returns. It is a plain field that starts at PHOTOS.
     */
    private var pictureTarget = PictureTarget.PHOTOS
    /**
     * Backing list of the single-photo weighing-ticket picker, seeded from report.emptyingTicket
     * in onCreate. Its first element is copied back to the report after each pick or delete.
     */
    private val emptyingTicket = mutableListOf<Attachment>()

    /** Rebuilds the report list from the report, on the UI thread. */
    fun onDataChanged() {
        // Listeners and results may call this from any thread, and the adapter must only be
        // changed on the UI thread.
        runOnUiThread {
            // Rebuilding while the list computes its layout would throw; it is retried afterwards.
            if (binding.reportDetailList.isComputingLayout)
                // Reposts itself until the RecyclerView finishes its layout pass, so several posts
                // can queue up if layouts keep running.
                binding.reportDetailList.post { onDataChanged() }
            else setupReportDetail()
        }
    }

    /**
     * Entry point for the listener classes and result handlers that change a report data key.
     * Every change rebuilds the whole list, so rows never keep a stale value.
     */
    fun setReportDataAndUpdate(key: ReportDataKey, value: Any?) {
        report.setData(key, value)
        onDataChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackingService.logScreen(this, "Report")
        // SavedStateViewModelFactory hands ReportViewModel its SavedStateHandle, and the provider
        // returns the same instance across configuration changes.
        viewModel = ViewModelProvider(this, SavedStateViewModelFactory(application, this)).get(ReportViewModel::class.java)
        // Only a fresh start reads the extra. On recreation the handle already holds the
        // assignment with its edits, and the intent's original copy must not overwrite them.
        if (savedInstanceState == null) {
            // API 33 offers the typed getSerializableExtra. Older versions use the untyped call
            // with a safe cast.
            val assignment = if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra("assignment", Assignment::class.java)
                else intent.getSerializableExtra("assignment") as? Assignment
            // Callers always pass the assignment whose report is filled.
            if (assignment!!.report == null) assignment.report = Report(0L, plantId = assignment.plant?.id)
            // From here on the assignment, and with it the report, is read only through the
            // handle.
            viewModel.assignment = assignment
        }
        // Recomputed on every creation. A report that already has completedAt, or an assignment
        // that can no longer be edited, opens read-only, which hides the save button and turns
        // every dialog and add button off.
        isEditable = viewModel.assignment.getCanBeEdited() && report.completedAt == null
        // The list is a new field on each creation, so adding here never duplicates the ticket.
        report.emptyingTicket?.let { emptyingTicket.add(it) }
    }

    /**
     * Runs after onCreate has filled the view model and set isEditable, which the button
     * visibility and colours below depend on.
     */
    override fun setupView() {
        super.setupView()
        val assignment = viewModel.assignment
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        // Falls back from the customer title to the address, then to an empty title.
        binding.setTitle(assignment.customer?.title ?: assignment.address ?: "")
        binding.setAssignment(assignment)
        binding.reportTitle.text = assignment.type?.toString() ?: ""
        // The adapter is attached once; later rebuilds only clear and refill it.
        binding.reportDetailList.adapter = reportAdapter

        // The save button is visible only in edit mode, so saveReport cannot run on a read-only
        // report.
        binding.reportButton.apply {
            text = getString(R.string.button_save_report)
            visibility = if (isEditable) View.VISIBLE else View.GONE
            setOnClickListener { saveReport() }
        }
        // Any of the three ids may be null when the assignment lacks that customer, place or
        // marker.
        binding.newAssignmentButton.apply {
            text = getString(R.string.button_new_assignment)
            setOnClickListener {
                // Opening the dialog does not touch this report or its result.
                NewAssignmentDialog.show(
                    trackingService = trackingService,
                    supportFragmentManager = supportFragmentManager,
                    appNavigator = appNavigator,
                    origin = NewAssignmentDialogOrigin.REPORT,
                    customerId = assignment.customer?.id,
                    placeId = assignment.place?.id,
                    markerId = assignment.marker?.id
                )
            }
        }
        // The navigation bar colour marks edit mode, using the default status-bar colour when
        // read-only.
        window.navigationBarColor = getColor(if (isEditable) R.color.navigationBarColor else defaultStatusBarColorRes)
        // First build of the list. Every later build goes through onDataChanged.
        setupReportDetail()
    }

    /** Back hands the assignment with its draft report to the caller, without validating it. */
    override fun handleBackRequest(item: MenuItem?) {
        // The caller receives the same object that holds every edit made so far, and completedAt
        // is left as it was.
        setResult(RESULT_CANCELED, Intent().putExtra("assignment", viewModel.assignment))
        finish()
    }

    /**
     * Stamping, queueing and returning happen in this order, so the queued assignment and the
     * returned one both carry completedAt.
     */
    private fun saveReport() {
        val assignment = viewModel.assignment
        // A non-null completedAt is what makes the report read-only the next time this screen
        // opens.
        report.completedAt = Date()
        // The same assignment object is queued and then returned to the caller below.
        syncService.addReportToReportsToSave(assignment)
        trackingService.logEvent(TrackingService.EVENT_INTERVENTION_COMPTE_RENDU)
        Toast.makeText(this, R.string.toast_report_saved, Toast.LENGTH_LONG).show()
        // RESULT_OK is the only sign to the caller that the report was validated rather than left
        // as a draft.
        setResult(RESULT_OK, Intent().putExtra("assignment", assignment))
        finish()
    }

    // region List
    private fun setupReportDetail() {
        // Rebuilds every section from scratch in a fixed order, reading only the assignment and
        // its report.
        val assignment = viewModel.assignment
        val type = assignment.type
        // A missing intervention type gives no report types. Then only data already stored and the
        // generic sections below appear.
        val reportTypes = type?.let { ReportType.reportTypesForInterventionType(it) } ?: emptyList()
        // The whole list is dropped, so anything not written to the report before this call is
        // lost from the screen.
        reportAdapter.clear()

        // Data asked for this kind of intervention, then any other data the report already holds.
        val keys = LinkedHashSet<ReportDataKey>()
        // The LinkedHashSet keeps the first position of each key and drops repeats. For example,
        // with report types [CLEANING, PL] the keys run CAUSES, PUMPED_VOLUME, VALUE,
        // UPSTREAM_CLEARING and the rest of CLEANING's list, and PL adds only PIPE_LENGTH at the
        // end.
        reportTypes.forEach { keys.addAll(DATA_KEYS[it].orEmpty()) }
        // Stored keys are matched on ReportDataKey.value, and strings that match no key are
        // ignored. This is how data outside DATA_KEYS, such as BRUSH_CLEARING, still gets a row.
        report.data?.keys?.forEach { value -> ReportDataKey.values().firstOrNull { it.value == value }?.let { keys.add(it) } }
        // These three keys have their own rows in the emptying and works-to-check sections. Their
        // stored values are not shown when those sections are absent.
        keys.remove(EMPTYING_SECTOR)
        keys.remove(EMPTYING_MASS)
        keys.remove(MARKERS_CHECKED_COUNT)
        // No header is shown when there is no data key to list.
        if (keys.isNotEmpty()) {
            val section = Section(GroupHeaderItem(getString(R.string.label_report_data)))
            keys.forEach { addDataItem(section, it, type) }
            reportAdapter.add(section)
        }

        // Shown only for a positive count of works to check; its one row edits
        // MARKERS_CHECKED_COUNT as a whole number.
        if (assignment.totalMarkersToCheck > 0) {
            reportAdapter.add(Section(GroupHeaderItem(getString(R.string.label_works_to_check))).apply {
                add(numberItem(MARKERS_CHECKED_COUNT, InputType.TYPE_CLASS_NUMBER, QuantityMarkerInputListener(this@ReportActivity, MARKERS_CHECKED_COUNT)))
            })
        }

        // Works appear when a report type calls for them, or when the report already holds markers
        // whatever its type.
        if (reportTypes.any { it in WORK_REPORT_TYPES } || report.markers.orEmpty().isNotEmpty()) setupWorks()
        // The empty section is added first so that MarkerLogReport fills it at this position in
        // the list.
        if (reportTypes.any { it in MARKER_LOG_REPORT_TYPES }) {
            val section = Section()
            reportAdapter.add(section)
            markerLogReport.setupReport(reportAdapter, section)
        }
        // Only the first report type that has checkpoint categories counts; categories of later
        // types are not offered.
        reportTypes.firstNotNullOfOrNull { CHECKPOINT_CATEGORIES[it] }?.let { setupCheckpoints(it) }
        setupProducts()
        if (assignment.getEmptyingEnabled()) setupEmptying()
        if (assignment.paymentRequired == true) setupReceipt()
        // A null flag counts as shown; only an explicit false hides the section. The same holds
        // for break times below.
        if (report.displayTravelTimes != false) setupTimePeriods(TimePeriodType.TRAVEL)
        if (report.displayBreakTimes != false) setupTimePeriods(TimePeriodType.BREAK)
        setupObservations()
        setupDangers()
        setupPhotos()
        setupComment()
        setupCustomer()
        // Bottom padding of 64 dp, converted to pixels and added as the last row.
        reportAdapter.add(SpacerItem(toPx(64)))
    }

    /**
     * Only EditableItem groups take the flag, and other groups pass through unchanged. The flag is
     * copied when the list is built, and each isEditable change is followed by a rebuild.
     */
    private fun <T : Group> T.editable(): T {
        (this as? EditableItem<*>)?.isEditable = this@ReportActivity.isEditable
        return this
    }

    /**
     * Does nothing when read-only. Each dialog item's id is its index in choices, so the listener
     * maps a selection back to the same list order.
     */
    private fun showChoices(title: String, choices: List<String>, listener: SingleChoiceListDialogFragment.OnItemSelectionListener) {
        if (!isEditable) return
        SingleChoiceListDialogFragment.newInstance(
            title = title,
            items = choices.mapIndexed { index, choice -> SingleChoiceListDialogFragment.SingleChoiceItem(index, choice) },
            listener = listener
        ).show(supportFragmentManager, "SingleChoiceListDialogFragment")
    }

    /**
     * Does nothing when read-only. requestCode defaults to -1 and reaches the listener's
     * onValueSet unchanged.
     */
    private fun showInput(title: String, value: String?, inputType: Int, listener: InputDialogFragment.InputDialogListener, requestCode: Int = -1) {
        if (!isEditable) return
        InputDialogFragment(title, null, value, inputType, null, requestCode, listener)
            .show(supportFragmentManager, "InputDialogFragment")
    }

    /** A stored value read back as T, whether it is still the object set here or what Gson made of it. */
    private fun <T> dataAs(key: ReportDataKey, type: java.lang.reflect.Type): T? =
        report.data?.get(key.value)?.let { value ->
            try {
                // A stored value may still be the object put by setData or the untyped map, list
                // or primitive Gson made when the report was read back. Writing it to JSON and
                // parsing it as type handles both. For example, an enum stored as itself and one
                // stored as its serialized name both come back as the enum.
                Gson().fromJson<T>(Gson().toJson(value), type)
            } catch (e: Exception) {
                "Unreadable ${key.value}: $value".warn(TAG)
                // A value that cannot be read as type is logged and treated as unset, so the row
                // shows empty and the stored value is left untouched.
                null
            }
        }

    /**
     * Gson reads untyped JSON numbers as Double, so whole values are shown without a decimal part:
     * 12.0 becomes "12", while 12.5 stays "12.5". Any other value, such as an Int put by a
     * listener, is shown with toString.
     */
    private fun numberText(key: ReportDataKey): String? = when (val value = report.data?.get(key.value)) {
        null -> null
        is Double -> if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()
        else -> value.toString()
    }

    /**
     * The dialog re-reads the value when clicked, so it is prefilled with what is stored at that
     * moment, not at build time.
     */
    private fun numberItem(key: ReportDataKey, inputType: Int, listener: InputDialogFragment.InputDialogListener) =
        ValueItem(key.label, numberText(key) ?: "", onClickListener = {
            showInput(key.label, numberText(key), inputType, listener)
        }).editable()

    /**
     * A null label shows an empty value. Choices are indexed from 0 in the order given.
     */
    private fun choiceItem(key: ReportDataKey, label: String?, choices: List<String>, listener: SingleChoiceListDialogFragment.OnItemSelectionListener) =
        ValueItem(key.label, label ?: "", onClickListener = { showChoices(key.label, choices, listener) }).editable()

    /**
     * Picks the editor of one key, either one row or, for DIAMETERS, a run of rows, and adds it to
     * section.
     */
    private fun addDataItem(section: Section, key: ReportDataKey, type: InterventionType?) {
        // Number keyboard that also allows a decimal separator, used for every key not caught by
        // the integer rule below.
        val decimal = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // Branches are tested in order: the listed keys, then YES_NO_KEYS, then TEXT_KEYS, and
        // finally rules on the key's label and value.
        when (key) {
            CAUSES -> section.add(causesItem(type))
            DIAMETERS -> setupDiameters(section)
            LOCATIONS -> section.add(locationsSection())
            // The shown label comes from the stored enum's string resource. The choices follow
            // values() order, so a selection index matches an ordinal. The three enum keys below
            // work the same way.
            CLEARING_TYPE -> section.add(choiceItem(key, dataAs<ClearingType>(key, ClearingType::class.java)?.let { getString(it.stringRes) },
                ClearingType.values().map { getString(it.stringRes) }, ClearingTypeSelectionListener(this)))
            INSECT_TYPE -> section.add(choiceItem(key, dataAs<InsectType>(key, InsectType::class.java)?.let { getString(it.stringRes) },
                InsectType.values().map { getString(it.stringRes) }, InsectTypeSelectionListener(this)))
            DISINSECTION_METHOD -> section.add(choiceItem(key, dataAs<DisinsectionMethod>(key, DisinsectionMethod::class.java)?.let { getString(it.stringRes) },
                DisinsectionMethod.values().map { getString(it.stringRes) }, DisinsectionMethodSelectionListener(this)))
            INJECTION_TYPE -> section.add(choiceItem(key, dataAs<InjectionType>(key, InjectionType::class.java)?.let { getString(it.stringRes) },
                InjectionType.values().map { getString(it.stringRes) }, InjectionTypeSelectionListener(this)))
            // VALUE is compared raw with ReportValue.value without going through dataAs, so only a
            // stored value equal to one of those values selects a label.
            VALUE -> section.add(choiceItem(key, ReportValue.values().firstOrNull { it.value == report.data?.get(key.value) }?.let { getString(it.res) },
                ReportValue.values().map { getString(it.res) }, ReportValueSelectionListener(this)))
            // Both MARKER_STATE and MARKER_CATEGORY are left out when the intervention type is
            // null, because their choices depend on the type.
            MARKER_STATE -> if (type != null) section.add(choiceItem(key, dataAs<InspectionValue>(key, InspectionValue::class.java)?.toString(),
                InspectionValue.valuesForInterventionType(type).map { it.toString() }, WorkStateSelectionListener(type, this)))
            MARKER_CATEGORY -> if (type != null) section.add(choiceItem(key, dataAs<ReportMarkerCategory>(key, ReportMarkerCategory::class.java)?.toString(),
                ReportMarkerCategory.categoriesForInterventionType(type).map { it.toString() }, UncorkingTypeSelectionListener(type, this)))
            in YES_NO_KEYS -> section.add(yesNoItem(key))
            in TEXT_KEYS -> section.add(ValueItem(key.label, report.data?.get(key.value)?.toString() ?: "", onClickListener = {
                showInput(key.label, report.data?.get(key.value)?.toString(), InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                    object : InputDialogFragment.InputDialogListener {
                        // Stores the typed string as is, an empty string included, and rebuilds.
                        override fun onValueSet(requestCode: Int, value: String) = setReportDataAndUpdate(key, value)
                    })
            }).editable())
            else -> when {
                // A label ending in "?" gets a switch even when the key is in no set.
                key.label.endsWith("?") -> section.add(yesNoItem(key))
                // Keys whose value starts with "quantite" or "nombre" or ends with "_quantite",
                // plus the four named counts, get a whole-number keypad and IntValueInputListener.
                // Any other key falls to the decimal editor with AreaValueInputListener.
                key.value.startsWith("quantite") || key.value.startsWith("nombre") || key.value.endsWith("_quantite")
                        || key == ENTRY_POINTS_COUNT || key == COMPACTION_POINTS || key == ARRIVALS_COUNT || key == PADS_COUNTS ->
                    section.add(numberItem(key, InputType.TYPE_CLASS_NUMBER, IntValueInputListener(this, key)))
                else -> section.add(numberItem(key, decimal, AreaValueInputListener(this, key)))
            }
        }
    }

    /**
     * The switch is on only when getDataBoolean returns true; a missing or unreadable value shows
     * it off.
     */
    private fun yesNoItem(key: ReportDataKey) =
        StateSwitchItem(key.label, state = report.getDataBoolean(key) == true, listener = { checked ->
            setReportDataAndUpdate(key, checked)
        }).editable()

    /** Clearance causes for unclogging, report causes otherwise; both are kept under CAUSES. */
    private fun causesItem(type: InterventionType?): ValueItem {
        // These two intervention types use the clearance cause list. Every other type, null
        // included, uses report causes.
        val clearance = type == InterventionType.HI_DEBOUCHAGE || type == InterventionType.DESOBSTRUCTION
        return if (clearance) {
            // An absent or unreadable value gives an empty list. The chosen causes come back as
            // ordinals through SELECT_CLEARANCE_CAUSES.
            val causes = dataAs<ClearanceCauses>(CAUSES, ClearanceCausesTypeToken().type) ?: ClearanceCauses()
            ValueItem(CAUSES.label, causes.joinToString(", ") { getString(it.stringRes) }, onClickListener = {
                if (isEditable) appNavigator.goToClearanceCauseSelection(this, viewModel.assignment, causes)
            }).editable()
        } else {
            // The anonymous TypeToken keeps the generic list type for Gson. The chosen causes come
            // back through SELECT_CAUSES.
            val causes = dataAs<ReportCauses>(CAUSES, object : TypeToken<ReportCauses>() {}.type) ?: ReportCauses()
            // Each cause is shown with its toString, separated by commas.
            ValueItem(CAUSES.label, causes.joinToString(", "), onClickListener = {
                if (isEditable) appNavigator.goToReportCauseSelection(this, viewModel.assignment, causes)
            }).editable()
        }
    }

    /**
     * Builds the checkable location list from the LocationSectors stored under LOCATIONS.
     */
    private fun locationsSection(): Section {
        val stored = dataAs<LocationSectors>(LOCATIONS, object : TypeToken<LocationSectors>() {}.type) ?: LocationSectors()
        // The ordinals of the stored sectors. This mutable list is handed to the listener, which
        // receives the selection changes.
        val selected = stored.map { it.ordinal }.toMutableList()
        val section = MultipleCheckableItemsSection(smallHeader(LOCATIONS.label), LocationSectorsSectionListener(selected, this))
        // Each item's code is the sector's ordinal, which is what selected holds.
        val items = LocationSector.values().map { sector ->
            CheckableItem(getString(sector.stringRes), sector.ordinal, sector.ordinal in selected).editable()
        }
        items.forEach { section.add(it) }
        // Marks the stored sectors as selected in the section as well as on the items.
        section.setSelectedItems(items.filter { it.code in selected })
        return section
    }

    private fun smallHeader(title: String) = SmallGroupHeaderItem(title)

    /**
     * Returns a new list on each call, so callers change a copy and must store it back with
     * setReportDataAndUpdate.
     */
    private fun diameters(): Diameters = dataAs<Diameters>(DIAMETERS, DiametersTypeToken().type) ?: Diameters()

    private fun setupDiameters(section: Section) {
        val diameters = diameters()
        section.add(smallHeader(DIAMETERS.label))
        // Each row passes its index to the editor, and the editor's result replaces the diameter
        // at that position.
        diameters.forEachIndexed { index, diameter ->
            section.add(DiameterItem(diameter, index) { d, position ->
                appNavigator.goToDiameterEditor(this, d, position, isEditable)
            }.editable())
        }
        // The add button passes the current size as the position. With 2 diameters it opens
        // position 2, and the returned result is appended because 2 is not below the size.
        if (isEditable) section.add(ButtonAddItem(getString(R.string.button_add_diameter), onClickListener = {
            appNavigator.goToDiameterEditor(this, Diameter(), diameters.size, true)
        }).editable())
    }

    /** Next free local id for works added or duplicated here (the sync resets them before upload). */
    private fun nextMarkerId(): Int = ((report.markers?.maxOfOrNull { it.id } ?: 0L).coerceAtLeast(0L) + 1).toInt()

    private fun setupWorks() {
        // A missing list is created and stored on the report, so results and duplicates later find
        // the same list.
        val markers = report.markers ?: Markers().also { report.markers = it }
        val section = Section(GroupHeaderItem(getString(R.string.label_works), markers.size))
        markers.forEachIndexed { index, marker ->
            val duplicable = marker.category in listOf(MarkerCategory.AS_COLLECTEUR, MarkerCategory.AS_BRANCHEMENT, MarkerCategory.AS_RE_BRANCHEMENT)
            // The label falls back from the reference to the category, then to an empty string.
            // Only collectors and the two connection categories get a duplicate button.
            section.add(MarkerItem(marker, marker.reference ?: marker.category?.toString() ?: "", index,
                onClickListener = { appNavigator.goToReportMarker(this, viewModel.assignment, marker) },
                onButtonClickListener = if (duplicable) View.OnClickListener { duplicateMarker(marker) } else null
            ).editable())
        }
        // Placeholder row shown while the report has no works.
        if (markers.isEmpty()) section.add(EmptyItem(getString(R.string.not_set_value)))
        // Does nothing while no agency is loaded. The new id is seeded from nextMarkerId(): ids 3
        // and 7 give 8, and no works or only negative ids give 1.
        if (isEditable) section.add(ButtonAddItem(getString(R.string.button_add_work), onClickListener = {
            agency()?.let { agency ->
                MarkerTool.showMarkerFamilyDialog(
                    this, agency, supportFragmentManager,
                    callback = WorkMarkerFamilyAction(this, Ref.IntRef().apply { element = nextMarkerId() })
                )
            }
        }).editable())
        reportAdapter.add(section)
    }

    /** Asks how many copies of a collector or a plug to add; each gets the next free id. */
    private fun duplicateMarker(marker: Marker) {
        // Taken from the works present when the dialog opens, before any copy is added.
        val newId = Ref.IntRef().apply { element = nextMarkerId() }
        // Collectors get CollectorIdInputListener; both connection categories get
        // PlugIdInputListener.
        val listener = if (marker.category == MarkerCategory.AS_COLLECTEUR)
            CollectorIdInputListener(this, newId, marker)
        else
            PlugIdInputListener(this, newId, marker)
        // The count is prefilled with "1" and tagged with the DUPLICATE request code.
        showInput(getString(R.string.label_duplicate_count), "1", InputType.TYPE_CLASS_NUMBER, listener, RequestCodes.DUPLICATE.code)
    }

    /**
     * Lists the report's checkpoints and offers to add one from the given categories.
     */
    private fun setupCheckpoints(categories: List<CheckpointCategory>) {
        // A missing list is created and stored, so NEW_CHECKPOINT results edit this same list.
        val checkpoints = report.checkpoints ?: Checkpoints().also { report.checkpoints = it }
        val section = Section(GroupHeaderItem(getString(R.string.label_check_points), checkpoints.size))
        checkpoints.forEachIndexed { index, checkpoint ->
            section.add(CheckPointItem(checkpoint, checkpoint.category.toString(), index) {
                // edit = true together with the index makes the returned checkpoint replace this
                // one, or be deleted.
                appNavigator.goToReportCheckpoint(this, viewModel.assignment, checkpoint, edit = true, index = index)
            }.editable())
        }
        // New checkpoints start from a category choice; the listener receives the index in
        // categories.
        if (isEditable) section.add(ButtonAddItem(getString(R.string.button_add_checkpoint), onClickListener = {
            showChoices(getString(R.string.label_check_points), categories.map { it.toString() }, CheckpointCategorySelectionListener(categories, this))
        }).editable())
        reportAdapter.add(section)
    }

    /**
     * Returns the report's entry for the product, or a new one with id 0 that is not stored until
     * the product screen returns it.
     */
    private fun reportProductFor(productId: Long): ReportProduct =
        report.reportProducts?.firstOrNull { it.productId == productId } ?: ReportProduct(0L, productId)

    /**
     * A null or empty product list on the assignment gives no section.
     */
    private fun setupProducts() {
        val products = viewModel.assignment.products ?: return
        if (products.isEmpty()) return
        val section = Section(GroupHeaderItem(getString(R.string.label_products), products.size))
        products.forEachIndexed { index, product ->
            section.add(ProductItem(product, index + 1) {
                appNavigator.goToReportProduct(this, viewModel.assignment, product, reportProductFor(product.id))
            }.editable())
        }
        reportAdapter.add(section)
    }

    /**
     * Looks in the loaded plants first, then in the assignment's own plant when its id matches. It
     * returns null when no plantId is set or neither source holds it.
     */
    private fun plant(): Plant? = report.plantId?.let { id ->
        mViewModel.plants.value?.firstOrNull { it.id == id } ?: viewModel.assignment.plant?.takeIf { it.id == id }
    }

    /**
     * Builds the emptying section: sector, treatment plant, mass and weighing ticket, in that
     * order.
     */
    private fun setupEmptying() {
        val section = Section(GroupHeaderItem(getString(R.string.label_emptying)))
        // The sector is stored as its key string. When none is stored, the assignment's default
        // sector is shown but not written to the report.
        val sectorKey = report.data?.get(EMPTYING_SECTOR.value)?.toString()
        section.add(choiceItem(EMPTYING_SECTOR, sectorKey?.let { EmptyingSector.getByKey(it)?.toString() } ?: viewModel.assignment.emptyingSector?.toString(),
            EmptyingSector.values().map { it.toString() }, EmptyingSectorSelectionListener(this)))
        section.add(smallHeader(getString(R.string.label_treatment_center)))
        // A null plant is passed on as is. Picking a plant returns through SELECT_PLANT and sets
        // report.plantId.
        section.add(PlantItem(plant()) {
            if (isEditable) appNavigator.goToTreatmentCentersList(this, viewModel.assignment.agencyId)
        }.editable())
        // Mass is edited with the decimal keypad and stored under EMPTYING_MASS.
        section.add(numberItem(EMPTYING_MASS, InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL, AreaValueInputListener(this, EMPTYING_MASS)))
        section.add(smallHeader(getString(R.string.label_weighting_ticket)))
        // onDelete keeps whatever ticket remains and clears emptyingTicketId, so the id of the
        // removed ticket no longer travels with the report.
        section.add(PhotoPickerItem2(this, emptyingTicket, singlePhoto = true,
            onSelect = { pictureTarget = PictureTarget.EMPTYING_TICKET },
            onDelete = { report.emptyingTicket = it.firstOrNull(); report.emptyingTicketId = null }
        ).editable())
        reportAdapter.add(section)
    }

    private fun setupReceipt() {
        // Seeded once with a copy of the assignment's default receipt, so edits go to the report
        // and not to the default.
        if (report.receipt == null) report.receipt = viewModel.assignment.defaultReceipt?.copy()
        // With neither a report receipt nor a default, no receipt section is shown.
        val receipt = report.receipt ?: return
        val section = Section(GroupHeaderItem(getString(R.string.label_receipt)))
        // Mode and VAT choices are listed in values() order for their listeners.
        section.add(ValueItem(getString(R.string.label_receipt_mode), receipt.mode.value, onClickListener = {
            showChoices(getString(R.string.label_receipt_mode), ReceiptMode.values().map { it.value }, ReceiptModeSelectionListener(this))
        }).editable())
        section.add(ValueItem(getString(R.string.label_receipt_vat), receipt.vat?.value ?: "", onClickListener = {
            showChoices(getString(R.string.label_receipt_vat), ReceiptVAT.values().map { it.value }, ReceiptVatSelectionListener(this))
        }).editable())
        section.add(ValueItem(getString(R.string.label_amount), receipt.amount.localized, onClickListener = {
            showInput(getString(R.string.label_amount), receipt.amount.raw, InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                object : InputDialogFragment.InputDialogListener {
                    override fun onValueSet(requestCode: Int, value: String) {
                        // A comma is taken as the decimal separator, so "12,5" gives 12.5. Input
                        // that is not a number is ignored and the amount stays unchanged.
                        val amount = value.replace(',', '.').toDoubleOrNull() ?: return
                        // Keeps the raw number text, such as "12.5", and a French-format currency
                        // string of it for display.
                        receipt.amount = LocalizedAmount(amount.toString(), NumberFormat.getCurrencyInstance(Locale.FRANCE).format(amount))
                        onDataChanged()
                    }
                })
        }).editable())
        reportAdapter.add(section)
    }

    /**
     * One builder serves both travel and break times; periodType picks the list, the header and
     * the item type.
     */
    private fun setupTimePeriods(periodType: TimePeriodType) {
        val travel = periodType == TimePeriodType.TRAVEL
        // A list made here when the report has none is not stored. The TIME_PERIOD result stores
        // the list it edits.
        val periods = (if (travel) report.travelTimes else report.breakTimes) ?: TimePeriods()
        val section = Section(GroupHeaderItem(getString(if (travel) R.string.title_travel_time else R.string.title_break_time), periods.size))
        // Passes the period and its position, so the editor's result replaces, or deletes, that
        // entry.
        val onClick: (TimePeriod, Int) -> Unit = { period, position ->
            appNavigator.goToTimeIntervalEditor(this, period, periodType, position, isEditable)
        }
        periods.forEachIndexed { index, period ->
            section.add((if (travel) TravelTimeItem(period, index, onClick) else BreakTimeItem(period, index, onClick)).editable())
        }
        // The add button passes the list size as the position, so the result is appended.
        if (isEditable) section.add(ButtonAddItem(getString(if (travel) R.string.button_add_travel_time else R.string.button_add_break_time), onClickListener = {
            appNavigator.goToTimeIntervalEditor(this, TimePeriod(), periodType, periods.size, true)
        }).editable())
        reportAdapter.add(section)
    }

    /** The selected agency, or null while no agency is loaded. */
    private fun agency(): Agency? = try {
        // Reading the selected agency throws NoSuchElementException when none is set, which is
        // turned into null here.
        mPreferencesManager.selectedAgency
    } catch (e: NoSuchElementException) {
        null
    }

    /**
     * Uses the agency's JSON keys as note keys, with each member's string as its label. When the
     * agency or its field is null, the enum fallback is used, with its name as the key and
     * toString as the label.
     */
    private fun noteKeys(fromAgency: JsonObject?, fallback: List<NoteKey>): MutableList<NoteKey> =
        fromAgency?.keySet()?.map { NoteKey(it, fromAgency[it].asString) }?.toMutableList() ?: fallback.toMutableList()

    /**
     * Lists the report's observations and offers to add one by key.
     */
    private fun setupObservations() {
        // A missing list is created and stored on the report.
        val observations = report.observations ?: Observations().also { report.observations = it }
        // Keys come from the agency when it defines them, otherwise from ObservationKey.
        val keys = noteKeys(agency()?.reportItemObservations, ObservationKey.values().map { NoteKey(it.name, it.toString()) })
        val section = Section(GroupHeaderItem(getString(R.string.label_observations), observations.size))
        observations.forEachIndexed { index, observation ->
            val key = keys.firstOrNull { it.key.equals(observation.key, true) } ?: NoteKey(observation.key, observation.key)
            section.add(ObservationItem(observation, key) {
                // The whole list and the index are passed on, and NEW_OBSERVATION replaces the
                // report's list with the one returned.
                appNavigator.goToObservation(this, isEditable, observations, key, index)
            }.editable())
        }
        if (observations.isEmpty()) section.add(EmptyItem(getString(R.string.label_no_observation_provided)))
        // The choices are labels, and the listener maps the chosen index back to keys in the same
        // order.
        if (isEditable) section.add(ButtonAddItem(getString(R.string.button_add_observation), onClickListener = {
            showChoices(getString(R.string.label_observations), keys.map { it.value }, ObservationKeySelectionListener(keys, this))
        }).editable())
        reportAdapter.add(section)
    }

    /**
     * Works like setupObservations, with DangerKey as the fallback and NEW_DANGER replacing the
     * list.
     */
    private fun setupDangers() {
        val dangers = report.dangers ?: Dangers().also { report.dangers = it }
        val keys = noteKeys(agency()?.reportItemDangers, DangerKey.values().map { NoteKey(it.name, it.toString()) })
        val section = Section(GroupHeaderItem(getString(R.string.label_unsafe_situations), dangers.size))
        dangers.forEachIndexed { index, danger ->
            val key = keys.firstOrNull { it.key.equals(danger.key, true) } ?: NoteKey(danger.key, danger.key)
            section.add(DangerItem(danger, key) {
                appNavigator.goToDanger(this, isEditable, dangers, key, index)
            }.editable())
        }
        if (dangers.isEmpty()) section.add(EmptyItem(getString(R.string.label_no_unsafe_situation_provided)))
        if (isEditable) section.add(ButtonAddItem(getString(R.string.button_add_unsafe_situation), onClickListener = {
            showChoices(getString(R.string.label_unsafe_situations), keys.map { it.value }, DangerKeySelectionListener(keys, this))
        }).editable())
        reportAdapter.add(section)
    }

    private fun setupPhotos() {
        // A missing list is created and stored, so the picker and the SELECT_PICTURE result share
        // this list.
        val photos = report.quickObservations ?: Attachments().also { report.quickObservations = it }
        reportAdapter.add(Section(GroupHeaderItem(getString(R.string.label_photos), photos.size)).apply {
            // Selecting here routes the next picture result to quickObservations.
            add(PhotoPickerItem2(this@ReportActivity, photos, onSelect = { pictureTarget = PictureTarget.PHOTOS }).editable())
        })
    }

    private fun setupComment() {
        reportAdapter.add(Section(GroupHeaderItem(getString(R.string.label_comment))).apply {
            // The "comment" key is passed to the item and given back in onTextChanged.
            add(TextInputItem(report.comment, getString(R.string.hint_add_your_comment), "comment", object : TextInputItem.TextInputItemListener {
                // Written on each keystroke, so the text survives rebuilds without a refresh.
                override fun onTextChanged(text: String?, key: String?) {
                    report.comment = text
                }
            }).editable())
        })
    }

    private fun setupCustomer() {
        val section = Section(GroupHeaderItem(getString(R.string.label_customer)))
        // Presence is written straight to the report, then the list is rebuilt.
        section.add(StateSwitchItem(getString(R.string.label_customer_presence), state = report.customerPresence, listener = { checked ->
            report.customerPresence = checked
            onDataChanged()
        }).editable())
        // The name typed is stored as is, an empty string included.
        section.add(ValueItem(getString(R.string.label_last_name), report.customerLastName ?: "", onClickListener = {
            showInput(getString(R.string.label_last_name), report.customerLastName, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                object : InputDialogFragment.InputDialogListener {
                    override fun onValueSet(requestCode: Int, value: String) {
                        report.customerLastName = value
                        onDataChanged()
                    }
                })
        }).editable())
        section.add(smallHeader(getString(R.string.label_signature)))
        val signatureUrl = report.customerSignature?.fileUrl
        // An absolute path, as for a signature saved below in filesDir, becomes a file Uri; any
        // other value is parsed as a Uri string.
        section.add(PictureItem(uri = signatureUrl?.let { if (it.startsWith("/")) Uri.fromFile(File(it)) else Uri.parse(it) }, onClickListener = {
            if (isEditable) appNavigator.goToSignatureInput(this)
        }).editable())
        reportAdapter.add(section)
    }
    // endregion

    // region Results
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles every screen and picker started from this activity, all of them keyed by
        // RequestCodes.
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, and results without data, leave the report unchanged.
        if (resultCode != RESULT_OK || data == null) return
        // A code that RequestCodes does not match falls to the final branch and is only logged.
        when (RequestCodes.fromCode(requestCode)) {
            // Runs in lifecycleScope, so the work is cancelled if the activity is destroyed first.
            RequestCodes.SELECT_PICTURE -> lifecycleScope.launch {
                try {
                    if (pictureTarget == PictureTarget.EMPTYING_TICKET) {
                        // Clearing first makes the new picture replace the ticket rather than sit
                        // next to it.
                        emptyingTicket.clear()
                        PhotoPickerItem2.onPictureSelected(this@ReportActivity, data, emptyingTicket)
                        report.emptyingTicket = emptyingTicket.firstOrNull()
                        // The old ticket's id is dropped because the attachment changed.
                        report.emptyingTicketId = null
                    } else {
                        // New photos are added to the report's list, which is created and stored
                        // when missing.
                        val photos = report.quickObservations ?: Attachments().also { report.quickObservations = it }
                        PhotoPickerItem2.onPictureSelected(this@ReportActivity, data, photos)
                    }
                } catch (e: Exception) {
                    "Picture not added: ${e.message}".warn(TAG)
                }
                // Rebuilds even when adding failed, so the list matches what the report holds.
                onDataChanged()
            }
            // Each signature goes to a new file named after the assignment id and the current
            // time, so an earlier file is never overwritten.
            RequestCodes.SIGNATURE -> data.getByteArrayExtra("signature")?.let { bytes ->
                val file = File(filesDir, "signature_${viewModel.assignment.id}_${System.currentTimeMillis()}.png")
                file.writeBytes(bytes)
                // The new attachment has id 0, the byte count as its size and the file's absolute
                // path.
                report.customerSignature = Attachment(0L, bytes.size.toLong(), file.absolutePath)
                // The old signature id is dropped because the signature changed.
                report.customerSignatureId = null
                // The signature time is the moment the result arrived.
                report.customerSignatureAt = Date()
                onDataChanged()
            }
            // Ordinals are turned back into ReportCause values; an ordinal out of range throws.
            RequestCodes.SELECT_CAUSES -> data.getIntArrayExtra("causes")?.let { ordinals ->
                setReportDataAndUpdate(CAUSES, ReportCauses().apply { addAll(ordinals.map { ReportCause.values()[it] }) })
            }
            // Same as SELECT_CAUSES but with ClearanceCause, stored under the same CAUSES key.
            RequestCodes.SELECT_CLEARANCE_CAUSES -> data.getIntArrayExtra("causes")?.let { ordinals ->
                setReportDataAndUpdate(CAUSES, ClearanceCauses().apply { addAll(ordinals.map { ClearanceCause.values()[it] }) })
            }
            RequestCodes.SELECT_PLANT -> (if (Build.VERSION.SDK_INT >= 33) data.getSerializableExtra("plant", Plant::class.java)
                else data.getSerializableExtra("plant") as? Plant)?.let {
                // Only the plant id is kept; plant() resolves it when the list is rebuilt.
                report.plantId = it.id
                onDataChanged()
            }
            RequestCodes.DIAMETER -> (if (Build.VERSION.SDK_INT >= 33) data.getSerializableExtra("diameter", Diameter::class.java)
                else data.getSerializableExtra("diameter") as? Diameter)?.let { diameter ->
                val diameters = diameters()
                // A missing position counts as the size, so the diameter is appended.
                val position = data.getIntExtra("position", diameters.size)
                // With 3 diameters, position 1 replaces the second one, while positions 3 and
                // above append.
                if (position < diameters.size) diameters[position] = diameter else diameters.add(diameter)
                // Stores the changed copy back, since diameters() returned a new list.
                setReportDataAndUpdate(DIAMETERS, diameters)
            }
            RequestCodes.TIME_PERIOD -> (if (Build.VERSION.SDK_INT >= 33) data.getSerializableExtra("time_period", TimePeriod::class.java)
                else data.getSerializableExtra("time_period") as? TimePeriod)?.let { period ->
                val travel = (if (Build.VERSION.SDK_INT >= 33) data.getSerializableExtra("time_period_type", TimePeriodType::class.java)
                    else data.getSerializableExtra("time_period_type") as? TimePeriodType) == TimePeriodType.TRAVEL
                // Any type other than TRAVEL, a missing one included, edits the break times.
                val periods = (if (travel) report.travelTimes else report.breakTimes) ?: TimePeriods()
                // A missing position counts as the size, so the period is appended.
                val position = data.getIntExtra("position", periods.size)
                when {
                    // A delete removes an entry only when the position exists; otherwise nothing
                    // changes.
                    data.getBooleanExtra("delete", false) -> if (position < periods.size) periods.removeAt(position)
                    // An existing position is replaced; any larger position appends.
                    position < periods.size -> periods[position] = period
                    else -> periods.add(period)
                }
                // Storing the list back is needed when it was created just above because the
                // report had none.
                if (travel) report.travelTimes = periods else report.breakTimes = periods
                onDataChanged()
            }
            RequestCodes.NEW_CHECKPOINT -> (if (Build.VERSION.SDK_INT >= 33) data.getSerializableExtra("checkpoint", Checkpoint::class.java)
                else data.getSerializableExtra("checkpoint") as? Checkpoint)?.let { checkpoint ->
                val checkpoints = report.checkpoints ?: Checkpoints().also { report.checkpoints = it }
                // A missing index counts as 0, but without the edit flag it is never used.
                val index = data.getIntExtra("index", 0)
                // The result is treated as an edit only when the edit flag is set and the index
                // exists.
                val editing = data.getBooleanExtra("edit", false) && index < checkpoints.size
                when {
                    // A delete that is not an edit removes nothing. A non-edit result is appended.
                    data.getBooleanExtra("delete", false) -> if (editing) checkpoints.removeAt(index)
                    editing -> checkpoints[index] = checkpoint
                    else -> checkpoints.add(checkpoint)
                }
                // The report's list was changed in place, so only a rebuild is needed.
                onDataChanged()
            }
            RequestCodes.NEW_MARKER -> (if (Build.VERSION.SDK_INT >= 33) data.getSerializableExtra("marker", Marker::class.java)
                else data.getSerializableExtra("marker") as? Marker)?.let { marker ->
                val markers = report.markers ?: Markers().also { report.markers = it }
                // Works are matched by id, not by position, so an edited work replaces the entry
                // with its id.
                val index = markers.indexOfFirst { it.id == marker.id }
                when {
                    // A delete of an unknown id does nothing, and an unknown id that is not
                    // deleted is appended.
                    data.getBooleanExtra("delete", false) -> if (index >= 0) markers.removeAt(index)
                    index >= 0 -> markers[index] = marker
                    else -> markers.add(marker)
                }
                onDataChanged()
            }
            RequestCodes.VIEW_REPORT_PRODUCT -> (if (Build.VERSION.SDK_INT >= 33) data.getSerializableExtra("report_product", ReportProduct::class.java)
                else data.getSerializableExtra("report_product") as? ReportProduct)?.let { reportProduct ->
                val reportProducts = report.reportProducts ?: ReportProducts().also { report.reportProducts = it }
                // Keeps one entry per product: the returned entry replaces any earlier one with
                // that productId.
                reportProducts.removeAll { it.productId == reportProduct.productId }
                reportProducts.add(reportProduct)
                onDataChanged()
            }
            RequestCodes.NEW_OBSERVATION -> (if (Build.VERSION.SDK_INT >= 33) data.getSerializableExtra("observations", Observations::class.java)
                else data.getSerializableExtra("observations") as? Observations)?.let {
                // The returned list replaces the report's list as a whole.
                report.observations = it
                onDataChanged()
            }
            RequestCodes.NEW_DANGER -> (if (Build.VERSION.SDK_INT >= 33) data.getSerializableExtra("dangers", Dangers::class.java)
                else data.getSerializableExtra("dangers") as? Dangers)?.let {
                // The returned list replaces the report's list as a whole.
                report.dangers = it
                onDataChanged()
            }
            else -> "Unhandled result $requestCode".log(TAG)
        }
    }
    // endregion
}
