/*
 * Shows a searchable list of plants and returns the one the user taps as this activity's result.
 * The view model's plant list and the search filter each trigger filterPlants, which posts the
 * matching plants into items. The items observer then rebuilds the adapter as one section with a
 * header. Tapping a row sets RESULT_OK with the plant under the "plant" extra and closes the
 * screen.
 */
package com.calmeno.mj_fleet.ui

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityTreatmentCenterListBinding
import com.calmeno.mj_fleet.model.entities.Plant
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.PlantItem
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import java.util.Locale

class TreatmentCentersListActivity :
    BaseActivity<ActivityTreatmentCenterListBinding>(R.layout.activity_treatment_center_list),
    SearchView.OnQueryTextListener {

    /**
     * Holds the lowercased search text; it stays null until the user types, and null means titles
     * are not filtered.
     */
    private val filter = MutableLiveData<String?>()
    /**
     * Holds the filtered plants that the list shows; it is null whenever the view model has no
     * plant list yet.
     */
    private val items = MutableLiveData<List<Plant>?>()
    private val centersListAdapter = GroupieAdapter()

    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        trackingService.logScreen(this, "TreatmentCenters")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.activity_treatment_centers_list, menu)
        val searchItem = menu.findItem(R.id.menu_search)
        (searchItem.actionView as SearchView).apply {
            queryHint = getString(R.string.search_hint)
            setOnQueryTextListener(this@TreatmentCentersListActivity)
        }
        return true
    }

    /**
     * Returning false leaves submit handling to the SearchView, because filtering already happens
     * on each text change.
     */
    override fun onQueryTextSubmit(query: String?) = false

    override fun onQueryTextChange(newText: String?): Boolean {
        // The text is lowercased here because filterPlants compares it with lowercased titles. The
        // new value arrives asynchronously through the filter observer.
        filter.postValue(newText?.lowercase(Locale.getDefault()))
        return true
    }

    override fun setupObservers() {
        super.setupObservers()

        items.observe(this) {
            setupCentersList()
        }

        mViewModel.plants.observe(this) {
            filterPlants()
        }

        filter.observe(this) {
            filterPlants()
        }
    }

    // Keeps the plants of the requested agency (if any) whose title matches the search filter
    private fun filterPlants() {
        // An agency_id of -1, which is also the default when the extra is absent, means plants
        // from every agency are kept.
        val agencyId = intent.getLongExtra("agency_id", -1)
        // For example, with no agency and the filter "nord", a plant titled "Centre Nord" is kept
        // and a plant with a null title is dropped. With a null filter both are kept.
        items.postValue(mViewModel.plants.value?.filter {
            (agencyId == -1L || it.agencyId == agencyId)
                    && (filter.value?.let { filterValue -> it.title?.lowercase(Locale.getDefault())?.contains(filterValue) ?: false } ?: true)
        })
    }

    override fun setupView() {
        super.setupView()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.centersList.layoutManager = layoutManager
        val dividerItemDecoration = DividerItemDecoration(this, layoutManager.orientation)
        val dividerDrawable = AppCompatResources.getDrawable(this, R.drawable.horizontal_divider)
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        dividerDrawable?.let { dividerItemDecoration.setDrawable(it) }
        binding.centersList.addItemDecoration(dividerItemDecoration)
        binding.centersList.adapter = centersListAdapter

        // Runs once here so the list fills with plants the view model already holds, without
        // waiting for a change.
        filterPlants()
    }

    private fun setupCentersList() {
        // The adapter is cleared first so each update replaces the list instead of appending to
        // it.
        centersListAdapter.clear()
        centersListAdapter.add(
            Section(
                GroupHeaderItem(
                    title = getString(R.string.title_all_vehicles),
                    count = items.value?.size ?: -1
                )
            ).apply {
                items.value?.forEach { plant ->
                    add(
                        PlantItem(plant) {
                            selectPlant(plant)
                        }
                    )
                }
            }
        )
    }

    private fun selectPlant(plant: Plant) {
        // The caller reads the chosen plant from the "plant" extra of the result.
        setResult(RESULT_OK, Intent().also { it.putExtra("plant", plant) })
        finish()
    }
}
