/*
 * Shows one assignment's details as a scrolling list and lets the user change its status, start or
 * view its report, call contacts, and open routes, maps or attachments. setupBinding reads the
 * assignment and an optional campaign from the launching intent. setupAssignmentDetail then
 * rebuilds the whole Groupie adapter from that in-memory assignment. It runs again on resume, on
 * every distance change, after each sync callback and after results from the report, marker and
 * delay screens. Location updates are registered in onResume and removed in onPause, and they feed
 * the distance LiveData whose observer triggers the re-render. A report finished with RESULT_OK
 * closes this screen and returns the updated assignment.
 */
package com.calmeno.mj_fleet.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.location.Criteria
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityAssignmentBinding
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.AssignmentClass
import com.calmeno.mj_fleet.model.entities.AssignmentPriority
import com.calmeno.mj_fleet.model.entities.AssignmentStatus
import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.model.entities.Campaign
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.Role
import com.calmeno.mj_fleet.ui.extensions.clearCompoundDrawables
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment.SingleChoiceItem
import com.calmeno.mj_fleet.ui.items.SeparatorItem
import com.calmeno.mj_fleet.ui.items.SpacerItem
import com.calmeno.mj_fleet.ui.items.TextItem
import com.calmeno.mj_fleet.ui.items.assignments.AssignmentAttachmentItem
import com.calmeno.mj_fleet.ui.items.assignments.AssignmentBaseItem
import com.calmeno.mj_fleet.ui.items.assignments.AssignmentHeaderItem
import com.calmeno.mj_fleet.ui.items.assignments.AssignmentNotifyItem
import com.calmeno.mj_fleet.ui.items.assignments.AssignmentPlaceItem
import com.calmeno.mj_fleet.ui.items.assignments.AssignmentTitleItem
import com.calmeno.mj_fleet.ui.items.assignments.AssignmentWorkItem
import com.calmeno.mj_fleet.utils.FileTypes
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.capitalized
import com.calmeno.mj_fleet.utils.distanceFrom
import com.calmeno.mj_fleet.utils.getCountryISOCode
import com.calmeno.mj_fleet.utils.isFileType
import com.calmeno.mj_fleet.utils.isGreaterThan
import com.calmeno.mj_fleet.utils.isNotNullOrBlank
import com.calmeno.mj_fleet.utils.isNotNullOrEmpty
import com.calmeno.mj_fleet.utils.isSameDay
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.phoneNumber
import com.calmeno.mj_fleet.utils.printAddress
import com.calmeno.mj_fleet.utils.printDistance
import com.calmeno.mj_fleet.utils.printTimePeriod
import com.calmeno.mj_fleet.utils.setVisible
import com.calmeno.mj_fleet.utils.toPx
import com.calmeno.mj_fleet.utils.warn
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * The activity is itself the LocationListener, so the same instance is handed to
 * requestLocationUpdates in onResume and to removeUpdates in onPause.
 */
class AssignmentActivity : BaseActivity<ActivityAssignmentBinding>(R.layout.activity_assignment), LocationListener {
    companion object {
        /**
         * Lazily resolved simple class name, used as the tag for every log and warn call in this
         * class.
         */
        val TAG: String by lazy { AssignmentActivity::class.java.simpleName }
    }

    /**
     * Filled from the optional "campaign" extra in setupBinding and null when none was passed.
     * When present, local status changes are copied into its matching assignment and pushed
     * through updateCampaignFor.
     */
    var campaign: Campaign? = null
        private set
    /**
     * Set to true in onResume and to false in onPause, so it is true only while the screen is
     * resumed.
     */
    override var shouldCheckReachability = true

    /**
     * The single adapter behind the detail list. setupAssignmentDetail clears and refills it on
     * every call.
     */
    private val assignmentDetailAdapter = GroupieAdapter()

    private val locationManager by lazy { this.getSystemService(Context.LOCATION_SERVICE) as LocationManager }
    private val countryISOCode by lazy { this.getCountryISOCode() }
    val geoCoder by lazy { Geocoder(this, Locale.getDefault()) }
    /**
     * Asks for a fine-accuracy provider among enabled providers only (second argument true). The
     * result is null when none qualifies, and every location step below is then skipped through
     * the ?.let guards.
     */
    private val locationProvider by lazy {
        val criteria = Criteria().also { it.accuracy = Criteria.ACCURACY_FINE }
        locationManager.getBestProvider(criteria, true)
    }

    /**
     * Starts at -1f, which fails the "> 0" test in setupAssignmentDetail, so the distance row
     * stays hidden until a real distance arrives, unless the assignment has a marker.
     */
    private var distance = MutableLiveData(-1f)
    /**
     * Must be assigned by setupBinding before onCreate's location block, onCreateOptionsMenu or
     * any render reads it. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var assignment: Assignment

    /**
     * Only an operator may change status, and never from DELAYED, TO_CHECK or FINISHED. For
     * example, an operator on an IN_PROGRESS assignment gets true. A null status is not in the
     * list, so it also gives true for an operator.
     */
    private fun canChangeStatus(): Boolean {
        if (assignment.myRole != Role.OPERATOR) return false
        return !listOf(
            AssignmentStatus.DELAYED,
            AssignmentStatus.TO_CHECK,
            AssignmentStatus.FINISHED
        ).contains(assignment.status)
    }

    /**
     * Operators only. If the assignment is assigned to the current user, any status except DELAYED
     * allows a report. Otherwise only TO_CHECK or FINISHED does, which is the case of viewing an
     * existing report. For example, unassigned with ACCEPTED gives false.
     */
    private fun canCreateReport(): Boolean {
        if (assignment.myRole != Role.OPERATOR) return false
        if (assignment.assignedToMe) {
            return assignment.status != AssignmentStatus.DELAYED
        } else if (!listOf(AssignmentStatus.TO_CHECK, AssignmentStatus.FINISHED).contains(assignment.status)) {
            return false
        }

        return true
    }

