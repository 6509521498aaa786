/*
 * Shows a searchable list of vehicles in two sections, recent and all, and returns the tapped
 * vehicle to the caller as an activity result. Both the view model's vehicle data and the search
 * filter feed one rebuild method, which clears the adapter and rebuilds every section from scratch
 * on each change. The search box lowercases its text into the filter, and the filter's observer
 * triggers that rebuild. Tapping a row puts the vehicle in a result intent under the "vehicle" key
 * with RESULT_OK and then finishes.
 */
package com.calmeno.mj_fleet.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityVehicleListBinding
import com.calmeno.mj_fleet.model.entities.Vehicle
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.VehicleItem
import com.calmeno.mj_fleet.utils.isSameDay
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import java.util.Calendar
import java.util.Date
import java.util.Locale

class VehiclesListActivity : BaseActivity<ActivityVehicleListBinding>(R.layout.activity_vehicle_list), SearchView.OnQueryTextListener {

    private val vehiclesListAdapter: GroupieAdapter = GroupieAdapter()

    /**
     * Holds the lowercased search text. Null means no filtering.
     */
    private val filter = MutableLiveData<String?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackingService.logScreen(this, "Vehicles")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_vehicle_list, menu)
        val searchItem = menu.findItem(R.id.menu_search)
        val searchView = searchItem.actionView as SearchView
        searchView.queryHint = getString(R.string.search_hint)
        searchView.setOnQueryTextListener(this)
        return true
    }

    override fun setupObservers() {
        super.setupObservers()
        mViewModel.vehicles.observe(this) {
            setupVehiclesList()
        }
        filter.observe(this) {
            setupVehiclesList()
        }

        syncService.fetchAllVehiclesAsync()
    }

    override fun setupView() {
        super.setupView()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.vehiclesList.layoutManager = mLayoutManager
        val dividerItemDecoration = DividerItemDecoration(this, mLayoutManager.orientation)
        val verticalLine = ContextCompat.getDrawable(this, R.drawable.horizontal_divider)
        if (verticalLine != null) {
            dividerItemDecoration.setDrawable(verticalLine)
        }
        binding.vehiclesList.addItemDecoration(dividerItemDecoration)
        binding.vehiclesList.adapter = vehiclesListAdapter
        setupVehiclesList()
    }

    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // postValue delivers the value on the main thread later, so the list rebuild happens after
        // this method returns, not during it.
        filter.postValue(newText?.lowercase(Locale.getDefault()))
        return true
    }

    /**
     * The vehicle is returned under the "vehicle" extra, so the caller must read it with that
     * exact key.
     */
    private fun selectVehicle(vehicle: Vehicle) {
        val data = Intent()
        data.putExtra("vehicle", vehicle)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun setupVehiclesList() {

        // The adapter is emptied first, so repeated rebuilds replace the sections instead of
        // stacking them.
        vehiclesListAdapter.clear()
        val today = Date()
        val cal = Calendar.getInstance()
        cal.time = today
        // The cal variable is set once per rebuild to three days before now, and every vehicle is
        // compared against it.
        cal.add(Calendar.DAY_OF_MONTH, -3)

        val filteredVehiclesList = mViewModel.vehicles.value?.vehicles?.filter { v ->
            val condition = filter.value
            // An empty query keeps any vehicle with at least one non-null field, since every
            // string contains the empty string. A vehicle whose four fields are all null passes
            // only when the filter is null.
            condition == null || listOf(
                v.reference,
                v.brand,
                v.registrationNumber,
                v.model
            ).any { pr -> pr?.lowercase(Locale.getDefault())?.contains(condition) == true }
        }?.sortedBy { v -> v.brand }

        // Recent: last status three days ago, yesterday or today
        val recentVehicles = filteredVehiclesList?.filter {
            val lastStatusDate = it.lastStatusCreatedAt
            if (lastStatusDate == null) false
            else {
                (isSameDay(lastStatusDate, cal.time) || run {
                    // The cal2 variable is rebuilt for each vehicle as "now minus one day" to
                    // match vehicles whose last status was yesterday.
                    val cal2 = Calendar.getInstance()
                    cal2.add(Calendar.DAY_OF_YEAR, -1)
                    isSameDay(lastStatusDate, cal2.time).or(
                        isSameDay(lastStatusDate, Date())
                    )
                })
            }
        }

        // The let block runs only when vehicle data exists. An empty match list still adds a
        // recent header with count 0.
        recentVehicles?.let {
            val recentHeaderItem = GroupHeaderItem(getString(R.string.title_recent_vehicles), it.size)
            val recentHeaderSection = Section()
            recentHeaderSection.add(recentHeaderItem)
            for (vehicle in it) {
                recentHeaderSection.add(VehicleItem(vehicle, onClickListener = View.OnClickListener { selectVehicle(vehicle) }))
            }
            vehiclesListAdapter.add(recentHeaderSection)
        }

        // While vehicles are not yet loaded, the header shows -1 and the section has no rows. This
        // is the state after the first call from setupView.
        val allVehiclesHeaderItem = GroupHeaderItem(getString(R.string.title_all_vehicles), filteredVehiclesList?.size ?: -1)
        val allVehiclesHeaderSection = Section(allVehiclesHeaderItem)
        if (filteredVehiclesList != null) {
            for (vehicle in filteredVehiclesList) {
                allVehiclesHeaderSection.add(VehicleItem(vehicle, onClickListener = View.OnClickListener { selectVehicle(vehicle) }))
            }
        }
        vehiclesListAdapter.add(allVehiclesHeaderSection)
    }
}
