/*
 * Lists the assignments of one customer, marker or place, passed in as a serializable intent
 * extra, and filters them by a status spinner and a search query. loadData fetches on an IO
 * coroutine and posts into the assignments LiveData. Its observer, the spinner listener and the
 * query LiveData all call showAssignments, which rebuilds the Groupie adapter from the current
 * value with both filters applied. statusFilter and filter are read at render time, so changing
 * either redraws the list without fetching again.
 */
package com.calmeno.mj_fleet.ui

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityAssignmentsListBinding
import com.calmeno.mj_fleet.model.entities.AssignmentStatus
import com.calmeno.mj_fleet.model.entities.Assignments
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.Place
import com.calmeno.mj_fleet.ui.items.assignments.AssignmentSmallItem
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.setVisible
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Item
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("SetTextI18n")
class AssignmentsListActivity :
    BaseActivity<ActivityAssignmentsListBinding>(R.layout.activity_assignments_list),
    SearchView.OnQueryTextListener {

    companion object {
        val TAG: String by lazy { AssignmentsListActivity::class.java.simpleName }
    }

    /**
     * Null means no status filter; only the spinner listener sets it.
     */
    private var statusFilter: AssignmentStatus? = null
    private val assignmentsListAdapter = GroupieAdapter()
    private val assignments = MutableLiveData<Assignments>()
    /**
     * Holds the search text in lowercase; null means no text filter.
     */
    private val filter = MutableLiveData<String>()

    /**
     * On API 33 and up the typed overload is used, older versions use the untyped call; the safe
     * cast turns a missing or wrongly typed extra into null.
     */
    private val marker: Marker? by lazy {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("marker", Marker::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("marker")
        }) as? Marker
    }

    private val customer: Customer? by lazy {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("customer", Customer::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("customer")
        }) as? Customer
    }

    private val place: Place? by lazy {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("place", Place::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("place")
        }) as? Place
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Send event to tracking service
        trackingService.logScreen(this, "Assignments")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_assignements_list, menu)

        // Associate searchable configuration with the SearchView
        (menu.findItem(R.id.menu_search).actionView as SearchView).apply {
            queryHint = getString(R.string.search_hint)
            setOnQueryTextListener(this@AssignmentsListActivity)
        }

        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning false leaves submit to the SearchView's default handling, since filtering
        // already happens on every text change.
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Lowercased so it matches the lowercased references in showAssignments; an empty query
        // stays non-null but contains("") matches every reference that is not null.
        filter.postValue(newText?.lowercase(Locale.getDefault()))
        return true
    }

    @SuppressLint("SetTextI18n")
    override fun setupBinding() {
        super.setupBinding()
        // Picks the first present extra in the order marker, customer, place; a place without a
        // title falls back to formattedPlace, and with no extra the history label is shown.
        binding.setTitle(when {
            marker != null -> marker?.reference
            customer != null -> customer?.title
            place != null -> place?.title ?: place?.formattedPlace
            else -> getString(R.string.label_assignments_history)
        })
    }

    override fun setupView() {
        super.setupView()

        // Setup action bar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Setup assignment list
        binding.assignmentsList.adapter = assignmentsListAdapter
        binding.assignmentsList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Uses the same choice as setupBinding, here for the activity title.
        title = when {
            marker != null -> marker?.reference
            customer != null -> customer?.title
            place != null -> place?.title ?: place?.formattedPlace
            else -> getString(R.string.label_assignments_history)
        }

        // Toolbar
        setupToolbar()
    }

    private fun setupToolbar() {
        log("Setup toolbar", TAG)
        // "All" sits at index 0, so spinner position n maps to AssignmentStatus.values()[n - 1];
        // the options must keep the enum order.
        val statusOptions =
            mutableListOf(getString(R.string.all)).apply {
                addAll(AssignmentStatus.values().map {
                    getString(it.stringRes)
                })
            }
        val filterAdapter = ArrayAdapter(this, R.layout.item_spinner,
            statusOptions)

        filterAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item)

        binding.filterSpinner.adapter = filterAdapter
    }

    override fun setupObservers() {
        super.setupObservers()

        // Observe assignments
        assignments.observe(this) {
            showAssignments(it)
        }

        // Filters
        binding.filterSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // For example, position 2 selects values()[1], while position 0 or an
                    // out-of-range position clears the filter.
                    statusFilter =
                        if (position > 0 && position <= AssignmentStatus.values().size)
                            AssignmentStatus.values()[position - 1]
                        else null
                    // Redraws from the list already loaded instead of fetching again.
                    showAssignments(assignments.value)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        // Action to open assignment
        assignmentsListAdapter.setOnItemClickListener(::openAssignment)

        // Research
        filter.observe(this) { showAssignments(assignments.value) }
    }

    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    override fun loadData() {
        super.loadData()
        // Set synchronously so the old list is cleared before the fetch starts.
        assignments.value = Assignments()
        showProgress()
        lifecycleScope.launch(Dispatchers.IO) {
            // Each present extra starts its own fetch and post, in the order customer, marker,
            // place. If several are present, a later post replaces an earlier one, so the place
            // result wins; with no extras the list stays empty.
            customer?.let {
                assignments.postValue(
                    Assignments(
                        mViewModel.fetchAssignmentsForCustomer(
                            it.id
                        )
                    )
                )
            }
            marker?.let {
                assignments.postValue(
                    Assignments(
                        mViewModel.fetchAssignmentsForMarker(
                            it.id
                        )
                    )
                )
            }
            place?.let {
                assignments.postValue(
                    Assignments(
                        mViewModel.fetchAssignmentsForPlace(
                            it.id
                        )
                    )
                )
            }
            // Switches back to the main thread because hideProgress touches views; it runs only
            // after all the fetches above have returned.
            lifecycleScope.launch(Dispatchers.Main) { hideProgress() }
        }
    }

    private fun showAssignments(assignments: Assignments?) {
        assignmentsListAdapter.clear()
        // Applies the status filter, then the text filter. An assignment with a null reference is
        // dropped while a query is set. For example, the query "ab" matches reference "XAB-1"
        // because the reference is lowercased before the match.
        val filteredAssignments = assignments?.filter {
            statusFilter == null || it.status == statusFilter
        }?.filter {
            if (filter.value == null) true else it.reference?.lowercase(Locale.getDefault())
                ?.contains(filter.value!!)
                ?: false
        }
        filteredAssignments?.forEach {
            assignmentsListAdapter.add(AssignmentSmallItem(this, it))
        }
        // Shows 0 when there is no list at all.
        binding.assignmentsCount.text = (filteredAssignments?.size ?: 0).toString()
    }

    private fun openAssignment(item: Item<*>, view: View) {
        // Only AssignmentSmallItem rows open an assignment; clicks on other item types are
        // ignored.
        if (item is AssignmentSmallItem) {
            appNavigator.goToAssignment(this, item.assignment)
        }
    }

    fun showProgress() {
        // Indeterminate because the fetch reports no progress; the list stays hidden until
        // hideProgress runs.
        binding.progressIndicator.isIndeterminate = true
        binding.progressIndicator.setVisible(true)
        binding.assignmentsList.setVisible(false)
    }

    fun hideProgress() {
        binding.progressIndicator.setVisible(false)
        binding.assignmentsList.setVisible(true)
    }
}