    /**
     * Builds one subsection for a single target-type group of attachments: an optional header,
     * then one tappable row followed by a full-width separator per attachment that has a URL.
     */
    private fun getAttachmentSection(
        fileType: String?,
        attachments: List<Attachment>,
        icon: Drawable?
    ): Section {
        val section = Section()
        // The guard tests the assignment's whole attachment list, so no section content is
        // produced when the assignment has no attachments at all.
        if (assignment.attachments.isNotNullOrEmpty()) {
            // The header is chosen from the group's target-type string. Any other value, or null,
            // adds the rows without a header.
            when (fileType) {
                "Assignment" -> section.add(
                    AssignmentHeaderItem(
                        getString(R.string.label_attachments_assignment)
                    )
                )

                "Place" -> section.add(
                    AssignmentHeaderItem(
                        getString(R.string.label_attachments_place)
                    )
                )

                "Customer" -> section.add(
                    AssignmentHeaderItem(
                        getString(R.string.label_attachments_customer)
                    )
                )
            }

            for (attachment in attachments) {
                // Attachments without a URL are skipped entirely: no row and no separator.
                val fileUrl = attachment.fileUrl ?: continue
                // The displayed name is the URL's last path segment, which can be null for a URL
                // without a path.
                val fileName = Uri.parse(attachment.fileUrl).lastPathSegment
                // The extension is the text after the final dot, upper-cased. For example,
                // "plan.v2.jpg" gives "JPG", a name with no dot gives the whole name upper-cased,
                // and a null name gives "".
                val filetype = fileName.let {
                    it?.split(".")?.last()?.uppercase(Locale.getDefault()) ?: ""
                }
                // Only JPG, PNG and JPEG rows get the photo icon. Everything else gets the generic
                // file icon.
                val drawableRes = when (filetype) {
                    "JPG", "PNG", "JPEG" -> R.drawable.ic_photo_library
                    else -> R.drawable.ic_file
                }
                val icon = ContextCompat.getDrawable(this, drawableRes)

                val attachmentItem =
                    AssignmentAttachmentItem(fileName, icon) {
                        "onAttachmentPressed".log(TAG)
                        // The viewer is picked by testing file types in this order, and the first
                        // match wins: markdown, PDF, HTML or text in a web view, then images in
                        // the photo viewer.
                        if (fileName.isFileType(FileTypes.MARKDOWN)) {
                            appNavigator.goToMarkdownViewer(this, fileUrl, fileName)
                        } else if (fileName.isFileType(FileTypes.PDF)) {
                            appNavigator.goToPDFViewer(this, fileUrl, fileName)
                        } else if (fileName.isFileType(FileTypes.HTML) || fileName.isFileType(FileTypes.TXT)) {
                            appNavigator.goToWebView(this, fileUrl, fileName)
                        } else if (fileName.isFileType(FileTypes.IMAGE)) {
                            appNavigator.goToPhotoViewer(this, fileUrl, false)
                        } else {
                            // Any other type is handed to whichever app handles ACTION_VIEW for
                            // the URL, with read permission granted on the URI.
                            val intent = Intent(Intent.ACTION_VIEW).apply {
                                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                data = Uri.parse(fileUrl)
                            }
                            ContextCompat.startActivity(this, intent, null)
                        }
                    }
                section.add(attachmentItem)
                section.add(SeparatorItem(fullWidth = true))
            }
        }
        return section
    }

    /**
     * Leaving by back still returns the current assignment, under RESULT_CANCELED, so the caller
     * can pick up status changes made on this screen.
     */
    override fun handleBackRequest(item: MenuItem?) {
        val data = Intent().apply {
            this.putExtra("assignment", assignment)
        }
        setResult(RESULT_CANCELED, data)
        this@AssignmentActivity.finish()
    }

    override fun loadData() {
        super.loadData()

        // After the base load, also requests vehicle statuses through the view model.
        mViewModel.fetchVehicleStatuses(0)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A newly created marker is attached to the in-memory assignment and the list is rebuilt
        // to show it. This check is separate from the chain below, so a marker result also reaches
        // super.onActivityResult through the final else.
        if (requestCode == RequestCodes.NEW_MARKER.code && resultCode == RESULT_OK) {
            val marker: Marker? = data?.let {
                // From Android 13 the type-safe overload is used. Older versions use the untyped
                // call, and the safe cast turns a wrong type into null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    it.getSerializableExtra("marker", Marker::class.java)
                else it.getSerializableExtra("marker") as? Marker
            }
            marker?.let {
                assignment.marker = it
                setupAssignmentDetail()
            }
        }

        // A report result is applied whatever the result code: any returned assignment replaces
        // the local one and the shared view-model list entry.
        if (requestCode == RequestCodes.REPORTING.code) {
            val assignment: Assignment? = data?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    it.getSerializableExtra("assignment", Assignment::class.java)
                else it.getSerializableExtra("assignment") as? Assignment
            }

            assignment?.let {
                this.assignment = it
                // The old entry is removed by id and the new one appended, so the list keeps one
                // entry per id, but that entry moves to the end.
                mViewModel.assignments.value?.removeIf { assignmentFilter ->
                    it.id == assignmentFilter.id
                }
                mViewModel.assignments.value?.add(it)
                setupAssignmentDetail()
            }

            // Only a successful report forwards the updated assignment to the caller and closes
            // this screen. Other codes stay here with the refreshed details.
            if (resultCode == RESULT_OK) {
                val data = Intent().apply {
                    this.putExtra("assignment", this@AssignmentActivity.assignment)
                }
                setResult(resultCode, data)
                this.finish()
            }
        } else if (requestCode == RequestCodes.ASSIGNMENT_DELAYED.code && resultCode == RESULT_OK) {
            val assignment: Assignment? = data?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    it.getSerializableExtra("assignment", Assignment::class.java)
                else it.getSerializableExtra("assignment") as? Assignment
            }
            if (assignment != null) {
                this.assignment = assignment
                setupAssignmentDetail()
            }
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Records a screen view named "Assignment" with the tracking service.
        trackingService.logScreen(this, "Assignment")

