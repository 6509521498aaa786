/*
 * Lets the user edit a marker filter (customer, time span, vehicle category, marker statuses and
 * marker categories) and returns it to the caller. A single MutableLiveData holds the filter,
 * seeded from the "marker_filter" intent extra in onCreate. Each view handler and activity result
 * writes a changed filter back into it. Its observer then rebinds the header views and rebuilds
 * the whole status and category list. Validation sends the current filter back with RESULT_OK,
 * while going back finishes without setting a result.
 */
package com.calmeno.mj_fleet.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityMarkersFiltersBinding
import com.calmeno.mj_fleet.model.entities.Agency
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.MarkerCategory
import com.calmeno.mj_fleet.model.entities.MarkerFilter
import com.calmeno.mj_fleet.model.entities.MarkerStatus
import com.calmeno.mj_fleet.model.entities.TimeSpan
import com.calmeno.mj_fleet.model.entities.VehicleCategory
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment
import com.calmeno.mj_fleet.ui.items.CheckableItem
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.sections.CheckableItemsSection
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.log
import com.xwray.groupie.GroupieAdapter

class MarkersFiltersActivity : BaseActivity<ActivityMarkersFiltersBinding>(R.layout.activity_markers_filters) {

    companion object {
        val TAG: String by lazy { "MarkersFiltersActivity" }
    }

