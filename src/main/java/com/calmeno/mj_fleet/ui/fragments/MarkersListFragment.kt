/*
 * Drives a searchable, paged list of markers from the view model. loadMarkers queries the local
 * store through getMarkers, whose pages arrive through pagedMarkers. It also starts a server fetch
 * and shows a background indicator until that fetch ends. A reload is triggered by debounced
 * search text, by results from the filter and map screens, and by a newly added marker. The
 * debounce extension at the top merges bursts of LiveData changes into one emission.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.FragmentMarkersBinding
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.MarkerCategory
import com.calmeno.mj_fleet.model.entities.MarkerFilter
import com.calmeno.mj_fleet.ui.MarkersMapActivity
import com.calmeno.mj_fleet.ui.extensions.PagedListGroup
import com.calmeno.mj_fleet.ui.items.WorkItem
import com.calmeno.mj_fleet.ui.tools.MarkerTool
import com.calmeno.mj_fleet.utils.setVisible
import com.xwray.groupie.GroupieAdapter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Each source change cancels the pending job and starts a new one that publishes the source's
 * value after the delay. For changes at 0, 100 and 250 ms with a 300 ms duration, one value is
 * emitted at 550 ms. The value sent is the one current at emission time, and pending jobs die with
 * the scope.
 */
fun <T> LiveData<T>.debounce(duration:Long, coroutineScope: CoroutineScope): MediatorLiveData<T> {
    val mld = MediatorLiveData<T>()

    // Shared by every change callback, so only the latest job survives.
    var job: Job? = null

    mld.addSource(this) { _ ->

        job?.cancel()

        job = coroutineScope.launch {
            delay(duration)
            mld.value = this@debounce.value
        }
    }

    return mld
}

/**
 * Searchable paged list of the markers in the database (the works page of DatabasesFragment, and
 * the list of MarkerPickerActivity when picker is true). The search text, the customer and a
 * categories of the MarkerFilter narrow the query of MarkersSourceFactory.
 */
class MarkersListFragment : BaseFragment<FragmentMarkersBinding>() {

    companion object {
        val TAG by lazy { "MarkersListFragment" }

        /**
         * Customer and picker travel in the arguments bundle, so they survive recreation; the
         * customer must be Serializable.
         */
        fun newInstance(customer: Customer?, picker: Boolean) = MarkersListFragment().apply {
            arguments = bundleOf("customer" to customer, "picker" to picker)
        }
    }

    /**
     * These are read again on each access. They fail through requireArguments if the fragment was
     * not built with newInstance.
     */
    private val customer get() = requireArguments().getSerializable("customer") as Customer?
    private val picker get() = requireArguments().getBoolean("picker")

    private var onClickListener: ((Marker) -> Unit)? = null
    /**
     * A customer set in the filter takes precedence over the argument customer in loadMarkers.
     */
    private var markerFilter = MarkerFilter()
    /**
     * Starts holding null. That initial value still reaches the debounced observer, so the first
     * load happens about 300 ms after observing starts.
     */
    private val searchText = MutableLiveData<String?>(null)
    // The query runs again 300 ms after the search text stops changing.
    private val debouncedSearchText by lazy { searchText.debounce(300L, lifecycleScope) }

    private val pagedMarkersListGroup = PagedListGroup<WorkItem>()
    private val markersListAdapter = GroupieAdapter().apply { add(pagedMarkersListGroup) }