        with(this) {
            // Needs fine location permission. It seeds the distance from the last known fix so a
            // value can show before the first update arrives in onLocationChanged.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                locationProvider?.let {
                    val lastKnownLocation = locationManager.getLastKnownLocation(it)
                    "Last known location: $lastKnownLocation (#${assignment.id})".log(TAG)

                    // A null result, for example with no last known fix, leaves distance at its -1
                    // start value.
                    val distance = assignment.distanceFrom(lastKnownLocation)?.toFloat()

                    distance?.let {
                        "Last known distance: $it (#${assignment.id})".log(TAG)
                        // postValue hands the value to the distance observer, which rebuilds the
                        // detail list.
                        this@AssignmentActivity.distance.postValue(it)
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.activity_assignment, menu)

        menu?.findItem(R.id.menu_status)?.let {
            // The status entry's title embeds the current status name and falls back to SCHEDULED
            // when the status is null.
            it.title =
                getString(
                    R.string.action_show_assignment_status,
                    getString((assignment.status ?: AssignmentStatus.SCHEDULED).stringRes)
                )
        }

        // Entries the user cannot use are removed rather than disabled. invalidateOptionsMenu
        // after a status change re-runs this method, so the menu follows the new status.
        if (!canChangeStatus()) menu?.removeItem(R.id.menu_status)

        if (!canCreateReport()) menu?.removeItem(R.id.menu_report)

        // The call entry exists only when the assignment has a non-blank contact phone.
        if (assignment.contactPhone.isNullOrBlank()) menu?.removeItem(R.id.menu_call_customer)

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Each provider update recomputes the distance to the assignment and posts it. Through the
     * observer this rebuilds the whole list at most as often as the 10 ms / 10 m update settings
     * allow.
     */
    override fun onLocationChanged(location: Location) {
        val distance = assignment.distanceFrom(location)

        "Destination: ${assignment.latitude}/${assignment.longitude} (#${assignment.id})".log(
            TAG
        )
        "Distance changed: $distance (#${assignment.id})".log(TAG)

        this@AssignmentActivity.distance.postValue(distance)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.itemId
        when (id) {
            R.id.menu_report -> appNavigator.goToReport(this, assignment)
            R.id.menu_route -> {
                // Opens a Maps directions URL with the assignment's coordinates as destination,
                // using whatever app handles ACTION_VIEW.
                val latLng = assignment.getLatLng()
                val gmmIntentUri =
                    "https://www.google.com/maps/dir/?api=1&destination=" + latLng?.latitude + "," + latLng?.longitude
                val uri = Uri.parse(gmmIntentUri)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
            R.id.menu_call_customer -> assignment.contactPhone?.let {
                // ACTION_DIAL only pre-fills the dialer with the number. The user still has to
                // place the call, so no call permission is involved.
                val intent = Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse("tel:$it")
                }

                startActivity(intent)
            }
            R.id.menu_status -> this.showAssignmentStatusSelector(assignment)

            else -> return super.onOptionsItemSelected(item)
        }

        // The items above are reported as handled. Unknown ids fall through to the base class.
        return true
    }

    override fun onPause() {
        shouldCheckReachability = false

        // Updates stop before super.onPause, so no distance is posted while paused. onResume
        // registers them again.
        locationManager.removeUpdates(this)

        super.onPause()
    }

    override fun onProviderDisabled(provider: String) {
        "Provider disabled: $provider".log(TAG)
    }

    override fun onProviderEnabled(provider: String) {
        "Provider enabled: $provider".log(TAG)
    }

    @SuppressLint("MissingPermission")
    override fun onResume() {
        shouldCheckReachability = true
        super.onResume()

        locationProvider?.let {
            // Requests updates at least 10 ms and 10 m apart from the provider chosen above, with
            // this activity as listener.
            locationManager.requestLocationUpdates(it, 10L, 10f, this)
        }

        // The list is rebuilt on every resume so that changes made on other screens appear here.
        setupAssignmentDetail()
    }

    override fun removeObservers() {
        // Detaches this activity from each sync-service LiveData it may observe, before the base
        // class removes its own observers.
        syncService.messageBackgroundColorRes.removeObservers(this)
        syncService.messageVisibility.removeObservers(this)
        syncService.statusContent.removeObservers(this)
        syncService.messageIconRes.removeObservers(this)
        syncService.shouldGoToLogin.removeObservers(this)

        super.removeObservers()
    }

    /**
     * Offers the statuses reachable from the current one in a single-choice dialog, then either
     * opens the delay screen or updates the assignment through the sync service.
     */
    private fun showAssignmentStatusSelector(assignment: Assignment) {
        val items = mutableListOf<SingleChoiceItem>()
        // Only the statuses that may follow the current one are offered
        val entries = AssignmentStatus.entries.filter { element ->
            return@filter when (assignment.status) {
                // For example, from SCHEDULED the dialog offers ACCEPTED, INCOMING, IN_PROGRESS
                // and DELAYED. From IN_PROGRESS it offers only DELAYED.
                AssignmentStatus.SCHEDULED -> listOf(
                    AssignmentStatus.ACCEPTED,
                    AssignmentStatus.INCOMING,
                    AssignmentStatus.IN_PROGRESS,
                    AssignmentStatus.DELAYED
                ).contains(element)

                AssignmentStatus.ACCEPTED -> listOf(
                    AssignmentStatus.INCOMING,
                    AssignmentStatus.IN_PROGRESS,
                    AssignmentStatus.DELAYED
                ).contains(element)

                AssignmentStatus.INCOMING -> listOf(AssignmentStatus.IN_PROGRESS, AssignmentStatus.DELAYED).contains(
                    element
                )

                AssignmentStatus.IN_PROGRESS -> element == AssignmentStatus.DELAYED

                else -> false
            }

        }
        entries.forEach {
            items.add(SingleChoiceItem(it.ordinal, getString(it.stringRes)))
        }
        SingleChoiceListDialogFragment.newInstance(
            getString(R.string.title_status),
            items = items,
            listener = object : SingleChoiceListDialogFragment.OnItemSelectionListener {
                override fun onItemSelected(itemIndex: Int) {
                    // Status changes require the host to be reachable. Otherwise the user gets a
                    // toast and nothing changes.
                    if (syncService.hostReachable.value == true) {
                        val itemStatus = entries.getOrNull(itemIndex)

                        // Choosing the status the assignment already has does nothing.
                        if (itemStatus != null && itemStatus != assignment.status) {
                            if (itemStatus == AssignmentStatus.DELAYED) {
                                // DELAYED has its own screen, and its result comes back through
                                // onActivityResult as ASSIGNMENT_DELAYED.
                                appNavigator.goToAssignmentStatusDelayed(this@AssignmentActivity, assignment)
                            } else {
                                // The previous status is kept and passed to updateAssignment
                                // alongside the assignment carrying the new status.
                                val status = assignment.status

                                // The local status changes before the server confirms. Only the
                                // success callback refreshes the menu and the list.
                                assignment.status = itemStatus
                                syncService.updateAssignment(
                                    this@AssignmentActivity,
                                    assignment,
                                    null,
                                    status,
                                    { _, _ ->
                                        invalidateOptionsMenu()
                                        setupAssignmentDetail()
                                    },
                                    null
                                )
                            }

                            // The campaign copy is updated for every chosen status, including
                            // DELAYED, before the server or the delay screen confirms anything.
                            campaign?.let { campaign ->
                                campaign.assignments?.firstOrNull { it.id == assignment.id }?.status = itemStatus

                                // updateCampaignFor is launched in lifecycleScope, so it is
                                // cancelled if the activity is destroyed.
                                this@AssignmentActivity.lifecycleScope.launch {
                                    updateCampaignFor(campaign)
                                }
                            }
                        }
                    } else {
                        Toast.makeText(
                            this@AssignmentActivity,
                            R.string.toast_change_assignment_state_without_network,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        ).show(supportFragmentManager, "assignment_status_dialog")
    }

    /**
     * Groups the assignment's attachments by target type and nests one subsection per non-empty
     * group in a single section appended to the adapter.
     */
    private fun setupAttachments(adapter: GroupieAdapter) {
        val attachmentSection = Section()
        // The shared icon is tinted in SRC_IN mode, so only its opaque pixels take the tertiary
        // tint colour.
        val icon = ContextCompat.getDrawable(this, R.drawable.ic_file)?.apply {
            DrawableCompat.setTintMode(this, PorterDuff.Mode.SRC_IN)
            DrawableCompat.setTint(this, this@AssignmentActivity.getColor(R.color.tertiaryTintColor))
        }

        assignment.attachments
            ?.groupBy { it.targetType }
            ?.forEach {
                if (it.value.isNotNullOrEmpty()) {
                    attachmentSection.add(this.getAttachmentSection(it.key, it.value, icon))
                }
            }

        // The outer section is added even when there are no attachments. It then holds no items.
        adapter.add(attachmentSection)
    }

    private fun showVehicleSelectionDialog() {
        // Needs the user and the user's first name already loaded: the two !! operators throw
        // NullPointerException if either is null.
        VehicleDeclarationProposalFragment.show(
            this.supportFragmentManager,
            mViewModel.user.value!!.firstName!!,
            appNavigator,
            mPreferencesManager
        )
    }

    override fun setupBinding() {
        super.setupBinding()

        // Reads the required "assignment" extra using the same version split as onActivityResult.
        val assignment = this.intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getSerializableExtra("assignment", Assignment::class.java)
            else it.getSerializableExtra("assignment") as? Assignment
        }

        // A launch without a readable assignment extra throws here, since everything else on the
        // screen depends on it.
        this.assignment = assignment!!

        // The campaign extra is optional, and a missing or mistyped one leaves campaign null.
        val campaign = this.intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getSerializableExtra("campaign", Campaign::class.java)
            else it.getSerializableExtra("campaign") as? Campaign
        }

        this.campaign = campaign
    }

    override fun setupObservers() {
        super.setupObservers()

        // Every non-null distance value, including the initial -1 that LiveData delivers when
        // observation starts, rebuilds the detail list.
        distance.observe(this) {
            if (it != null) setupAssignmentDetail()
        }

        syncService.shouldGoToLogin.observe(this) {
            if (it) {
                // The flag is reset before logging out, so a single true value triggers only one
                // logout.
                syncService.shouldGoToLogin.postValue(false)
                mViewModel.logout(false)
            }
        }

        binding.reportButton.setOnClickListener {
            // Without fine location permission, the report button explains the need in a dialog
            // and returns without navigating.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                lateinit var dialog: AlertDialog
                val builder = AlertDialog.Builder(this, R.style.AppTheme_AlertDialog).apply {
                    setTitle(R.string.dialog_title_enable_location)
                    setMessage(R.string.dialog_content_enable_location)
                    setPositiveButton(R.string.button_enable_location) { dialogInterface, _ ->
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                this@AssignmentActivity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            )
                        ) {
                            Toast.makeText(
                                this@AssignmentActivity,
                                R.string.toast_request_location_storage_permission,
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            // Both fine and coarse location are requested under the fine-location
                            // request code.
                            ActivityCompat.requestPermissions(
                                this@AssignmentActivity,
                                arrayOf(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                ),
                                RequestCodes.ACCESS_FINE_LOCATION.code
                            )
                        }
                        dialogInterface.dismiss()
                    }
                    setNegativeButton(R.string.later) { dialogInterface, _ -> dialogInterface.dismiss() }
                    setOnCancelListener { }
                }
                dialog = builder.create()
                runOnUiThread { dialog.show() }
                // The navigation below is skipped until permission has been granted.
                return@setOnClickListener
            }

            // A report can be started only after the vehicle declaration is done. Otherwise the
            // declaration dialog opens instead.
            if (!syncService.isVehicleDeclarationDone()) {
                showVehicleSelectionDialog()
            } else {
                appNavigator.goToReport(this, assignment)
            }
        }
    }

    override fun setupView() {
        defaultStatusBarColorRes = R.color.secondaryDarkColor

        super.setupView()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Title rules: a non-blank internal reference uses the template with the reference.
        // Failing that, a non-blank customer title uses the template with the reference. A null
        // customer title shows the type. A blank customer title shows the reference, or "" when it
        // is null.
        this.title = if (!assignment.internalReference.isNullOrBlank()) {
            getString(
                R.string.assignment_title_template,
                assignment.reference,
                assignment.internalReference
            )
        } else if (!assignment.customer?.title.isNullOrBlank()) {
            getString(
                R.string.assignment_title_template,
                assignment.reference,
                assignment.customer?.title
            )
        } else if (assignment.customer?.title == null) assignment.type.toString() else assignment.reference
            ?: ""
        // The action bar subtitle prefers the customer title and falls back to the type's text.
        supportActionBar?.subtitle = assignment.customer?.title ?: assignment.type.toString()

        window.navigationBarColor = this.getColor(R.color.navigationBarColor)

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        binding.assignmentDetailList.layoutManager = layoutManager
        binding.assignmentDetailList.adapter = this@AssignmentActivity.assignmentDetailAdapter

        // The header title follows the action bar title rules without the customer-title template
        // branch: the internal reference, then the type when the customer title is null, else the
        // reference.
        binding.assignmentTitle.text = if (!assignment.internalReference.isNullOrBlank()) {
            getString(
                R.string.assignment_title_template,
                assignment.reference,
                assignment.internalReference
            )
        } else if (assignment.customer?.title == null) assignment.type.toString() else assignment.reference

        binding.assignmentSubtitle.text = assignment.customer?.title ?: ""

        // Urgent assignments get a trailing mandatory icon. Other priorities clear the compound
        // drawables, so no icon is left behind.
        if (assignment.priority == AssignmentPriority.URGENT)
            binding.assignmentTitle.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_mandatory,
                0
            )
        else binding.assignmentTitle.clearCompoundDrawables()

        setupAssignmentDetail()
    }