    private val groupieAdapter = GroupieAdapter()
    /**
     * Starts as an empty MarkerFilter, so the screen also works when the caller passes no filter;
     * every handler below dereferences value with !! on that basis.
     */
    private val filter = MutableLiveData(MarkerFilter())
    /**
     * Handles the customer picker result; only RESULT_OK changes anything. The customer is set on
     * the current filter object in place, and postValue re-publishes that same object so observers
     * see it. A missing or non-Customer extra sets the customer to null.
     */
    private val startCustomerPicker =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val intent = it.data
                val customer =
                    intent?.getSerializableExtra("customer") as Customer?
                filter.value!!.customer = customer
                filter.postValue(filter.value)
            }
        }

    override fun setupBinding() {
        super.setupBinding()
    }

    override fun setupObservers() {
        super.setupObservers()
        // Runs on every value change, so each edit redraws all filter views and rebuilds the full
        // list from scratch through onDataChanged.
        filter.observe(this) { filter ->
            binding.markerCustomer.text = filter.customer?.title
            // INVISIBLE rather than GONE keeps the arrow's space in the layout while no time span
            // is set.
            binding.arrowRightButton.visibility =
                if (filter.timeSpan != null) View.VISIBLE else View.INVISIBLE
            // Setting isChecked here fires onTimeSpanSwitchChanged when the state flips. For
            // example, a cleared span turns a checked switch off, the listener copies the filter
            // with a null span, and on the next pass the switch is already off, so no further
            // callback runs.
            binding.switchCompat.isChecked = filter.timeSpan != null
            binding.sumup.text = filter.timeSpan?.sumUp(this) ?: ""
            binding.textViewVehicle.text = filter.vehicleCategory?.title
            onDataChanged()
        }
        binding.switchCompat.setOnCheckedChangeListener(this::onTimeSpanSwitchChanged)
        binding.markerCustomer.setOnClickListener(this::onCustomerClick)
        binding.clearCustomerButton.setOnClickListener(this::onClearCustomerClick)
        binding.validateButton.setOnClickListener(this::onValidateClick)
        binding.arrowRightButton.setOnClickListener(this::onTimeSpanArrowClick)
    }

    /**
     * Turning the switch off always drops the time span. Turning it on only navigates when no span
     * exists yet, so a span already restored from the filter is kept.
     */
    private fun onTimeSpanSwitchChanged(button: CompoundButton, value: Boolean) {
        if (!value) filter.value = filter.value!!.copy(timeSpan = null)
        // Turning the switch on while no span is set opens the exploitation filter; the
        // chosen span comes back through onActivityResult.
        if (value && filter.value!!.timeSpan == null) appNavigator.goToExploitationFilter(this, filter.value!!.timeSpan)
    }

    private fun onCustomerClick(button: View) {
        startCustomerPicker.launch(Intent(this, CustomerPickerActivity::class.java))
    }

    private fun onClearCustomerClick(button: View) {
        filter.value = filter.value!!.copy(customer = null)
    }

    /**
     * The caller reads the result from the same "marker_filter" key that onCreate reads its input
     * from.
     */
    private fun onValidateClick(button: View) {
        val intent = Intent().apply {
            putExtra("marker_filter", filter.value)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * When the switch is off, the arrow only checks it; the switch listener then opens the
     * exploitation filter if no span is set.
     */
    private fun onTimeSpanArrowClick(button: View) {
        if (binding.switchCompat.isChecked) {
            appNavigator.goToExploitationFilter(this, filter.value!!.timeSpan)
        } else binding.switchCompat.isChecked = true
    }

    override fun setupView() {
        super.setupView()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val llm = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.markerCategoriesList.layoutManager = llm

        // The default divider stays in use if the horizontal_divider drawable cannot be loaded.
        val itemDecoration = DividerItemDecoration(this, llm.orientation)
        ContextCompat.getDrawable(this, R.drawable.horizontal_divider)?.apply {
            itemDecoration.setDrawable(this)
        }
        binding.markerCategoriesList.addItemDecoration(itemDecoration)
        binding.markerCategoriesList.adapter = groupieAdapter

        // The agency is read once here; every later click builds its choices from this agency's
        // vehicle categories.
        setupVehicleCategoryPicker(mViewModel.selectedAgency)

        onDataChanged()
    }

    private fun onDataChanged() {
        setupCategoryList()
    }

    /**
     * Clears the adapter and re-adds statuses first, then categories, so the state section always
     * appears above the category section.
     */
    private fun setupCategoryList() {
        groupieAdapter.clear()
        setupStatus()

        GroupHeaderItem(getString(R.string.label_category), -1).apply {
            groupieAdapter.add(this)
        }

        // Item codes are MarkerCategory ordinals, and the lookup's !! throws for any other code.
        // The set is changed in place, then the same object is reassigned; setValue still notifies
        // observers, which redraws the list with the new check states.
        val section = CheckableItemsSection(listener = { item, checked ->
            log(
                "Category selected: ${item.title} (${item.code})"
                , TAG)
            val markerFilter = filter.value!!
            // Code -1 is the "all" entry, which clears the selection
            if (item.code != -1) {
                if (checked) {
                    markerFilter.categories.add(MarkerCategory.values().find { category ->
                        category.ordinal == item.code
                    }!!)
                } else {
                    markerFilter.categories.remove(MarkerCategory.values().find { category ->
                        category.ordinal == item.code
                    }!!)
                }
            } else {
                markerFilter.categories.clear()
            }
            filter.value = markerFilter
        })

        // "All" shows as checked exactly when no category is selected, because an empty set stands
        // for no category restriction.
        CheckableItem(
            title = getString(R.string.all),
            code = -1,
            isChecked = filter.value!!.categories.isEmpty(),
            listener = section
        ).apply {
            section.add(this)
        }

        // For example, the enum's third constant gets code 2, which the listener maps back to that
        // constant.
        MarkerCategory.values().forEach { category ->
            CheckableItem(
                title = category.toString(),
                code = category.ordinal,
                isChecked = filter.value!!.categories.contains(category),
                listener = section
            ).apply {
                section.add(this)
            }
        }
        groupieAdapter.add(section)
    }

    private fun setupStatus() {
        GroupHeaderItem(getString(R.string.label_state), -1).apply {
            groupieAdapter.add(this)
        }

        // Mirrors the category listener for MarkerStatus. Code -1 ("all") empties the status set,
        // and any other code adds or removes the status whose ordinal matches.
        val section = CheckableItemsSection(listener = { item, checked ->
            log("Status selected: ${item.title} (${item.code}) checked=$checked", TAG)
            val markerFilter = filter.value!!
            if (item.code != -1) {
                if (checked) {
                    markerFilter.statuses.add(MarkerStatus.values().find { status ->
                        status.ordinal == item.code
                    }!!)
                } else {
                    markerFilter.statuses.remove(MarkerStatus.values().find { status ->
                        status.ordinal == item.code
                    }!!)
                }
            } else {
                markerFilter.statuses.clear()
            }
            filter.value = markerFilter
        })

        CheckableItem(
            title = getString(R.string.all),
            code = -1,
            isChecked = filter.value!!.statuses.isEmpty(),
            listener = section
        ).apply {
            section.add(this)
        }

        // Titles come from each status's value property, while codes are ordinals, as in the
        // category list.
        MarkerStatus.values().forEach { status ->
            CheckableItem(
                title = status.value,
                code = status.ordinal,
                isChecked = filter.value!!.statuses.contains(status),
                listener = section
            ).apply {
                section.add(this)
            }
        }

        groupieAdapter.add(section)
    }

    private fun setupVehicleCategoryPicker(agency: Agency) {

        // The choice list is rebuilt on each click, so it always starts with the same "none" entry
        // at index 0.
        binding.textViewVehicle.setOnClickListener { view ->

            val items = mutableListOf<SingleChoiceListDialogFragment.SingleChoiceItem>()
            val categories = mutableListOf<VehicleCategory>()
            // The null id marks this entry as "no vehicle category".
            categories.add(VehicleCategory(null, getString(R.string.contact_mode_none)))
            categories.addAll(agency.vehicleCategories)
            // Dialog indexes match positions in categories. For example, with two agency
            // categories, choice 2 maps to agency.vehicleCategories[1].
            categories.forEachIndexed { index, vehicleCategory ->
                items.add(
                    SingleChoiceListDialogFragment.SingleChoiceItem(
                        index,
                        vehicleCategory.title ?: ""
                    )
                )
            }
            SingleChoiceListDialogFragment.newInstance(items = items,
                listener = object :
                    SingleChoiceListDialogFragment.OnItemSelectionListener {
                    override fun onItemSelected(which: Int) {
                        categories[which]
                            .also {
                                log("Category selected: ${it.title}", VehiculeRecommendationActivity.TAG)
                                // Choosing an entry with a null id clears the vehicle category;
                                // any other choice stores that category in a copied filter.
                                if (it.id == null)
                                    filter.value = filter.value!!.copy(vehicleCategory = null)
                                else filter.value = filter.value!!.copy(vehicleCategory = it)
                            }
                    }
                }).show(supportFragmentManager, "agency_type_dialog")
        }
    }

    /**
     * No setResult call is made here, so the caller receives Android's default RESULT_CANCELED and
     * keeps its previous filter.
     */
    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Covers customer selections started by request code; it stores the customer the same way
        // as the startCustomerPicker callback.
        if (requestCode == RequestCodes.SELECT_CUSTOMER.code && resultCode == RESULT_OK) {
            filter.value!!.customer =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data?.getSerializableExtra("customer", Customer::class.java)
                } else data?.getSerializableExtra("customer") as? Customer
            filter.postValue(filter.value)
        }

        // An extra that is not a TimeSpan sets the span to null. The observer then turns the
        // switch off.
        if (requestCode == RequestCodes.SET_FILTER_EXPLOITATION.code && resultCode == RESULT_OK) {
            // From TIRAMISU on, the typed getSerializableExtra overload is used; older releases
            // fall back to the untyped call plus a cast.
            val timeSpan = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data!!.getSerializableExtra("exploitation_ref", TimeSpan::class.java)
            } else {
                data!!.getSerializableExtra("exploitation_ref")
            } as? TimeSpan)
            filter.value = filter.value?.copy(
                timeSpan = timeSpan
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The filter is read before super.onCreate, so it is already set when the base class's
        // onCreate runs. A missing or wrongly typed extra keeps the empty default.
        intent.apply {
            val markerFilter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializableExtra("marker_filter", MarkerFilter::class.java)
            } else getSerializableExtra("marker_filter") as? MarkerFilter
            if (markerFilter != null) filter.value = markerFilter
        }
        super.onCreate(savedInstanceState)
        trackingService.logScreen(this, "MarkersFilters")
    }
}
