/*
 * Lets the user edit an AssignmentFilter passed in by the caller and returns it. The filter
 * arrives as the "assignment_ref" extra and lives in a LiveData. An observer on that LiveData
 * keeps the switch and summary text in line with the filter's timeSpan. Turning the switch on, or
 * tapping the arrow while it is on, opens the exploitation filter screen. That screen's TimeSpan
 * result is written into the same filter object in onActivityResult, and turning the switch off
 * clears it. Pressing validate sends the filter back under the same "assignment_ref" key.
 */
package com.calmeno.mj_fleet.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityAssignmentsFiltersBinding
import com.calmeno.mj_fleet.model.entities.AssignmentFilter
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.MarkerCategory
import com.calmeno.mj_fleet.model.entities.TimeSpan
import com.calmeno.mj_fleet.services.TrackingService
import com.calmeno.mj_fleet.utils.RequestCodes

class AssignmentsFiltersActivity : BaseActivity<ActivityAssignmentsFiltersBinding>(R.layout.activity_assignments_filters) {
    private val reference: MutableLiveData<String?> = MutableLiveData(null)
    private val category: MutableLiveData<MarkerCategory?> = MutableLiveData(null)
    private val customer: MutableLiveData<Customer?> = MutableLiveData(null)
    private val assignmentFilter: MutableLiveData<AssignmentFilter> = MutableLiveData(AssignmentFilter())

    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the exploitation filter is handled; data is then assumed
        // non-null and the !! throws otherwise.
        if (requestCode == RequestCodes.SET_FILTER_EXPLOITATION.code && resultCode == RESULT_OK) {
            val extra = (if(Build.VERSION.SDK_INT >= 33) data!!.getSerializableExtra("exploitation_ref", TimeSpan::class.java)
            else data!!.getSerializableExtra("exploitation_ref") as? TimeSpan)

            // The existing filter object is changed in place and posted again so its observer
            // re-runs. A result without a TimeSpan leaves timeSpan null, which unchecks the
            // switch.
            val filter = assignmentFilter.value!!
            filter.timeSpan = extra
            assignmentFilter.postValue(filter)
        }
    }

    /**
     * Each extra is read with the typed getSerializableExtra on API 33 and newer, and with a cast
     * on older versions. A missing or mistyped extra yields null, and the LiveData's current value
     * is then kept.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        intent.getStringExtra("marker_ref")?.let {
            reference.value = it
        }
        (if(Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra("marker_category", MarkerCategory::class.java)
        else intent.getSerializableExtra("marker_category") as? MarkerCategory)?.let { extra ->
            category.value = extra
        }
        (if(Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra("customer", Customer::class.java)
        else intent.getSerializableExtra("customer") as? Customer)?.let { extra ->
            customer.value = extra
        }
        // This replaces the default AssignmentFilter(); a missing or wrongly typed extra falls
        // back to a new AssignmentFilter().
        assignmentFilter.value =
            (if(Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra("assignment_ref", AssignmentFilter::class.java)
            else intent.getSerializableExtra("assignment_ref") as? AssignmentFilter) ?: AssignmentFilter()

        super.onCreate(savedInstanceState)
        trackingService.logScreen(this, "MarkersFilters")
    }

    override fun setupObservers() {
        super.setupObservers()

        // Opens the exploitation filter when enabled, otherwise enables the switch (which opens it)
        binding.arrowRightButton.setOnClickListener {
            if(binding.switchButton.isChecked){
                appNavigator.goToExploitationFilter(this, assignmentFilter.value!!.timeSpan)
            } else binding.switchButton.isChecked = true

            // The logged state is read after the click was handled, so a click that only enabled
            // the switch is logged as "Activé".
            trackingService.logEvent(TrackingService.EVENT_INTERVENTION_FILTRE, "Filtre : Contraintes exploitation", if(binding.switchButton.isChecked) "Activé" else "Désactivé")
        }

        assignmentFilter.observe(this) { ref ->
            binding.arrowRightButton.visibility = if(ref != null) View.VISIBLE else View.INVISIBLE
            // A CompoundButton calls its change listener only when the checked state actually
            // changes, so re-setting the same state here triggers no navigation.
            binding.switchButton.isChecked = ref.timeSpan != null

            binding.sumup.text = ref.timeSpan?.sumUp(this) ?: ""
        }

        // Unchecking clears timeSpan and posts the filter, so the summary text empties. Checking
        // always opens the exploitation filter with the current timeSpan, which may be null.
        binding.switchButton.setOnCheckedChangeListener { _, isChecked ->
            if(!isChecked){
                val filter = assignmentFilter.value!!
                filter.timeSpan = null
                assignmentFilter.postValue(filter)
            }
            if(isChecked) appNavigator.goToExploitationFilter(this, assignmentFilter.value!!.timeSpan)
        }

        binding.validateButton.setOnClickListener {
            val intent = Intent()
            // Because the key matches the one read in onCreate, the caller can pass the returned
            // filter straight back in on its next launch.
            intent.putExtra("assignment_ref", assignmentFilter.value)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun setupView() {
        super.setupView()

        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val layout = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(this, layout.orientation)

        ContextCompat.getDrawable(this, R.drawable.horizontal_divider)?.let {
            dividerItemDecoration.setDrawable(it)
        }
    }

    companion object {
        private val TAG by lazy { "AssignmentsFiltersActivity" }
    }
}
