/*
 * Shows one campaign's assignments for a single day as a grouped, searchable list, and lets the
 * user change the campaign's status. The campaign and the day come from the launching intent;
 * loadAssignments filters, splits and sorts the campaign's assignments into header sections for
 * the list adapter. Search text, pull-to-refresh and local broadcasts each lead back to a rebuild:
 * the search text through the observed searchFilter, the other two through fetchCampaign, which
 * reloads the campaign off the main thread first. The broadcast receiver is registered only
 * between onResume and onPause.
 */
package com.calmeno.mj_fleet.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.adapters.AssignmentsListAdapter
import com.calmeno.mj_fleet.databinding.ActivityCampaignAssignmentsListBinding
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.AssignmentStatus
import com.calmeno.mj_fleet.model.entities.Campaign
import com.calmeno.mj_fleet.model.entities.CampaignStatus
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.assignments.AssignmentItem
import com.calmeno.mj_fleet.utils.isNotNullOrEmpty
import com.calmeno.mj_fleet.utils.isSameDay
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.setVisible
import com.calmeno.mj_fleet.utils.toPx
import com.xwray.groupie.Section
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Binds the layout through BaseActivity, whose setup hooks (setupBinding, setupView,
 * setupObservers) are overridden below to read the intent, build the toolbar and start the first
 * list load.
 */