    /**
     * Applies the filter returned by the filter screen. API 33 and above use the typed extra
     * getter; older versions cast. A missing or wrong extra changes nothing.
     */
    private val startFilters = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            (if (Build.VERSION.SDK_INT >= 33) it.data?.getSerializableExtra("marker_filter", MarkerFilter::class.java)
            else it.data?.getSerializableExtra("marker_filter") as? MarkerFilter)?.let(::updateFilters)
        }
    }

    // The map hands back its search text, category and customer; setting the text loads the list (debounced).
    private val startMap = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val data = it.data
        if (it.resultCode == Activity.RESULT_OK && data != null) {
            val category = if (Build.VERSION.SDK_INT >= 33) data.getSerializableExtra("marker_category", MarkerCategory::class.java)
                else data.getSerializableExtra("marker_category") as? MarkerCategory
            // The result replaces the filter's customer, with null clearing it. The categories
            // become just the returned category, or an empty list if none came back.
            markerFilter = markerFilter.copy(
                customer = if (Build.VERSION.SDK_INT >= 33) data.getSerializableExtra("customer", Customer::class.java)
                    else data.getSerializableExtra("customer") as? Customer,
                categories = listOfNotNull(category).toMutableList()
            )
            // Setting the query text fires onQueryTextChange, which stores the lowercased text.
            // Passing false does not submit it.
            binding.searchView.setQuery(data.getStringExtra("marker_ref"), false)
            // Assigning the same value still notifies observers, so the debounce restarts and the
            // list reloads even when the text is unchanged.
            searchText.value = searchText.value
        }
    }

    // MarkerActivity queues the new marker and starts the sync itself; the list shows it once fetched.
    private val startNewMarker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) loadMarkers()
    }

    fun setOnClickListener(listener: (Marker) -> Unit) {
        onClickListener = listener
    }

    /**
     * Before the fragment is added, the filter is only stored and the debounced search observer
     * performs the load.
     */
    fun updateFilters(filter: MarkerFilter) {
        markerFilter = filter
        if (isAdded) loadMarkers()
    }

    /** Shows the stored markers that match, and fetches those of the server into the database (the list follows it). */
    private fun loadMarkers() {
        // The filter's customer is used first, then the one from the arguments. The same customer
        // and categories go to both the local query and the server fetch.
        val customer = markerFilter.customer ?: customer
        mViewModel.getMarkers(searchText.value, customer, markerFilter.categories)
        binding.backgroundFetchLayout.setVisible(true)
        // Callbacks may arrive after the view is gone, so the indicator is hidden only while a
        // view still exists.
        val done = { if (view != null) binding.backgroundFetchLayout.setVisible(false) }
        // Success and error both end the background indicator; the fetched markers reach the list
        // through the database.
        mViewModel.fetchMarkers(fleetId = customer?.id, categories = markerFilter.categories, search = searchText.value,
            callback = { _, _, _, _ -> done() }, errorCallback = { _, _ -> done() })
    }

    override fun bind(inflater: LayoutInflater, container: ViewGroup?): FragmentMarkersBinding {
        return FragmentMarkersBinding.inflate(inflater, container, false)
    }

    override fun setupView() {
        with(binding) {
            worksContainerView.layoutManager = LinearLayoutManager(context)
            worksContainerView.adapter = markersListAdapter
            // Items that are not WorkItems, or that carry no marker, are ignored, as is every
            // click when no listener was set.
            markersListAdapter.setOnItemClickListener { item, _ ->
                (item as? WorkItem)?.marker?.let { onClickListener?.invoke(it) }
            }

            searchView.queryHint = getString(R.string.search_hint)
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                    // Each keystroke stores the lowercased text using the default locale and
                    // restarts the 300 ms debounce.
                    searchText.value = newText?.lowercase(Locale.getDefault())
                    return true
                }

                // Returning false leaves submission to SearchView; searching is driven only by
                // text changes.
                override fun onQueryTextSubmit(query: String?): Boolean = false
            })

            // A picker only chooses among the markers; it neither adds markers nor opens the map.
            fab.setVisible(!picker)
            showMapButton.setVisible(!picker)
            fab.setOnClickListener {
                // The user picks a family, then a category in that family, then the add screen
                // opens with the argument customer, not the filter's customer.
                MarkerTool.showMarkerFamilyDialog(requireContext(), mViewModel.selectedAgency, childFragmentManager) { family ->
                    MarkerTool.showMarkerCategoryDialog(childFragmentManager, family) { category ->
                        startNewMarker.launch(appNavigator.getAddNewMarkerIntent(requireActivity(), category, customer = customer))
                    }
                }
            }
            filterButton.setOnClickListener {
                // The filter screen and the map both receive the current filter.
                startFilters.launch(appNavigator.getMarkerFiltersIntent(requireActivity(), markerFilter))
            }
            showMapButton.setOnClickListener {
                startMap.launch(Intent(requireContext(), MarkersMapActivity::class.java).putExtra("marker_filter", markerFilter))
            }
        }
    }

    override fun setupObservers() {
        // Every new list updates the count label and the empty view and hides the progress
        // indicator before it is handed to the paged group.
        mViewModel.pagedMarkers.observe(viewLifecycleOwner) {
            binding.worksCountLabel.text = it.size.toString()
            binding.emptyListView.setVisible(it.isEmpty())
            binding.progressIndicator.setVisible(false)
            pagedMarkersListGroup.submitList(it)
        }
        debouncedSearchText.observe(viewLifecycleOwner) { loadMarkers() }
    }

    /**
     * Drops both observers so no callback touches binding after the view is gone.
     */
    override fun removeObservers() {
        mViewModel.pagedMarkers.removeObservers(viewLifecycleOwner)
        debouncedSearchText.removeObservers(viewLifecycleOwner)
    }
}
