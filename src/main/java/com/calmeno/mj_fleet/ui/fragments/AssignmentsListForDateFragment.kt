/*
 * Shows one day's assignments and campaigns, where the day is the current date shifted by the
 * "day_delta" argument. The flow starts when setupObservers either calls fetchAssignments or, if
 * the last fetch is under five minutes old, refreshes the stored list from the view model's cache.
 * fetchAssignments loads assignments and campaigns for the from–to window in parallel, then calls
 * loadAssignments. loadAssignments filters, sorts and groups the stored data into adapter
 * sections. The stored lists, the refreshing flag and the visible snapshots are shared by these
 * paths, by the broadcast receiver and by onActivityResult, and all are written on the main
 * thread.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.adapters.AssignmentsListAdapter
import com.calmeno.mj_fleet.databinding.FragmentAssignmentsListForDateBinding
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.AssignmentNotificationContent
import com.calmeno.mj_fleet.model.entities.AssignmentStatus
import com.calmeno.mj_fleet.model.entities.Assignments
import com.calmeno.mj_fleet.model.entities.Campaign
import com.calmeno.mj_fleet.model.entities.CampaignStatus
import com.calmeno.mj_fleet.model.entities.InterventionType
import com.calmeno.mj_fleet.model.entities.Role
import com.calmeno.mj_fleet.services.TrackingService
import com.calmeno.mj_fleet.ui.BaseActivity
import com.calmeno.mj_fleet.ui.MainActivity
import com.calmeno.mj_fleet.ui.MarginItemDecoration
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.NoticeItem
import com.calmeno.mj_fleet.ui.items.assignments.AssignmentItem
import com.calmeno.mj_fleet.ui.items.assignments.StartingAssignmentItem
import com.calmeno.mj_fleet.ui.items.campaigns.CampaignItem
import com.calmeno.mj_fleet.utils.*
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment that displays a list of assignments for a day
 * filtered by their marker/constraints compatibilities
 */

class AssignmentsListForDateFragment : BaseFragment<FragmentAssignmentsListForDateBinding>() {

  companion object {
    val TAG by lazy {
      AssignmentsListForDateFragment::class.java.simpleName
    }

    /**
     * Stores the offset under "day_delta", the key the dayDelta getter reads back; an instance
     * built without this argument makes requireArguments throw on first use of dayDelta.
     */
    fun newInstance(deltaDay: Int) = AssignmentsListForDateFragment().apply {
      arguments = bundleOf("day_delta" to deltaDay)
    }
  }

  /**
   * Resolved lazily from the activity's fragment manager, taking the last AssignmentsListFragment
   * found; it supplies the search filter and the map button, and throws if no such fragment is
   * attached.
   */
  val parent by lazy {
    requireActivity().supportFragmentManager.fragments.filterIsInstance<AssignmentsListFragment>().lastOrNull()
      ?: throw IllegalStateException("Parent fragment not found")
  }

  val mainActivity by lazy {
    requireActivity() as MainActivity
  }

  /**
   * Falls back to "FR" when there is no context or the lookup yields null.
   */
  private val countryISOCode by lazy {
    context?.getCountryISOCode() ?: "FR"
  }

  /**
   * Null when the fragment has no context on first access; the null value is still passed to the
   * adapter and to each AssignmentItem.
   */
  private val geoCoder by lazy {
    context?.let { Geocoder(it, Locale.getDefault()) }
  }

  /**
   * Current date and time shifted by dayDelta days, fixed on first access, so a fragment left open
   * past midnight keeps its original day; with dayDelta = -1 at 10:30 it is yesterday at 10:30.
   */
  private val today by lazy {
    val todayD = Date()
    val dateCalendarD = Calendar.getInstance()
    dateCalendarD.time = todayD
    dateCalendarD.add(Calendar.DAY_OF_MONTH, dayDelta)
    dateCalendarD.time
  }

  private val assignmentsListAdapter by lazy {
    AssignmentsListAdapter(geoCoder)
  }

  /**
   * Last search text seen by the search observer, so loadAssignments only runs when the text
   * actually changes.
   */
  private var previousSearchFilter: String = ""

  /**
   * Time of the latest fetchAssignments call in milliseconds; it is set even when the fetch
   * returns early, and setupObservers uses it for its five-minute throttle.
   */
  private var lastFetch = 0L

  /**
   * True while a fetch is in flight; it blocks a second fetch until the joining coroutine resets
   * it on the main thread.
   */
  var refreshing = false

  private var loading = false

  /**
   * Unfiltered assignments returned by the last fetch; loadAssignments filters a copy of them, and
   * the map button and the starting assignment lookup use the full list.
   */
  private val assignmentsForDate = mutableListOf<Assignment>()

  private val campaigns = mutableListOf<Campaign>()

  /**
   * Null means every status is shown; otherwise only assignments with this exact status pass
   * loadAssignments.
   */
  private var statusFilter: AssignmentStatus? = null
  private var previousStatusFilter: AssignmentStatus? = null