class CampaignAssignmentsListActivity :
    BaseActivity<ActivityCampaignAssignmentsListBinding>(R.layout.activity_campaign_assignments_list) {
    companion object {
        /**
         * Tag passed to log calls in this class.
         */
        val TAG: String by lazy { "CampaignAssignmentsListActivity" }
    }

    // Variables
    lateinit var campaign: Campaign
    /**
     * Day whose assignments are listed; read from the "date" intent extra and compared with each
     * assignment's minStartedAt.
     */
    private lateinit var date: Date
    /**
     * Null means assignments are not filtered by status; otherwise only assignments with exactly
     * this status are kept.
     */
    private var statusFilter: AssignmentStatus? = null
    /**
     * Current lowercased search text, posted by the search view; starts as an empty string.
     */
    private val searchFilter = MutableLiveData("")
    /**
     * Last search text that triggered a rebuild; starts equal to searchFilter's initial value.
     */
    private var previousSearchFilter: String = ""
    /**
     * Created on first use with the device locale and handed to both the adapter and every
     * AssignmentItem.
     */
    private val geoCoder: Geocoder by lazy { Geocoder(this, Locale.getDefault()) }
    private val assignmentsListAdapter by lazy { AssignmentsListAdapter(geoCoder) }

    // Broadcast receiver
    private val broadcastReceiver = object : BroadcastReceiver() {
        // Any broadcast matching the filter registered in onResume reloads the campaign.
        override fun onReceive(context: Context?, intent: Intent?) {
            log("Broadcast receiver received", TAG)
            fetchCampaign()
        }
    }

    /**
     * Shows the spinner and clears the pull-to-refresh indicator before starting a background
     * reload, so only one progress indicator is shown.
     */
    private fun fetchCampaign() {
        showProgress()
        binding.swRefreshLayout.isRefreshing = false
        lifecycleScope.launch(Dispatchers.IO) {
            // Whole day of the campaign's lowest start date
            val calendar = Calendar.getInstance()
            // Bounds run from 00:00:00 to 23:59:59 of the campaign's lowestStartedAt day;
            // milliseconds keep the source value. For a start of 14:30 on some day, the query
            // covers that whole calendar day.
            calendar.time = campaign.lowestStartedAt
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            val from = calendar.time
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            calendar.set(Calendar.SECOND, 59)
            val to = calendar.time

            // Returns every campaign in the range; only the one with the same id replaces the
            // current campaign. If none matches, the old campaign stays.
            val campaigns = mViewModel.fetchCampaignsByDate(from, to, lifecycleScope)
            campaigns.forEach {
                if (it.id == campaign.id) {
                    campaign = it
                }
            }

            // The list and views may only be touched on the main thread, so the rebuild is posted
            // back there after the IO work.
            runOnUiThread {
                loadAssignments()
                hideProgress()
            }
        }
    }

    /**
     * Rebuilds the whole list from campaign.assignments, using searchFilter, statusFilter and
     * date. The adapter is cleared first, so calling it repeatedly never duplicates rows.
     */
    private fun loadAssignments() {

        assignmentsListAdapter.clear()

        // First create section
        val sections = mutableListOf<Section>()

        val doneItems = mutableListOf<AssignmentItem>()
        val todayItems = mutableListOf<AssignmentItem>()
        val todoItems = mutableListOf<AssignmentItem>()

        val doneAssignments = mutableListOf<Assignment>()
        val todayAssignments = mutableListOf<Assignment>()
        val todoAssignments = mutableListOf<Assignment>()

        // Create assignments sections
        if (campaign.assignments.isNotNullOrEmpty()) {
            campaign.assignments?.let { assignments ->

                // Filter
                val filteredAssignments = assignments.filter { assignment ->
                    (searchFilter.value == null || listOf(
                        assignment.customer?.title, assignment.type?.toString(),
                        assignment.reference, assignment.marker?.reference
                    )
                        .any { text ->
                            text?.lowercase(Locale.getDefault())
                                ?.contains(searchFilter.value.toString()) == true
                        })
                            && (statusFilter == null || assignment.status == statusFilter)
                }

                // Split
                filteredAssignments.forEach { assignment ->
                    if (isSameDay(assignment.minStartedAt, date)) {
                        when (assignment.status) {
                            AssignmentStatus.FINISHED, AssignmentStatus.TO_CHECK -> {
                                doneAssignments.add(assignment)
                            }

                            AssignmentStatus.IN_PROGRESS -> {
                                todoAssignments.add(assignment)
                            }

                            else -> {
                                todayAssignments.add(assignment)
                            }
                        }
                    }
                }
            }
        }

        // Sort
        val sortedDoneAssignments = doneAssignments.sortedBy { it.minStartedAt }
        // Each group is ordered by minStartedAt, earliest first, before items are built.
        val sortedTodayAssignments = todayAssignments.sortedBy { it.minStartedAt }
        val sortedTodoAssignments = todoAssignments.sortedBy { it.minStartedAt }

        // Create items
        sortedDoneAssignments.forEach { assignment ->
            doneItems.add(
                    AssignmentItem(
                        activity = this,
                        assignment = assignment,
                        geoCoder = geoCoder,
                        fromCampaign = true
                    )
            )
        }
        sortedTodoAssignments.forEach { assignment ->
            todoItems.add(AssignmentItem(
                activity = this,
                assignment = assignment,
                geoCoder = geoCoder,
                fromCampaign = true
            ))
        }
        // Dated items also receive the full sorted dated list, so each item can see the other
        // assignments in its group.
        sortedTodayAssignments.forEach { assignment ->
            todayItems.add(AssignmentItem(
                activity = this,
                assignment = assignment,
                sortedTodayAssignments = sortedTodayAssignments,
                geoCoder = geoCoder,
                fromCampaign = true
            ))
        }

        // Sections are added in a fixed order: in-progress, then the dated section, then done.
        // Empty groups get no header.
        if (doneItems.isNotEmpty() || todayItems.isNotEmpty() || todoItems.isNotEmpty()) {
            setVisible(binding.emptyListView, false)
            // Todo section
            if (todoItems.isNotEmpty()) {
                // Each header shows the group's title and its item count; for example, three
                // in-progress assignments give a count of 3.
                val todoHeader = GroupHeaderItem(getString(R.string.todos_assignments), todoItems.size)
                val todoSection = Section(todoHeader)
                todoSection.addAll(todoItems)
                sections.add(todoSection)
            }

            // Today section
            if (todayItems.isNotEmpty()) {
                // Header title is a string template filled with the selected day written out in
                // the device locale, such as a weekday, day number, month name and year.
                val todayHeaderTitle = getString(
                    R.string.template_todays_assignments,
                    SimpleDateFormat("EEEE d MMMM yyyy", Locale.getDefault()).format(date)
                )
                val todayHeader = GroupHeaderItem(todayHeaderTitle, todayItems.size)
                val todaySection = Section(todayHeader)
                todaySection.addAll(todayItems)
                sections.add(todaySection)
            }

            // Done section
            if (doneItems.isNotEmpty()) {
                val doneHeader = GroupHeaderItem(getString(R.string.title_assignments_done), doneItems.size)
                val doneSection = Section(doneHeader)
                doneSection.addAll(doneItems)
                sections.add(doneSection)
            }
        } else {
            // With nothing to show, the message is chosen by whether any filter is active. The
            // empty sections list is still passed to the adapter below.
            showEmptyView()
        }

        // Add sections to list adapter
        assignmentsListAdapter.addAll(sections)
    }

    /**
     * Sets up a vertical list with stable ids and a 16 dp margin between items (converted with
     * toPx).
     */
    private fun setupAssignmentsList() {
        log("Setup assignments list", TAG)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.assignmentsList.layoutManager = layoutManager

        assignmentsListAdapter.setHasStableIds(true)
        binding.assignmentsList.adapter = assignmentsListAdapter
        binding.assignmentsList.addItemDecoration(MarginItemDecoration(16.toPx()))

        // Callback
        assignmentsListAdapter.setOnItemClickListener { item, _ ->
            if (item is AssignmentItem) {
                // Tries to fetch a fresh copy of the tapped assignment first. On success it opens
                // the fetched copy; on failure it still opens the assignment already held by the
                // item.
                item.assignment?.let { assignment ->
                    mViewModel.getAssignment(
                        assignment.id, true,
                        { _, fetchedAssignment ->
                            appNavigator.goToAssignment(this, fetchedAssignment)
                        },
                        { _, _ ->
                            appNavigator.goToAssignment(this, assignment)
                        }
                    )
                }
            }
        }
    }

    /**
     * Configures the up button, the search view's hint and colors, the search listeners and the
     * list/map switch.
     */
    private fun setupToolbar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""

        // Searchview
        with(binding.searchView) {
            queryHint = getString(R.string.search_hint)

            // Change search view colors
            findViewById<EditText>(R.id.search_src_text)
                ?.setHintTextColor(resources.getColor(R.color.hintTextColor, null))
            findViewById<View>(R.id.search_edit_frame)
                ?.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_search_view, null)

            // One object implements both the framework and AppCompat listener interfaces. Every
            // keystroke and each submit posts lowercased text; the observer in setupObservers then
            // decides whether to rebuild.
            setOnQueryTextListener(object : SearchView.OnQueryTextListener,
                androidx.appcompat.widget.SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    searchFilter.postValue(query?.lowercase(Locale.getDefault()))
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    searchFilter.postValue(newText?.lowercase(Locale.getDefault()))
                    return true
                }
            })
            // The list/map switch is hidden while the search field is open and shown again on
            // close; returning false lets the search view close normally.
            setOnSearchClickListener {
                setVisible(binding.switchButton, false)
            }
            setOnCloseListener {
                setVisible(binding.switchButton, true)
                false
            }
        }

        // Keeps the list option selected, since this screen is the list view.
        with(binding.switchButton) {
            check(R.id.switch_list)
        }

        // Callback
        binding.switchMap.setOnClickListener {
            // The map option opens the campaign's map screen rather than toggling views here.
            appNavigator.goToCampaignMap(this@CampaignAssignmentsListActivity, campaign)
        }
    }

    /**
     * Clears the adapter and shows the empty view; its texts depend on whether a status filter or
     * non-blank search text is active.
     */
    private fun showEmptyView() {
        assignmentsListAdapter.clear()

        if (statusFilter != null || !searchFilter.value.isNullOrBlank()) {
            binding.titleEmptyListView.setText(R.string.title_empty_list_view_filtered)
            binding.subtitleEmptyListView.setText(R.string.subtitle_empty_list_view_filtered)
        } else {
            binding.titleEmptyListView.setText(R.string.title_empty_list_view_no_filter)
            binding.subtitleEmptyListView.setText(R.string.subtitle_empty_list_view_no_filter)
        }

        setVisible(binding.emptyListView, true)
    }

    // Campaign status
    private fun showCampaignStatusSelector() {
        // Offers only CREATED, IN_PROGRESS and FINISHED, in the order of CampaignStatus.entries.
        // Each item carries the status ordinal and its display string.
        val statusItems = arrayListOf<SingleChoiceListDialogFragment.SingleChoiceItem>()
        val statuses = CampaignStatus.entries
            .filter {
                it == CampaignStatus.CREATED
                        || it == CampaignStatus.IN_PROGRESS
                        || it == CampaignStatus.FINISHED
            }

        statuses.forEach { status ->
            val index = status.ordinal
            val title = getString(status.stringRes)
            statusItems.add(SingleChoiceListDialogFragment.SingleChoiceItem(index, title))
        }

        SingleChoiceListDialogFragment.newInstance(
            title = getString(com.mj_fleet.positif.R.string.title_status),
            items = statusItems,
            listener = object :
                SingleChoiceListDialogFragment.OnItemSelectionListener {
                // The selected index is looked up in the filtered statuses list; getOrNull ignores
                // an index outside it.
                override fun onItemSelected(index: Int) {
                    statuses.getOrNull(index)?.let { status ->
                        // Only update if it is different
                        if (status != campaign.status) {
                            // The status is changed on the in-memory campaign and then handed to
                            // the sync service; choosing the current status does nothing.
                            campaign.status = status
                            syncService.updateCampaign(campaign)
                        }
                    }
                }
            }
        ).show(supportFragmentManager, "assignment_status_dialog")
    }

    /* Overrides */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list and adapter are attached once here; later loads only replace the adapter's
        // sections.
        setupAssignmentsList()

        // Analytics
        trackingService.logScreen(this, "Campaign")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_campaign_assignments_list, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only the status entry is handled here; every item, including home, is still passed to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_status -> {
                showCampaignStatusSelector()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Unregistering here pairs with the registration in onResume, so broadcasts are received only
     * while the screen is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        // Unregister receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
            broadcastReceiver
        )
    }

    override fun onResume() {
        super.onResume()
        with(binding) {
            // The switch is reset to the list option on every return to this screen.
            switchButton.check(R.id.switch_list)
        }

        // Register broadcast receiver
        val intentFilter = IntentFilter("assignment_intent_filter_action")
        LocalBroadcastManager.getInstance(this).registerReceiver(
            broadcastReceiver, intentFilter
        )
    }

    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    /**
     * Reads the required "campaign" and "date" extras, using the typed getter from API 33 on and a
     * cast before that. A missing or wrongly typed extra makes !! throw, ending startup.
     */
    override fun setupBinding() {
        super.setupBinding()

        campaign = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getSerializableExtra("campaign", Campaign::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getSerializableExtra("campaign") as? Campaign
        }!!
        date = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("date", Date::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("date") as? Date
        }!!
        binding.setCampaign(campaign)
        // Pull-to-refresh reloads the campaign from the view model before rebuilding.
        binding.swRefreshLayout.setOnRefreshListener { fetchCampaign() }
    }

    override fun setupView() {
        super.setupView()
        setupToolbar()
    }

    /**
     * Builds the list once from the intent's campaign, then rebuilds whenever the search text
     * changes.
     */
    override fun setupObservers() {
        super.setupObservers()
        loadAssignments()

        // Search filter
        searchFilter.observe(this) { value ->
            if (value != previousSearchFilter) {
                log("Search filter updated: $value", TAG)
                previousSearchFilter = value!!
                loadAssignments()
            }
        }
    }

    // Custom methods
    fun showProgress() {
        // Hides the list and the empty view while loading. hideProgress shows only the list again,
        // so the empty view reappears only if loadAssignments shows it.
        binding.progressIndicator.setIndeterminate(true)
        setVisible(binding.progressIndicator, true)
        setVisible(binding.assignmentsList, false)
        setVisible(binding.emptyListView, false)
    }

    fun hideProgress() {
        setVisible(binding.progressIndicator, false)
        setVisible(binding.assignmentsList, true)
    }
}
