/*
 * Shows a customer's markers in a paged, searchable list and returns the tapped marker to the
 * calling screen. The customer comes from the launching intent, and each resume asks the view
 * model to load that customer's markers. Typed search text is lowercased into a LiveData filter
 * whose observer reloads markers with the query and customer. Each paged list from the view model
 * fills the adapter's group, updates the count label and completes the progress bar. The activity
 * also watches the sync service's login flag and logs out when it turns true.
 */
package com.calmeno.mj_fleet.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.view.ViewGroupStyleApplier

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.paris.ExtendableStyleBuilder
import com.airbnb.paris.StyleApplier
import com.airbnb.paris.proxies.ViewGroupProxy
import com.calmeno.mj_fleet.databinding.ActivityMarkersListBinding
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.ui.extensions.PagedListGroup
import com.calmeno.mj_fleet.ui.items.WorkItem
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.visible
import com.xwray.groupie.GroupieAdapter

import com.mj_fleet.positif.R
import java.util.Locale

class MarkersListActivity: BaseActivity<ActivityMarkersListBinding>(R.layout.activity_markers_list), SearchView.OnQueryTextListener {

    /**
     * Holds the lowercased search text. Each new value makes the observer in setupObservers reload
     * markers.
     */
    private val filter = MutableLiveData<String>()

    /**
     * Read once, on first access. API 33+ uses the typed overload; older versions cast with as?,
     * so a missing or wrong-typed extra gives null.
     */
    val customer by lazy {
        intent?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializableExtra("customer", Customer::class.java)
            } else {
                it.getSerializableExtra("customer") as? Customer
            }
        }
    }

    val pagedMarkersListGroup = PagedListGroup<WorkItem>()
    /**
     * The group is added to the adapter once here. Later submitList calls replace the group's rows
     * without touching the adapter.
     */
    private val markersListAdapter = GroupieAdapter().apply { add(pagedMarkersListGroup) }

    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackingService.logScreen(this, "Markers")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_markers_list, menu)

        val searchView = menu.findItem(R.id.menu_search).actionView as SearchView
        searchView.queryHint = getString(R.string.search_hint)
        searchView.setOnQueryTextListener(this)

        val applier: StyleApplier<ViewGroupProxy, ViewGroup> = ViewGroupStyleApplier(searchView)
        val builder = ExtendableStyleBuilder<ViewGroup>()
        builder.add(R.style.AppTheme_SearchViewStyle)
        applier.apply(builder.build())
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // For example, "North" becomes "north" in the default locale. postValue delivers later on
        // the main thread; null text posts null to the observer.
        filter.postValue(newText?.lowercase(Locale.getDefault()))
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Filtering already happens on every keystroke. Returning false leaves submit to the
        // SearchView's default handling.
        return false
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list reloads when this screen comes back. Without a
        // customer nothing is loaded.
        customer?.let {
            mViewModel.getMarkers(customer = it)
        }
    }

    override fun removeObservers() {
        mViewModel.pagedMarkers.removeObservers(this)
        filter.removeObservers(this)
        syncService.shouldGoToLogin.removeObservers(this)
        super.removeObservers()
    }

    override fun setupObservers() {
        super.setupObservers()
        syncService.apply {
            shouldStopMarkersFetching = false

            shouldGoToLogin.observe(this@MarkersListActivity) { goToLogin ->
                if (goToLogin) {
                    // The flag is cleared before logging out, so a later redelivery of the value
                    // does not log out again.
                    shouldGoToLogin.postValue(false)
                    mViewModel.logout(false)
                }
            }
        }

        // Each new paged list updates the count label and feeds the group. It then switches the
        // progress bar from indeterminate to full.
        mViewModel.pagedMarkers.observe(this) {
            binding.markersCount.text = it.size.toString()
            pagedMarkersListGroup.submitList(it)
            runOnUiThread { onPagedListUpdated(it) }
        }

        // The customer may be null here, unlike in onResume.
        filter.observe(this) {
            mViewModel.getMarkers(it, customer)
        }

        markersListAdapter.apply {
            // Only clicks on a WorkItem with a non-null marker act; all others are ignored.
            setOnItemClickListener { item, _ ->
                (item as? WorkItem)?.marker?.let {
                    selectMarker(it)
                }
            }
        }
    }

    override fun setupView() {
        super.setupView()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The divider follows the manager's vertical orientation. It uses the custom drawable only
        // when the resource resolves.
        binding.markersList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false).also { manager ->
            DividerItemDecoration(this, manager.orientation).apply {
                ContextCompat.getDrawable(this@MarkersListActivity, R.drawable.horizontal_divider)?.let {
                    setDrawable(it)
                }
            }.also {
                binding.markersList.addItemDecoration(it)
            }
        }
        binding.markersList.adapter = markersListAdapter

        // Stays indeterminate until the first paged list arrives.
        binding.progressIndicator.isIndeterminate = true
    }

    private val progressCallback = { progress: Int, total: Int ->
        if (total > 0) {
            val percentage = progress * 100 / total
            runOnUiThread {
                if (progress == total) {
                    binding.progressIndicator.isIndeterminate = true
                } else {
                    binding.progressIndicator.isIndeterminate = false
                    binding.progressIndicator.visible = true
                    binding.progressIndicator.progress = percentage
                }
            }
        }
    }


    private fun onPagedListUpdated(list: PagedList<*>) {
        log("Markers list size: ${list.size}", TAG)
        binding.progressIndicator.isIndeterminate = false
        binding.progressIndicator.progress = 100
    }

    private fun selectMarker(marker: Marker) {
        val resultIntent = Intent()
        resultIntent.putExtra("marker", marker)
        // The caller receives the marker under the "marker" key with RESULT_OK.
        setResult(RESULT_OK, resultIntent)
        finish()
    }

}