  /**
   * Starting item currently shown, compared by assignment id in the change check and cleared by
   * showEmptyView.
   */
  private var mStartingAssignmentItem: StartingAssignmentItem? = null

  private val shouldShowNotice by lazy {
    false
  }

  /**
   * Because shouldShowNotice is false, this is always null, and the later notice branches add
   * nothing to the adapter.
   */
  private val noticeItem = if (shouldShowNotice)
    NoticeItem(R.drawable.headline_covid19)
  else
    null

  /**
   * Receives local broadcasts sent with the action registered in onAttach. If the payload's id
   * matches an assignment already held by the view model, that assignment is passed to
   * assignmentNotified. A refetch is requested in every case, and fetchAssignments ignores it when
   * the fragment is hidden or already refreshing.
   */
  private val broadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      log("Broadcast receiver received", TAG)
      @Suppress("DEPRECATION")
      val content = intent?.let {
        // From Tiramisu on, the typed overload is used; older versions use the untyped call with a
        // safe cast, which yields null on a wrong type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          it.getSerializableExtra("new_assignment", AssignmentNotificationContent::class.java)
        }
        else
          it.getSerializableExtra("new_assignment") as? AssignmentNotificationContent
      }
      content?.let { newAssignment ->
        mViewModel.assignments.value?.find {
          it.id == newAssignment.id
        }?.let {
          mViewModel.assignmentNotified(it)
        }
      }
      fetchAssignments()
    }
  }

  /**
   * Snapshots of what the last loadAssignments run displayed, used by the next run to log what
   * changed.
   */
  private var visibleAssignments = listOf<Assignment>()

  private var visibleCampaigns = listOf<Campaign>()

  /**
   * Reloads both lists from the view model for the from–to window and redraws once both have
   * finished.
   */
  private fun fetchAssignments() {
    lastFetch = System.currentTimeMillis()
    log("refreshAssignments refreshing=$refreshing", TAG)

    // lastFetch is already updated at this point, so a hidden fragment still counts as recently
    // fetched for the five-minute throttle.
    if (!isVisible) return
    if (refreshing) return

    // Start loading assignments
    refreshing = true
    // The pull-to-refresh spinner is stopped at once because showProgress displays its own
    // indicator.
    binding.swRefreshLayout.isRefreshing = false
    showProgress()

    // Clearing happens on the main thread before the jobs start, so the results of the two jobs
    // are appended to empty lists.
    assignmentsForDate.clear()
    campaigns.clear()

    val fetchAssignmentsByDateSyncJob = lifecycleScope.launch(Dispatchers.IO) {
      val fetchedAssignments = mViewModel.fetchAssignmentsByDateSync(from, to, lifecycleScope)
      withContext(Dispatchers.Main) {
        assignmentsForDate.addAll(fetchedAssignments)
      }
    }

    val fetchCampaignsByDateJob = lifecycleScope.launch(Dispatchers.IO) {
      val fetchedCampaigns = mViewModel.fetchCampaignsByDate(from, to, lifecycleScope)
      withContext(Dispatchers.Main) {
        campaigns.addAll(fetchedCampaigns)
      }
    }

    // A third coroutine joins both jobs, so loadAssignments sees both lists complete; the list is
    // drawn only after the assignments and the campaigns have arrived.
    lifecycleScope.launch(Dispatchers.IO) {
      // Wait for both fetches before displaying the list
      fetchAssignmentsByDateSyncJob.join()
      fetchCampaignsByDateJob.join()
      withContext(Dispatchers.Main) {
        refreshing = false
        hideProgress()
        loadAssignments()
      }
    }
  }

  /**
   * Builds a one-second flash of the date overlay: a 600 ms fade in, then a 400 ms fade out that
   * starts at 600 ms. The listener shows the view when the set starts and hides it when the set
   * ends.
   */
  private fun getDateAnimation(): AnimationSet {
    val fadeInAnimation = AlphaAnimation(0f, 1f).apply {
      interpolator = DecelerateInterpolator()
      duration = 600L
    }

    val fadeOutAnimation = AlphaAnimation(1f, 0f).apply {
      interpolator = AccelerateInterpolator()
      startOffset = 600L
      duration = 400L
    }

    // Passing false lets each child keep its own interpolator instead of sharing one.
    return AnimationSet(false).apply {
      addAnimation(fadeInAnimation)
      addAnimation(fadeOutAnimation)
      repeatMode = Animation.RESTART
      repeatCount = 0
      setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(p0: Animation?) {
          binding.dateAnimView.setVisible(true)
        }

        override fun onAnimationEnd(p0: Animation?) {
          binding.dateAnimView.setVisible(false)
        }

        override fun onAnimationRepeat(p0: Animation?) {
        }
      })
    }
  }

  /**
   * Set in onCreate to 00:00:00 and 23:59:59 of today's date, and used by both fetches.
   */
  lateinit var from: Date
  lateinit var to: Date

  /**
   * Read fresh from the arguments on every access: 0 means the current day, positive values are
   * future days and negative values are past days.
   */
  private val dayDelta: Int
    get() = requireArguments().getInt("day_delta")

  /**
   * Rebuilds the adapter from assignmentsForDate and campaigns. Assignments go through five steps
   * in order: the time-span filter, removal of campaign members, the search filter, the day and
   * status filter, and a sort. Campaigns are filtered by day and search, then sorted. The results
   * become sections, and the visible snapshots are updated at the end.
   */
  internal fun loadAssignments() {
    info("Start assignments loading... (${assignmentsForDate.size})", TAG)
    info("Filter set: ${statusFilter ?: "none"}", TAG)

    // With nothing fetched at all, the list is emptied and the empty view is shown without running
    // the filters.
    if (assignmentsForDate.isEmpty() && campaigns.isEmpty()) {
      warn("No assignments", TAG)
      assignmentsListAdapter.update(arrayListOf<Item<*>>())
      showEmptyView()
      loading = false
      return
    }
    log("${assignmentsForDate.size} stored assignments", TAG)
    log("${campaigns.size} stored campaigns", TAG)

    // When today is the real current date it keeps the real clock time; otherwise it is midnight
    // of the shifted day. For example, dayDelta = 2 gives midnight two days ahead, so checks such
    // as isEqualOrAfter treat the whole day as upcoming.
    val realCurrentDay = if (today.isSameDay(Date())) today else Calendar
      .getInstance()
      .apply {
        time = today
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
      }
      .time

    // Reset top assignments items
    val topRunningAssignments = arrayListOf<AssignmentItem>()
    val topAssignments = arrayListOf<AssignmentItem>()
    val topDoneAssignments = arrayListOf<AssignmentItem>()

    // Drops an assignment only when the activity's time-span filter is set and one of its marker's
    // constraint spans shares a day with that filter and has its start or its end inside
    // [filter.from, filter.to]. For example, filter Monday 8–12 and constraint Monday 10–14 gives
    // a start of 10 inside the range, so the assignment is removed. A constraint of 7–13 has
    // neither end inside, so it stays.
    val timeSpanAssignments = assignmentsForDate.filterNot { assignment ->
        val assignmentTimeSpan = assignment.marker?.operationalConstraints?.let { constraints ->
          constraints.flatMap { it.timeSpans }.firstOrNull { constraintTimeSpan ->
            mainActivity.assignmentFilter.timeSpan?.days?.any {
              constraintTimeSpan.days.contains(it) && (mainActivity.assignmentFilter.timeSpan?.let { timeSpan ->
                (constraintTimeSpan.from >= timeSpan.from && constraintTimeSpan.from <= timeSpan.to) ||
                  (constraintTimeSpan.to >= timeSpan.from && constraintTimeSpan.to <= timeSpan.to)
              } ?: false)
            } ?: false
          }
        }
        assignmentTimeSpan != null && mainActivity.assignmentFilter.timeSpan != null
      }

    // Assignments that belong to any fetched campaign are removed here, because they are reached
    // through that campaign's item instead.
    val filteredAssignmentsByCampaign = timeSpanAssignments.filterNot { assignment ->
      campaigns.any {
        it.hasAssignment(assignment.id)
      }
    }

    // Keeps an assignment when any of its customer title, type, reference or marker reference
    // contains the search text after lowercasing the field; a null search keeps everything.
    val filteredAssignmentsBySearchFilter = filteredAssignmentsByCampaign.filter {
      parent.searchFilter.value?.run {
          listOfNotNull(
            it.customer?.title,
            it.type?.toString(),
            it.reference,
            it.marker?.reference
          ).any { asset ->
            asset
              .lowercase(Locale.getDefault())
              .contains(this)
          }
        }
        ?: true
    }

    val filteredAssignmentsByStatusOrTime = filteredAssignmentsBySearchFilter.filter {
      val minStartAt = it.minStartedAt
      val maxStartAt = it.maxStartedAt
      val startedBefore = minStartAt != null && minStartAt.before(realCurrentDay)

      // Four alternative rules: it starts on this day; a schedule begins on this day; it started
      // before this day, its latest start is on or after this day and it is unfinished; or it is
      // INCOMING or IN_PROGRESS, unfinished and started before this day.
      val isDisplayableOnDay = minStartAt?.isSameDay(realCurrentDay) == true ||

        it.schedules?.firstOrNull { schedule ->
          schedule.from.isSameDay(realCurrentDay)
        } != null ||

        (maxStartAt != null && startedBefore &&
          (maxStartAt.after(realCurrentDay) || maxStartAt.isSameDay(realCurrentDay)) &&
          !it.isFinished()) ||

        // Assignments started earlier but not completed yet stay visible up to the current day
        (it.status in listOf(AssignmentStatus.INCOMING, AssignmentStatus.IN_PROGRESS) &&
          !it.isFinished() &&
          startedBefore &&
          realCurrentDay.isBeforeOrEqual(today))

      // STARTING_TIME assignments are never listed here; they are handled separately as the
      // starting item.
      isDisplayableOnDay && it.type != InterventionType.STARTING_TIME &&
        (statusFilter == null || it.status == statusFilter)
    }

    // Sorted by earliest start, then by id from highest to lowest when two starts are equal.
    val filteredAssignmentsSorted = filteredAssignmentsByStatusOrTime
      .sortedWith(
        compareBy<Assignment> { it.minStartedAt }
          .thenByDescending { it.id }
      )
      .toMutableList()
    val stats = "${filteredAssignmentsSorted.size} filtered assignments for ${SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(realCurrentDay)}"
    info(stats, TAG)

    // Keeps a campaign when this day equals its lowest or highest start day, or falls inside that
    // period.
    val displayableCampaigns = campaigns.filter { campaign ->
      campaign.run {
        realCurrentDay.isSameDay(lowestStartedAt) ||
          realCurrentDay.isSameDay(highestStartedAt) ||
          realCurrentDay.isInPeriod(lowestStartedAt, highestStartedAt)
      }
    }

    // For campaigns, only the reference is searched, and a null reference never matches a non-null
    // search.
    val filteredCampaignsBySearchFilter = displayableCampaigns.filter {
      parent.searchFilter.value?.run {
        it.reference
          ?.lowercase(Locale.getDefault())
          ?.contains(this) == true
      }
      ?: true
    }
    val filteredCampaignsByStatusOrTime = filteredCampaignsBySearchFilter
    val filteredCampaignsSorted = filteredCampaignsByStatusOrTime
      .sortedWith(
        compareBy<Campaign> { it.lowestStartedAt }
          .thenByDescending { it.id }
      )
    val filteredCampaignsSortedStats = "${filteredCampaignsSorted.size} filtered campaigns for ${SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(realCurrentDay)}"
    info(filteredCampaignsSortedStats, TAG)

    var startingAssignment: Assignment? = null
    val realToday = Date()
    // Only for the real current day or later, the first STARTING_TIME assignment, taken from the
    // unfiltered list, whose start plus 15 minutes is still after realCurrentDay. For example, at
    // 9:00 a start of 8:50 qualifies because 9:05 is later than 9:00, but a start of 8:40 does not
    // because 8:55 is earlier. An assignment with no start never qualifies.
    if (
      realCurrentDay.isSameDay(realToday) ||
      realCurrentDay.isEqualOrAfter(realToday)
    ) {
      // Create starting assignment item
      startingAssignment = assignmentsForDate
        .filter { it.type == InterventionType.STARTING_TIME }
        .firstOrNull { assignment ->
          assignment.minStartedAt?.let { return@firstOrNull realCurrentDay.time < it.time.plus(1000 * 60 * 15) }
          false
        }
    }

    // Compares the new results with the visible snapshots field by field; the outcome only chooses
    // which lines are logged, and the list below is rebuilt whichever branch runs.
    if (visibleAssignments.size == filteredAssignmentsSorted.size &&
      visibleCampaigns.size == filteredCampaignsSorted.size &&
      statusFilter == previousStatusFilter) {
      var identicalStatusOrStartedAt = true
      if (visibleAssignments.containsAll(filteredAssignmentsSorted) && visibleCampaigns.containsAll(filteredCampaignsSorted)) {
        visibleAssignments.forEach { visibleAssignment ->
          log("* ${visibleAssignment.id} -> ${visibleAssignment.status}", TAG)
          // Get new assignment
          val newAssignment = filteredAssignmentsSorted.find { it.id == visibleAssignment.id }
          // A null status counts as SCHEDULED on the old side, and a missing new assignment takes
          // the old status, so status alone does not flag a removed item.
          val visibleAssignmentStatus = visibleAssignment.status ?: AssignmentStatus.SCHEDULED
          val newAssignmentStatus = newAssignment?.status ?: visibleAssignmentStatus
          if (newAssignmentStatus != visibleAssignmentStatus) {
            log("Status changed from $visibleAssignmentStatus to $newAssignmentStatus [${visibleAssignment.id}]", TAG)
            identicalStatusOrStartedAt = false
          } else if (newAssignment?.minStartedAt != visibleAssignment.minStartedAt) {
            log("Starting time changed from ${visibleAssignment.minStartedAt} to ${newAssignment?.minStartedAt} [${visibleAssignment.id}]", TAG)
            identicalStatusOrStartedAt = false
          } else if (newAssignment?.network != visibleAssignment.network) {
            log("Network changed from ${visibleAssignment.network} to ${newAssignment?.network} [${visibleAssignment.id}]", TAG)
            identicalStatusOrStartedAt = false
          } else if (newAssignment?.gestamiId != visibleAssignment.gestamiId) {
            log("GESTAMI ID changed from ${visibleAssignment.gestamiId} to ${newAssignment?.gestamiId} [${visibleAssignment.id}]", TAG)
            identicalStatusOrStartedAt = false
          } else if (newAssignment?.address != visibleAssignment.address) {
            log("Address changed from ${visibleAssignment.address} to ${newAssignment?.address} [${visibleAssignment.id}]", TAG)
            identicalStatusOrStartedAt = false
          } else if (newAssignment?.marker?.id != visibleAssignment.marker?.id) {
            log("Marker changed from ${visibleAssignment.marker} to ${newAssignment?.marker} [${visibleAssignment.id}]", TAG)
            identicalStatusOrStartedAt = false
          } else if (newAssignment?.marker?.address != visibleAssignment.marker?.address) {
            log("Marker address changed from ${visibleAssignment.marker?.address} to ${newAssignment?.marker?.address} [${visibleAssignment.id}]", TAG)
            identicalStatusOrStartedAt = false
          } else if (newAssignment?.teammates?.size != visibleAssignment.teammates?.size) {
            log("Team changed from ${visibleAssignment.teammates} to ${newAssignment?.teammates} [${visibleAssignment.id}]", TAG)
            identicalStatusOrStartedAt = false
          }
        }

        visibleCampaigns.forEach { campaign ->
          log("* ${campaign.id} -> ${campaign.status}", TAG)
          // Get new campaign
          val newCampaign = filteredCampaignsSorted.find { it.id == campaign.id }
          // Campaigns are compared on status only, with null treated as SCHEDULED.
          val campaignStatus = campaign.status ?: CampaignStatus.SCHEDULED
          val newCampaignStatus = newCampaign?.status ?: campaignStatus
          if (newCampaignStatus != campaignStatus) {
            log("Status changed from $campaignStatus to $newCampaignStatus [${campaign.id}]", TAG)
            identicalStatusOrStartedAt = false
          }
        }
      } else {
        identicalStatusOrStartedAt = false
      }

      if (identicalStatusOrStartedAt) {
        if (startingAssignment == null ||
          startingAssignment.id == mStartingAssignmentItem?.assignment?.id
        ) {
          info("Assignments (${filteredAssignmentsSorted.size}) and campaigns (${filteredCampaignsSorted.size}) don't changed", TAG)
        }
      }
    } else if (visibleAssignments.size == filteredAssignmentsSorted.size &&
      visibleCampaigns.size == filteredCampaignsSorted.size) {
      if (statusFilter == previousStatusFilter) {
        log("Status filter changed from $previousStatusFilter to $statusFilter", TAG)
      }
    } else {
      if (visibleAssignments.size != filteredAssignmentsSorted.size) {
        log("Assignments count changed from ${visibleAssignments.size} to ${filteredAssignmentsSorted.size}", TAG)
      }
      if (visibleCampaigns.size != filteredCampaignsSorted.size) {
        log("Campaigns count changed from ${visibleCampaigns.size} to ${filteredCampaignsSorted.size}", TAG)
      }
    }
    val logStats = "Assignments list will be updated (${filteredAssignmentsSorted.size} assignments and ${filteredCampaignsSorted.size} campaigns)"
    info(logStats, TAG)

    var startingAssignmentItem: StartingAssignmentItem? = null

    // The starting item is shown when its start is at or after realCurrentDay, or when it starts
    // tomorrow and the real current day is being viewed.
    startingAssignment?.run {
      // Display starting assignment
      val isDisplayable = minStartedAt?.let {
        it.isEqualOrAfter(realCurrentDay)
      } ?: false

      // Display tomorrow's starting assignment on the current day
      val isDisplayableForTomorrow = minStartedAt?.let {
        val tomorrow = Calendar.getInstance().run {
          add(Calendar.DAY_OF_YEAR, 1)
          this.time
        }
        it.isSameDay(tomorrow)
      } ?: false

      if (isDisplayable || (isDisplayableForTomorrow && realCurrentDay.isSameDay(Date()))) {
        log("Starting assignment: $startingAssignment", TAG)
        startingAssignmentItem = StartingAssignmentItem(this)
      } else {
        // The hour of the shown day is only logged when the starting assignment is not displayed.
        val currentHour = SimpleDateFormat("H", Locale.getDefault())
          .format(today)
          .toInt()
        log("Current hour: $currentHour", TAG)
      }
    }

    // Check if there are enough assignments to display
    if (filteredAssignmentsSorted.isEmpty() &&
      filteredCampaignsSorted.isEmpty() &&
      startingAssignmentItem == null) {
      // Nothing passed the filters, so the empty view is shown and the method returns before the
      // adapter is rebuilt.
      log("No assignment or campaign to display", TAG)

      showEmptyView()

      loading = false
      // Only the assignment snapshot is refreshed on this path; visibleCampaigns keeps its
      // previous value.
      visibleAssignments = filteredAssignmentsSorted.toList()
      return
    }

    log("Creating assignment items", TAG)

    mStartingAssignmentItem = startingAssignmentItem

    // Create the new list of assignment items
    val assignmentItems = filteredAssignmentsSorted.map {
      // Each item receives the full stored list and whether the sync service is currently
      // refreshing that assignment.
      AssignmentItem(
        activity as BaseActivity<*>,
        it,
        geoCoder,
        assignmentsForDate,
        mainActivity.syncService.isAssignmentRefreshing(it.id)
      )
    }

    // Sort assignments by state
    assignmentItems.forEach { assignmentItem ->
      when {
        // The finished check comes first, so a finished assignment goes to the done group even if
        // its status is IN_PROGRESS.
        assignmentItem.assignment.isFinished() -> {
          topDoneAssignments.add(assignmentItem)
        }
        assignmentItem.assignment.status == AssignmentStatus.IN_PROGRESS -> {
          topRunningAssignments.add(assignmentItem)
        }
        else -> topAssignments.add(assignmentItem)
      }
    }

    val campaignItems = filteredCampaignsSorted.map {
      CampaignItem(activity, it)
    }

    // Section order on screen: the starting item, then campaigns, running, pending and done
    // assignments; each group header shows its item count.
    val sections = arrayListOf<Section>()

    startingAssignmentItem?.run {
      sections += Section().apply {
        add(this@run)
      }
    }

    // Add campaigns to the lists
    if (campaignItems.isNotNullOrEmpty()) {
      // The current day uses a fixed title, and other days use a template filled with the full
      // formatted date.
      val todaysCampaignsTitle = if (dayDelta == 0)
        getString(R.string.todays_campaigns)
      else
        getString(R.string.template_todays_campaigns, SimpleDateFormat("EEEE d MMMM yyyy", Locale.getDefault()).format(realCurrentDay))
      sections += Section(GroupHeaderItem(todaysCampaignsTitle, campaignItems.size)).apply {
        addAll(campaignItems)
      }
    }

    // Add assignments to the list
    if (topRunningAssignments.isNotEmpty()) {
      // Add running assignments
      sections += Section(GroupHeaderItem(getString(R.string.todos_assignments), topRunningAssignments.size)).apply {
        addAll(topRunningAssignments)
      }
    }

    if (topAssignments.isNotEmpty()) {
      // Add pending assignments
      val todaysAssignmentsTitle = if (dayDelta == 0)
        getString(R.string.todays_assignments)
      else
        getString(R.string.template_todays_assignments, SimpleDateFormat("EEEE d MMMM yyyy", Locale.getDefault()).format(realCurrentDay))
      sections += Section(GroupHeaderItem(todaysAssignmentsTitle, topAssignments.size)).apply {
        addAll(topAssignments)
      }
    }

    if (topDoneAssignments.isNotEmpty()) {
      // Add finished assignments
      sections += Section(GroupHeaderItem(getString(R.string.title_assignments_done), topDoneAssignments.size)).apply {
        addAll(topDoneAssignments)
      }
    }

    log("Updating assignment's adapter", TAG)
    // The adapter is cleared and refilled with the notice, if any, followed by the sections.
    assignmentsListAdapter.clear()
    noticeItem
      ?.let { assignmentsListAdapter.add(it) }
    assignmentsListAdapter.addAll(sections)

    log("Visible assignments: ${filteredAssignmentsSorted.size}", TAG)
    log("Visible campaigns: ${filteredCampaignsSorted.size}", TAG)

    // Check if there are enough assignments and campaigns to display
    if (filteredAssignmentsSorted.isEmpty() && filteredCampaignsSorted.isEmpty() && startingAssignment == null) {
      // Display list empty view
      showEmptyView()
    }
    else {
      // Display list of assignments
      binding.emptyListView.setVisible(false)
      binding.assignmentsList.setVisible(true)
    }

    // Snapshots are taken after display so the next run compares against what is actually on
    // screen.
    visibleAssignments = filteredAssignmentsSorted.toList()
    visibleCampaigns = filteredCampaignsSorted.toList()

    loading = false
  }

  /**
   * Uses a vertical linear list with an 8 dp margin between items, and sends every click to
   * onListItemClick.
   */
  private fun setupAssignmentsList() {
    log("Setup assignments list", TAG)

    val listLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    binding.assignmentsList.apply {
      layoutManager = listLayoutManager
      adapter = assignmentsListAdapter

      addItemDecoration(MarginItemDecoration(8.toPx()))
    }

    assignmentsListAdapter.setOnItemClickListener { item, view -> onListItemClick(item, view) }
    log("Assignments adapter created", TAG)
  }

  override fun bind(inflater: LayoutInflater, container: ViewGroup?): FragmentAssignmentsListForDateBinding {
    return FragmentAssignmentsListForDateBinding.inflate(inflater, container, false)
  }

  /**
   * Shows the day number and the capitalised month of today; a pull-to-refresh gesture triggers a
   * full fetch.
   */
  override fun setupView() {
    setupToolbar()
    binding.dateDayText.text = SimpleDateFormat("d", Locale.getDefault()).format(today)
    binding.dateMonthText.text = SimpleDateFormat("MMMM", Locale.getDefault()).format(today).capitalized
    binding.swRefreshLayout.setOnRefreshListener { fetchAssignments() }
  }

  private fun setupToolbar() {
    log("Setup toolbar", TAG)
  }

  /**
   * Clears the starting item and the list, and writes the date, recomputed from the clock plus
   * dayDelta, into dateView.
   */
  private fun showEmptyView() {
    // Reset starting assignment view
    mStartingAssignmentItem = null

    val todayD = Date()
    val dateCalendarD = Calendar.getInstance()
    dateCalendarD.time = todayD
    dateCalendarD.add(Calendar.DAY_OF_MONTH, dayDelta)

    val currentDay = dateCalendarD.time

    binding.dateView.text = SimpleDateFormat("EEEE d MMMM yyyy", Locale.getDefault()).format(currentDay)

    // Reset list
    assignmentsListAdapter.clear()
    noticeItem
      ?.let { assignmentsListAdapter.add(it) }
      ?.also { binding.illustration.visibility = View.INVISIBLE }

    // The no-filter messages appear only when there is no status filter and the search text is
    // null or blank; every other case uses the filtered messages.
    if (statusFilter == null) {
      if (parent.searchFilter.value.isNullOrBlank()) {
        binding.titleEmptyListView.setText(R.string.title_empty_list_view_no_filter)
        binding.subtitleEmptyListView.setText(R.string.subtitle_empty_list_view_no_filter)
      }
      else {
        binding.titleEmptyListView.setText(R.string.title_empty_list_view_filtered)
        binding.subtitleEmptyListView.setText(R.string.subtitle_empty_list_view_filtered)
      }
    }
    else {
        binding.titleEmptyListView.setText(R.string.title_empty_list_view_filtered)
        binding.subtitleEmptyListView.setText(R.string.subtitle_empty_list_view_filtered)
    }
    binding.emptyListView.setVisible(true)
  }

  /**
   * Writes the full date, day number and month for the given day, or null texts when it is null,
   * then plays the date flash.
   */
  @SuppressLint("DefaultLocale")
  private fun viewDay(day: Date?) {
    log("View day: ${day?.let { SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(it) }}", TAG)
    binding.dateView.text = day?.let { SimpleDateFormat("EEEE d MMMM yyyy", Locale.getDefault()).format(it) }
    binding.dateDayText.text = day?.let { SimpleDateFormat("d", Locale.getDefault()).format(it) }
    binding.dateMonthText.text = day?.let { SimpleDateFormat("MMMM", Locale.getDefault()).format(it).capitalized }
    binding.dateAnimView.startAnimation(getDateAnimation())
  }

  /**
   * Removes only the observers on currentDay that are tied to the view lifecycle.
   */
  override fun removeObservers() {
    mViewModel.currentDay.removeObservers(viewLifecycleOwner)
  }

  /**
   * The sync observer is bound to the fragment lifecycle and reloads on every emission. The search
   * observer is bound to the view lifecycle and reloads only for a visible fragment whose text
   * changed. The data is then refreshed, and the date flash plays.
   */
  override fun setupObservers() {
    mainActivity.syncService.syncing.observe(
      this
    ) {
      loadAssignments()
    }

    parent.searchFilter.observe(
      viewLifecycleOwner
    ) { searchFilter ->
      if (isVisible) {
        if (searchFilter != previousSearchFilter) {
          log("Search filter updated: $searchFilter", TAG)
          previousSearchFilter = searchFilter!!
          loadAssignments()
        }
      }
    }

    // Within five minutes of the last fetch, no network call is made. Instead, each stored
    // assignment is refreshed from the view model's copy, and the list is redrawn.
    val fiveMinutes = TimeUnit.MINUTES.toMillis(5)
    if (System.currentTimeMillis() - lastFetch < fiveMinutes) {
      log("refreshAssignments too soon", TAG)
      if (!refreshing) {
        lifecycleScope.launch(Dispatchers.IO) {
          for (edited in assignmentsForDate) {
            val cached = mViewModel.getAssignmentById(edited.id)
            // A cached report replaces the stored one only when it exists, is not pending save,
            // and the stored assignment can still be edited; the pending-save flag is copied
            // whenever a cached copy exists.
            if (cached?.report != null && !cached.toSave && edited.getCanBeEdited()) {
              edited.report = cached.report
            }

            cached?.toSave?.run { edited.toSave = this }
          }

          // The redraw runs on the main thread because it touches views and the shared lists.
          lifecycleScope.launch(Dispatchers.Main) {
            hideProgress()
            loadAssignments()
          }
        }
      }

    } else {
      fetchAssignments()
    }
    viewDay(today)
  }

  /**
   * Does nothing when the fragment is not added. Otherwise it shows the list and re-enables the
   * parent's map button, which showProgress disabled.
   */
  fun hideProgress() {
    if (!isAdded) return
    binding.progressIndicator.setVisible(false)
    binding.assignmentsList.setVisible(true)
    parent.binding.showMapButton.isEnabled = true
    parent.binding.showMapButton.setOnClickListener { onMapButtonClicked() }
  }

  /**
   * An assignment returned from a launched screen replaces the stored entry with the same id, or
   * is appended when none exists, and the list is redrawn.
   */
  @Suppress("DEPRECATION")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    val assignment = data?.run {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra("assignment", Assignment::class.java)
      }
      else
        getSerializableExtra("assignment") as? Assignment?
    }
    assignment?.let {
      assignmentsForDate.removeIf { it.id == assignment.id }
      assignmentsForDate.add(it)
      loadAssignments()
    }
    log("onActivityResult", TAG)
  }

  /**
   * Registers the receiver under the "assignment_intent_filter_action" action; onDetach
   * unregisters it, so updates are received only while the fragment is attached.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    log("onAttach", TAG)
    val notifyIntentFilter = IntentFilter("assignment_intent_filter_action")
    LocalBroadcastManager
      .getInstance(context)
      .registerReceiver(broadcastReceiver, notifyIntentFilter)
  }

  /**
   * Computes the fetch window from today before any fetch can run, then logs a tracking event for
   * future or past interventions.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val calendarFrom = Calendar.getInstance()
    calendarFrom.time = today
    calendarFrom.set(Calendar.HOUR_OF_DAY, 0)
    calendarFrom.set(Calendar.MINUTE, 0)
    calendarFrom.set(Calendar.SECOND, 0)

    val calendarTo = Calendar.getInstance()
    calendarTo.time = today
    calendarTo.set(Calendar.HOUR_OF_DAY, 23)
    calendarTo.set(Calendar.MINUTE, 59)
    calendarTo.set(Calendar.SECOND, 59)

    from = calendarFrom.time
    to = calendarTo.time

    // A negative offset is negated for the label, so dayDelta = -3 gives "J - 3" and 0 gives "J +
    // 0".
    if (dayDelta >= 0) {
      trackingService.logEvent(
        TrackingService.EVENT_VIEW_INTERVENTIONS,
        "Interventions futures",
        "J + $dayDelta"
      )
    }
    else {
      trackingService.logEvent(
        TrackingService.EVENT_VIEW_INTERVENTIONS,
        "Interventions passées",
        "J - ${-dayDelta}"
      )
    }
  }

  override fun onDetach() {
    log("onDetach", TAG)
    context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(broadcastReceiver) }
    super.onDetach()
  }

  /**
   * The progress indicator is shown on pause and stays until a later redraw calls hideProgress.
   */
  override fun onPause() {
    super.onPause()
    showProgress()
  }

  override fun onResume() {
    super.onResume()
    mainActivity.showBottomNav()
  }

  @SuppressLint("DefaultLocale")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    log("View created", TAG)
    setupAssignmentsList()
  }

  /**
   * Hides both the list and the empty view while loading and disables the parent's map button.
   */
  fun showProgress() {
    binding.progressIndicator.apply {
      isIndeterminate = true
      setVisible(true)
    }
    binding.assignmentsList.setVisible(false)
    binding.emptyListView.setVisible(false)
    parent.binding.showMapButton.isEnabled = false
  }

  /**
   * The map receives every stored assignment for the day, not only the filtered ones.
   */
  private fun onMapButtonClicked() {
    appNavigator.goToMapForAssignments(
      requireContext(),
      Assignments(assignmentsForDate)
    )
  }

  /**
   * Each handled branch returns, so the notice check runs only when the item's assignment or
   * campaign is null, or when the item is of another type.
   */
  private fun onListItemClick(item: Item<*>, view: View) {
    when (item) {
      is CampaignItem -> {
        item.campaign?.let { campaign ->
          val campaignToadyAssignments = campaign.assignments?.filter {
              it.myRole == Role.OPERATOR && it.minStartedAt.isSameDay(today) }.orEmpty()

          // A campaign with exactly one assignment today where the user is OPERATOR opens that
          // assignment directly; any other count opens the campaign's assignment list for today.
          if (campaignToadyAssignments.size == 1) {
            var found = false

            mViewModel.assignments.value?.find {
              it.id == campaignToadyAssignments.first().id
            }?.let {
              appNavigator.goToAssignment(mainActivity, it)
              found = true
            }

            // When the view model holds no copy, the assignment is fetched; on error, the
            // campaign's own copy is opened instead.
            if (!found) {
              mViewModel.getAssignment(
                campaignToadyAssignments.first().id,
                callback = { _, fetched ->
                  appNavigator.goToAssignment(mainActivity, fetched)
                },
                errorCallback = { _, _ ->
                  appNavigator.goToAssignment(mainActivity, campaignToadyAssignments.first())
                }
              )
            }
          } else {
            appNavigator.goToCampaignAssignmentsList(
              context,
              campaign,
              today
            )
          }
          return
        }
      }
      is AssignmentItem -> {
        item.assignment?.let {
          appNavigator.goToAssignment(mainActivity, it)
          return
        }
      }
      is StartingAssignmentItem -> {
        item.assignment?.let {
          appNavigator.goToStartingAssignment(context, it)
          return
        }
      }
    }

    // Draws the notice drawable into a 200 by 1944 bitmap and compresses it to PNG. The bytes are
    // embedded as base64 in an HTML img tag, and the page opens in a web view.
    if (item is NoticeItem) {
      context?.let { context ->
        val drawable = ContextCompat.getDrawable(context, R.drawable.covid19_measure)
        val bitmap = drawable?.toBitmap(200, 1944)
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)

        val htmlData = "<html><body>" +
          "<img src=\"data:image/png;base64," +
          "${Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP)}\"" +
          " style=\"width:100%\"" +
          " /></body></html>"
        log(htmlData, TAG)

        appNavigator.goToWebView(context, html = htmlData)
      }
    }
  }
}