    /**
     * Rebuilds the whole list from the current assignment in this order: title, work section,
     * attachments, planner, separator, meeting section, on-site contacts, bottom spacer. It then
     * sets the report button text, visibility and the list margin. It is safe to call repeatedly
     * because it starts by clearing.
     */
    fun setupAssignmentDetail() {
        "Assignment: $assignment".log(TAG)

        // Work details, the planner row and on-site contacts appear only when the customer has a
        // non-blank title.
        var shouldShowWorkInformation: Boolean =
            assignment.customer?.title != null && assignment.customer?.title!!.isNotNullOrBlank()

        // Clearing first stops repeated calls from stacking duplicate sections.
        assignmentDetailAdapter.clear()

        // The title item's action takes the assignment: directly to IN_PROGRESS when it is
        // assigned to this user, or to ACCEPTED after a confirmation dialog otherwise.
        val assignmentTitleItem = AssignmentTitleItem(this, assignment) {
            if (syncService.hostReachable.value == true) {
                if (assignment.assignedToMe) {
                    // The local status and the campaign copy change before the server call. The
                    // success callback then refreshes the menu and the list.
                    assignment.status = AssignmentStatus.IN_PROGRESS

                    campaign?.let { campaign ->
                        campaign.assignments?.firstOrNull { it.id == assignment.id }?.status =
                            AssignmentStatus.IN_PROGRESS

                        lifecycleScope.launch {
                            updateCampaignFor(campaign)
                        }
                    }

                    // Unlike the status selector, no previous status is passed here.
                    syncService.updateAssignment(
                        this,
                        assignment,
                        null,
                        null,
                        { _, _ ->
                            invalidateOptionsMenu()
                            setupAssignmentDetail()
                        },
                        null
                    )
                } else {
                    lateinit var dialog: AlertDialog
                    val builder = AlertDialog.Builder(this, R.style.AppTheme_AlertDialog).apply {
                        setTitle(R.string.dialog_title_handle_assignment)
                        setMessage(R.string.dialog_content_handle_assignment)
                        setPositiveButton(R.string.confirm_handle_assignment) { dialogInterface, _ ->
                            dialogInterface.dismiss()
                            // On success the menu and list refresh. On failure only the list is
                            // rebuilt, still showing the locally set ACCEPTED status.
                            assignment.status = AssignmentStatus.ACCEPTED
                            syncService.updateAssignment(
                                this@AssignmentActivity,
                                assignment,
                                null,
                                null,
                                { _, _ ->
                                    invalidateOptionsMenu()
                                    setupAssignmentDetail()
                                },
                                { _, _ -> setupAssignmentDetail() }
                            )
                        }
                        setNegativeButton(android.R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
                        setOnCancelListener { it.dismiss() }
                    }
                    dialog = builder.create()
                    runOnUiThread {
                        // Failures while showing the dialog are caught and logged as a warning
                        // instead of crashing.
                        try {
                            dialog.show()
                        } catch (e: Exception) {
                            "Error: ${e.message}".warn(TAG)
                        }
                    }
                }
            } else {
                // Without reachability the user only sees a toast and the status stays unchanged.
                Toast.makeText(
                    this,
                    R.string.toast_change_assignment_state_without_network,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        assignmentDetailAdapter.add(assignmentTitleItem)

        val workSection = Section().apply {
            setHeader(AssignmentHeaderItem(getString(R.string.label_mission)))
            add(SeparatorItem(true))

            // The receipt row needs both payment required and a default receipt, and it shows the
            // receipt amount's localized text.
            if (this@AssignmentActivity.assignment.paymentRequired == true && this@AssignmentActivity.assignment.defaultReceipt != null) {
                val amount =
                    this@AssignmentActivity.assignment.defaultReceipt!!.amount.localized

                this.add(TextItem(getString(R.string.receipt_after_assignment), amount))
            }

            if (shouldShowWorkInformation) {
                // Emptying assignments wrap the type text in a template. Others show the type text
                // alone.
                val assignmentType = if (this@AssignmentActivity.assignment.emptying)
                    getString(
                        R.string.template_assignment_title_with_emptying,
                        this@AssignmentActivity.assignment.type.toString()
                    )
                else
                    this@AssignmentActivity.assignment.type.toString()

                // The OI Gestami column is filled only when an id exists. Otherwise the second
                // label and value are blank.
                if (this@AssignmentActivity.assignment.gestamiId != null)
                    this.add(
                        AssignmentBaseItem(
                            getString(R.string.label_intervention_type),
                            assignmentType,
                            getString(R.string.label_oi_gestami),
                            this@AssignmentActivity.assignment.gestamiId ?: "-"
                        )
                    )
                else
                    this.add(
                        AssignmentBaseItem(
                            getString(R.string.label_intervention_type),
                            assignmentType,
                            "",
                            ""
                        )
                    )

                // Marker categories are shown on one row joined with ", ". For example, two
                // categories A and B become "A, B".
                if (this@AssignmentActivity.assignment.markerCategories.isNotNullOrEmpty()) {
                    val categories =
                        this@AssignmentActivity.assignment.markerCategories?.joinToString(", ")
                            ?: ""

                    this.add(
                        AssignmentBaseItem(
                            getString(R.string.label_marker_categories),
                            categories
                        )
                    )
                }

                if (this@AssignmentActivity.assignment.purpose != null)
                    this.add(
                        AssignmentBaseItem(
                            getString(R.string.label_assignment_purpose),
                            this@AssignmentActivity.assignment.purpose,
                            "",
                            ""
                        )
                    )

                // The row appears when there is a marker or the distance is above zero. For
                // example, no marker and -1 hides it, while no marker and 250f shows it with an
                // empty work label and the printed distance.
                val containsDistanceValue =
                    !(this@AssignmentActivity.assignment.marker == null && (this@AssignmentActivity.distance.value == null || !(this@AssignmentActivity.distance.value!! > 0)))

                if (containsDistanceValue)
                    this.add(
                        AssignmentBaseItem(
                            if (this@AssignmentActivity.assignment.marker == null) "" else getString(R.string.label_work_id),
                            this@AssignmentActivity.assignment.marker?.formattedRef?.uppercase(Locale.getDefault()),
                            if (this@AssignmentActivity.distance.value == null) "" else getString(R.string.label_distance),
                            this@AssignmentActivity.distance.value?.printDistance()
                        )
                    )

                // The category or network row, with a separator above it, is shown when either a
                // network or a marker category exists.
                val containsAnyBaseItem: Boolean =
                    (this@AssignmentActivity.assignment.network != null || this@AssignmentActivity.assignment.marker?.category != null)

                if (containsAnyBaseItem) {
                    this.add(SeparatorItem(false))

                    // With a marker category, the category and network share one row. Without one,
                    // the network is shown alone.
                    if (this@AssignmentActivity.assignment.marker?.category != null)
                        this.add(
                            AssignmentBaseItem(
                                if (this@AssignmentActivity.assignment.marker == null) "" else getString(
                                    R.string.label_category
                                ),
                                this@AssignmentActivity.assignment.marker?.category?.toString(),
                                if (this@AssignmentActivity.assignment.network == null) "" else getString(
                                    R.string.label_network_type
                                ),
                                this@AssignmentActivity.assignment.network?.toString() ?: ""
                            )
                        )
                    else
                        this.add(
                            AssignmentBaseItem(
                                if (this@AssignmentActivity.assignment.network == null) "" else getString(
                                    R.string.label_network_type
                                ),
                                this@AssignmentActivity.assignment.network?.toString() ?: ""
                            )
                        )
                }
            }

            // The address row appears when there is a latitude or a stored address.
            if (this@AssignmentActivity.assignment.latitude != null || this@AssignmentActivity.assignment.address != null) {
                // A stored address is used as is. Otherwise the first reverse-geocoded line is
                // used, falling back to printAddress when geocoding returns nothing or throws.
                val address = if (this@AssignmentActivity.assignment.address == null) {
                    try {
                        val addresses =
                            geoCoder.getFromLocation(
                                this@AssignmentActivity.assignment.latitude ?: 0.0,
                                this@AssignmentActivity.assignment.longitude ?: 0.0,
                                1
                            )
                        addresses?.firstOrNull()?.getAddressLine(0) ?: this@AssignmentActivity.assignment.printAddress()
                    } catch (e: Exception) {
                        this@AssignmentActivity.assignment.printAddress()
                    }
                }
                else this@AssignmentActivity.assignment.address

                // The row's button opens a chooser: option 0 gives directions, and option 1, a map
                // view, is added only when coordinates exist.
                this.add(
                    AssignmentBaseItem(
                        getString(R.string.label_work_address),
                        address,
                        buttonIcon = ContextCompat.getDrawable(this@AssignmentActivity, R.drawable.ic_place),
                        listener = {
                            val items = mutableListOf(
                                SingleChoiceItem(0, getString(R.string.action_show_waypoints))
                            )
                            if (this@AssignmentActivity.assignment.getLatLng() != null) {
                                items.add(SingleChoiceItem(1, getString(R.string.action_show_map)))
                            }
                            SingleChoiceListDialogFragment.newInstance(
                                address,
                                items = items,
                                listener = object : SingleChoiceListDialogFragment.OnItemSelectionListener {
                                    override fun onItemSelected(itemIndex: Int) {
                                        val latLng = this@AssignmentActivity.assignment.getLatLng()
                                        // Index 1 builds a geo: URI at the coordinates with the
                                        // address as query. Any other index builds a directions
                                        // URL to the encoded address.
                                        val uri = if (itemIndex == 1)
                                            Uri.parse("geo:${latLng?.latitude},${latLng?.longitude}?q=${Uri.encode(address)}")
                                        else
                                            Uri.parse("https://www.google.com/maps/dir/?api=1&destination=${Uri.encode(address)}")
                                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                                    }
                                }
                            ).show(supportFragmentManager, "address_display_dialog")
                        }
                    )
                )
            }

            // The place item's action loads the place contacts and rebuilds the list when they
            // arrive. A failure is only logged.
            this@AssignmentActivity.assignment.place?.let { place ->
                this.add(SeparatorItem(fullWidth = false))

                val placeItem = AssignmentPlaceItem(this@AssignmentActivity.assignment) {
                    mViewModel.getPlaceContacts(
                        place,
                        errorCallback = { _, _ -> "Unable to load place contacts".warn(TAG) },
                        callback = { _, _, _ ->
                            setupAssignmentDetail()
                        }
                    )
                }
                this.add(placeItem)
            }

            // Checked count is total minus remaining. For example, 5 to check with 2 remaining
            // shows 3 and 5 through the counter template.
            if (this@AssignmentActivity.assignment.totalMarkersToCheck.isGreaterThan(0)) {
                this.add(SeparatorItem(fullWidth = false))

                val checkedMarkersCount =
                    this@AssignmentActivity.assignment.totalMarkersToCheck - this@AssignmentActivity.assignment.remainingMarkersToCheck
                this.add(
                    AssignmentBaseItem(
                        getString(R.string.label_works_to_check),
                        getString(
                            R.string.template_tasks_counter,
                            checkedMarkersCount,
                            this@AssignmentActivity.assignment.totalMarkersToCheck
                        )
                    )
                )
            }

            // The work item opens the marker's detail screen.
            this@AssignmentActivity.assignment.marker?.let { marker ->
                this.add(SeparatorItem(fullWidth = false))

                val workItem = AssignmentWorkItem(this@AssignmentActivity.assignment) {
                    appNavigator.goToMarkerDetail(this@AssignmentActivity, marker)
                }

                this.add(workItem)
            }

            // MD-class assignments list each product as a title row, three detail rows and a
            // separator, followed by estimated mass and expected stream. Missing optional codes
            // show "-".
            if (this@AssignmentActivity.assignment.type?.aClass == AssignmentClass.MD) {
                this.add(SeparatorItem(fullWidth = false))

                this@AssignmentActivity.assignment.products?.forEach {
                    this.add(AssignmentBaseItem(typeLabel = it.wasteTitle) {})
                    this.add(
                        AssignmentBaseItem(
                            getString(R.string.label_mater),
                            it.materTitle,
                            getString(R.string.label_packaging),
                            it.packaging ?: "-",
                            getString(R.string.label_product_type),
                            it.category ?: "-"
                        ) {}
                    )
                    this.add(
                        AssignmentBaseItem(
                            getString(R.string.label_special_provision),
                            it.specialProvision
                        ) {}
                    )
                    this.add(
                        AssignmentBaseItem(
                            getString(R.string.label_un_code),
                            it.unCode,
                            getString(R.string.label_cap_code),
                            it.capCode ?: "-"
                        ) {}
                    )
                    this.add(
                        AssignmentBaseItem(
                            getString(R.string.label_danger_code),
                            it.dangerCode,
                            getString(R.string.label_tunnel_code),
                            it.tunnelCode ?: "-"
                        ) {}
                    )
                    this.add(SeparatorItem(fullWidth = false))
                }

                this.add(
                    AssignmentBaseItem(
                        getString(R.string.label_estimated_mass),
                        this@AssignmentActivity.assignment.estimatedMass.toString(),
                        getString(R.string.label_expected_stream),
                        if (this@AssignmentActivity.assignment.expectedStream == true) getString(R.string.yes).capitalized
                        else getString(R.string.no).capitalized
                    ) {}
                )

                // This separator keeps the plant row, added further down, apart from the MD block.
                if (this@AssignmentActivity.assignment.plant != null) this.add(
                    SeparatorItem(fullWidth = false)
                )
            }

            // Emptying info appears when either a schedule time or a sector is set. The time is
            // formatted as hours and minutes only, without a date.
            if (this@AssignmentActivity.assignment.emptyingScheduleAt != null || this@AssignmentActivity.assignment.emptyingSector != null) {
                this.add(SeparatorItem(fullWidth = false))

                if (this@AssignmentActivity.assignment.emptyingScheduleAt != null)
                    this.add(
                        AssignmentBaseItem(
                            getString(R.string.label_emptying_date),
                            this@AssignmentActivity.assignment.emptyingScheduleAt?.let {
                                SimpleDateFormat(
                                    "HH:mm",
                                    Locale.getDefault()
                                )
                                    .format(it)
                            },
                            if (this@AssignmentActivity.assignment.emptyingSector == null) "" else getString(
                                R.string.label_emptying_sector
                            ),
                            this@AssignmentActivity.assignment.emptyingSector?.toString()
                        )
                    )
                else
                    this.add(
                        AssignmentBaseItem(
                            getString(R.string.label_emptying_sector),
                            this@AssignmentActivity.assignment.emptyingSector?.toString()
                        )
                    )
            }

            // The plant row shows title and address through a template. Its button opens a geo:
            // URI at the plant coordinates with the address as query.
            if (this@AssignmentActivity.assignment.plant != null) {
                val plantIcon = ContextCompat.getDrawable(this@AssignmentActivity, R.drawable.ic_treatment_center)?.apply {
                    DrawableCompat.setTintMode(this, PorterDuff.Mode.SRC_IN)
                    DrawableCompat.setTint(
                        this,
                        this@AssignmentActivity.getColor(R.color.secondaryTintColor)
                    )
                }

                this.add(SeparatorItem(fullWidth = false))
                this.add(
                    AssignmentBaseItem(
                        getString(R.string.label_treatment_center),
                        getString(
                            R.string.treatment_center_template,
                            this@AssignmentActivity.assignment.plant?.title,
                            this@AssignmentActivity.assignment.plant?.address
                        ),
                        icon = plantIcon,
                        buttonIcon = ContextCompat.getDrawable(this@AssignmentActivity, R.drawable.ic_place),
                        listener = {
                            val latLng = this@AssignmentActivity.assignment.plant?.getLatLng()
                            val plantAddress = this@AssignmentActivity.assignment.plant?.address
                            val uri = Uri.parse("geo:${latLng?.latitude},${latLng?.longitude}?q=$plantAddress")
                            startActivity(Intent(Intent.ACTION_VIEW, uri))
                        }
                    )
                )
            }

            // The operator comment sits after a 20-unit spacer and a full-width separator.
            if (this@AssignmentActivity.assignment.operatorComment.isNotNullOrBlank()) {
                this.add(SpacerItem(20))
                this.add(SeparatorItem(fullWidth = true))
                this.add(
                    AssignmentBaseItem(
                        getString(R.string.label_comment),
                        this@AssignmentActivity.assignment.operatorComment
                    )
                )
            }
        }
        assignmentDetailAdapter.add(workSection)

        // Attachments are placed right after the work section.
        this@AssignmentActivity.setupAttachments(assignmentDetailAdapter)

        // The planner row shows the manager's name and avatar. Its button dials the manager's
        // phone, formatted with the device's country ISO code.
        if (shouldShowWorkInformation) {
            assignmentDetailAdapter.add(
                Section().apply {
                    this.add(SeparatorItem(fullWidth = true))
                    this.add(
                        AssignmentBaseItem(
                            getString(R.string.label_planner),
                            this@AssignmentActivity.assignment.manager?.fullName,
                            icon_url = this@AssignmentActivity.assignment.manager?.avatarUrl,
                            buttonIcon = ContextCompat.getDrawable(this@AssignmentActivity, R.drawable.ic_phone),
                            listener = {
                                val phone = this@AssignmentActivity.assignment.manager?.phone
                                    ?.phoneNumber(countryISOCode)
                                val intent = Intent(Intent.ACTION_DIAL).apply {
                                    data = Uri.parse("tel:$phone")
                                }
                                startActivity(intent)
                            }
                        )
                    )
                }
            )
        }

        assignmentDetailAdapter.add(SeparatorItem(fullWidth = true))

        val meetingSection = Section().apply {
            this.setHeader(AssignmentHeaderItem(getString(R.string.label_meeting)))
            this.add(SeparatorItem(fullWidth = true))

            val meetingIcon = ContextCompat.getDrawable(this@AssignmentActivity, R.drawable.ic_event)?.apply {
                DrawableCompat.setTintMode(this, PorterDuff.Mode.SRC_IN)
                DrawableCompat.setTint(
                    this,
                    this@AssignmentActivity.getColor(R.color.secondaryTintColor)
                )
            }

            // The label reads "time slot" when a latest start exists and "fixed time" otherwise.
            // The level column shows the priority name.
            this.add(
                AssignmentBaseItem(
                    if (this@AssignmentActivity.assignment.maxStartedAt == null) getString(
                        R.string.label_fixed_time
                    ) else getString(R.string.label_time_slot),
                    if (this@AssignmentActivity.assignment.schedules.isNotNullOrEmpty()) {
                        "${
                            this@AssignmentActivity.assignment.schedules?.first()
                                ?.let {
                                    it.printTimePeriod(this@AssignmentActivity)
                                }
                        }\n${
                            getString(
                                R.string.template_max_date,
                                this@AssignmentActivity.assignment.schedules?.last()?.from?.let {
                                    SimpleDateFormat(
                                        "dd MMM",
                                        Locale.getDefault()
                                    ).format(
                                        it
                                    )
                                }
                            )
                        }".capitalized
                    } else {
                        // Without schedules, the start day picks the prefix: today, then
                        // yesterday, then tomorrow, each followed by the printed period. A null
                        // start makes each test null, so it falls through. For example, a start
                        // tomorrow at 9:00 gives the tomorrow label plus the period.
                        this@AssignmentActivity.assignment.minStartedAt?.isSameDay(Date())?.let {
                            if (it)
                                "${getString(R.string.today)} ${this@AssignmentActivity.assignment.printTimePeriod(this@AssignmentActivity)}"
                            else null
                        }
                            ?: this@AssignmentActivity.assignment.minStartedAt
                                ?.isSameDay(
                                    Calendar.getInstance().apply { this.add(Calendar.DAY_OF_YEAR, -1) }.time
                                )
                                ?.let {
                                    if (it) "${getString(R.string.yesterday)} ${this@AssignmentActivity.assignment.printTimePeriod(this@AssignmentActivity)}"
                                    else null
                                }
                            ?: this@AssignmentActivity.assignment.minStartedAt
                                ?.isSameDay(
                                    Calendar.getInstance().apply { this.add(Calendar.DAY_OF_YEAR, 1) }.time
                                )
                                ?.let {
                                    if (it) "${getString(R.string.tomorrow)} ${this@AssignmentActivity.assignment.printTimePeriod(this@AssignmentActivity)}"
                                    else null
                                }
                            ?: if (this@AssignmentActivity.assignment.maxStartedAt != null && !this@AssignmentActivity.assignment.maxStartedAt!!.isSameDay(
                                    this@AssignmentActivity.assignment.minStartedAt
                                )
                            ) {
                                this@AssignmentActivity.assignment.printTimePeriod(this@AssignmentActivity)
                            } else {
                                "${
                                    this@AssignmentActivity.assignment.minStartedAt?.let {
                                        SimpleDateFormat(
                                            "EEEE d MMMM yyyy",
                                            Locale.getDefault()
                                        ).format(
                                            it
                                        )
                                    }
                                } ${this@AssignmentActivity.assignment.printTimePeriod(this@AssignmentActivity)}"
                            }
                    },
                    getString(R.string.label_level),
                    getString(this@AssignmentActivity.assignment.priority.stringRes),
                    icon = meetingIcon
                )
            )

            val placeIcon = ContextCompat.getDrawable(this@AssignmentActivity, R.drawable.ic_door)?.apply {
                DrawableCompat.setTintMode(this, PorterDuff.Mode.SRC_IN)
                DrawableCompat.setTint(
                    this,
                    this@AssignmentActivity.getColor(R.color.secondaryTintColor)
                )
            }

            // The access-conditions row appears only when an address complement exists, with a
            // tinted door icon.
            val addressComplement = this@AssignmentActivity.assignment.addressComplement
            if (addressComplement != null) {
                this.add(SeparatorItem(fullWidth = false))
                this.add(
                    AssignmentBaseItem(
                        getString(R.string.label_access_conditions),
                        addressComplement,
                        icon = placeIcon
                    )
                )
            }

            this.add(SeparatorItem(fullWidth = true))
        }
        assignmentDetailAdapter.add(meetingSection)

        if (shouldShowWorkInformation) {
            this@AssignmentActivity.showContactsOnSite(this.assignmentDetailAdapter)
        }

        // A 32 converted to pixels bottom spacer keeps the last rows scrollable.
        val spacerHeight = 32.toPx()
        assignmentDetailAdapter.add(SpacerItem(spacerHeight))

        // Once a report exists, meaning TO_CHECK or FINISHED, the button offers to view it rather
        // than create one.
        if (listOf(AssignmentStatus.TO_CHECK, AssignmentStatus.FINISHED).contains(assignment.status))
            binding.reportButton.setText(R.string.button_view_report)

        // The button's visibility follows canCreateReport. The list's bottom margin is 48
        // converted to pixels while it is visible and 24 otherwise, so the last rows are not
        // hidden behind it.
        binding.reportButton.setVisible(this.canCreateReport())
        (binding.assignmentDetailList.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin =
                if (binding.reportButton.visibility == View.VISIBLE) 48.toPx() else 24.toPx()
            binding.assignmentDetailList.layoutParams = this
        }
    }

    /**
     * Appends an on-site contacts section to the given adapter and adds nothing when the
     * assignment has no contacts.
     */
    fun showContactsOnSite(assignmentDetailAdapter: GroupieAdapter) {
        if (assignment.contacts.isNullOrEmpty()) return

        val contacts = assignment.contacts!!

        val infSection = Section().apply {
            this.setHeader(
                AssignmentHeaderItem(getString(R.string.label_contacts_on_site))
            )
            this.add(SeparatorItem(fullWidth = true))

            val contactIcon =
                ContextCompat.getDrawable(this@AssignmentActivity, R.drawable.ic_profile)?.apply {
                    DrawableCompat.setTintMode(this, PorterDuff.Mode.SRC_IN)
                    DrawableCompat.setTint(
                        this,
                        this@AssignmentActivity.getColor(R.color.secondaryTintColor)
                    )
                }

            // Each contact gets one row with a profile icon. Its dial button is enabled, and acts,
            // only when that contact has a non-blank phone.
            contacts.forEach { contact ->
                this.add(
                    AssignmentBaseItem(
                        getString(R.string.label_contacts_on_site),
                        contact.formattedName,
                        roundedIcon = contactIcon,
                        buttonIcon = ContextCompat.getDrawable(
                            this@AssignmentActivity,
                            R.drawable.ic_phone
                        ),
                        buttonEnable = contact.phone.isNotNullOrBlank(),
                        listener = {
                            if (contact.phone.isNotNullOrBlank()) {
                                val intent = Intent(Intent.ACTION_DIAL).apply {
                                    data = Uri.parse("tel:${contact.phone}")
                                }
                                startActivity(intent)
                            }
                        }
                    )
                )
            }

            // Operators get a notify action while the status is SCHEDULED, ACCEPTED or DELAYED and
            // the assignment has a contact phone.
            if (this@AssignmentActivity.assignment.myRole == Role.OPERATOR) {
                val assignmentAllowNotify =
                    listOf(
                        AssignmentStatus.SCHEDULED,
                        AssignmentStatus.ACCEPTED,
                        AssignmentStatus.DELAYED
                    ).contains(
                        this@AssignmentActivity.assignment.status
                    )

                if (assignmentAllowNotify && this@AssignmentActivity.assignment.contactPhone.isNotNullOrBlank())
                    this.add(
                        AssignmentNotifyItem { view ->
                            "Notify pressed".log(TAG)
                            // Notifying sets INCOMING locally and disables the pressed view so it
                            // cannot be sent twice. It then syncs and rebuilds the list on
                            // success, and that rebuild drops the item because INCOMING no longer
                            // allows it.
                            this@AssignmentActivity.assignment.status = AssignmentStatus.INCOMING
                            view.isEnabled = false
                            syncService.updateAssignment(
                                this@AssignmentActivity,
                                this@AssignmentActivity.assignment,
                                null,
                                null,
                                { _, _ -> setupAssignmentDetail() },
                                null
                            )
                        }
                    )
            }

            this.add(SeparatorItem(fullWidth = true))

            // The section adds itself to the adapter from inside its own apply block, after all
            // its rows are in place.
            assignmentDetailAdapter.add(this)
        }
    }
}
