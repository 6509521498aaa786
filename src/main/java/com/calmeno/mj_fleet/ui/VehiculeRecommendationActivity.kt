package com.calmeno.mj_fleet.ui

import android.content.Intent
import android.view.MenuItem
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityVehicleRecommendationBinding
import com.calmeno.mj_fleet.model.entities.VehicleRecommendation
import com.calmeno.mj_fleet.model.entities.VehicleRecommendations
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment.SingleChoiceItem
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.setVisible
import io.github.muddz.styleabletoast.StyleableToast

class VehiculeRecommendationActivity : BaseActivity<ActivityVehicleRecommendationBinding>(
    R.layout.activity_vehicle_recommendation
) {
    companion object {
        val TAG: String by lazy { VehiculeRecommendationActivity::class.java.simpleName }
    }

    // Get data from the intent bundle

    val isEditable: Boolean by lazy {
        intent?.getBooleanExtra("editable", false) ?: false
    }
    val index: Int by lazy {
        intent?.getIntExtra("index", 0) ?: 0
    }

    val vehicleRecommendations: VehicleRecommendations by lazy {
        val list = intent?.getSerializableExtra("vehicle_recommendations") as? List<VehicleRecommendation>
        VehicleRecommendations(list!!)
    }
    val vehicleRecommendation: VehicleRecommendation by lazy {
        val idx = intent?.getIntExtra("index", 0) ?: 0
        if (idx == -1) VehicleRecommendation(0L)
        else vehicleRecommendations[idx]
    }

    private fun finishActivity() {
        // Build result
        val result = Intent()

        // Update the position of all the vehicle recommendations
        vehicleRecommendations.forEachIndexed { index, vehicleRecommendation ->
            vehicleRecommendation.rank = index + 1
        }

        result.putExtra("vehicle_recommendations", vehicleRecommendations)
        setResult(RESULT_OK, result)
        finish()
    }

    private fun setupAgencyPicker() {
        binding.itemExecutant.setOnClickListener { view ->
            val items = mutableListOf<SingleChoiceItem>()
            val agencies = mViewModel.agencies
            agencies.forEachIndexed { index, agency ->
                items.add(SingleChoiceItem(index, agency.title ?: ""))
            }
            SingleChoiceListDialogFragment.newInstance(items = items,
                listener = object : SingleChoiceListDialogFragment.OnItemSelectionListener {
                    override fun onItemSelected(index: Int) {
                        val agency = agencies[index]
                        log("Agency selected: " + agency.title, TAG)
                        vehicleRecommendation.agencyId = agency.id
                        binding.itemExecutant.setText(agency.title)

                        // Reset the category
                        vehicleRecommendation.vehicleCategoryId = null
                        vehicleRecommendation.vehicleCategoryTitle = null
                        binding.itemCategory.setText(null)
                    }
                }).show(supportFragmentManager, "agency_type_dialog")
        }
    }

    private fun setupCategoryPicker() {
        binding.itemCategory.setOnClickListener { view ->
            val items = mutableListOf<SingleChoiceItem>()
            val agency = mViewModel.agencies.find { it.id == vehicleRecommendation.agencyId } ?: return@setOnClickListener
            val vehicleCategories = agency.vehicleCategories

            vehicleCategories.forEachIndexed { index, vehicleCategory ->
                // Add the vehicle category only if it isn't in the List of recommendations
                if (!vehicleRecommendations.any{ it.vehicleCategoryId == vehicleCategory.id })
                    items.add(SingleChoiceItem(index, vehicleCategory.title ?: ""))
            }

            SingleChoiceListDialogFragment.newInstance(items = items,
                listener = object : SingleChoiceListDialogFragment.OnItemSelectionListener {
                    override fun onItemSelected(index: Int) {
                        val category = vehicleCategories[index]
                        log("Category selected: " + category.title, TAG)
                        vehicleRecommendation.vehicleCategoryId = category.id
                        vehicleRecommendation.vehicleCategoryTitle = category.title
                        binding.itemCategory.setText(category.title)
                    }
                }).show(supportFragmentManager, "agency_type_dialog")
        }
    }

    override fun setupView() {
        super.setupView()
        // Update the value of the agency id in case of adding a new vehicle recommendation
        if (vehicleRecommendation.agencyId == null) {
            vehicleRecommendation.agencyId = mViewModel.selectedAgencyId
            binding.itemExecutant.setText(mViewModel.selectedAgency.title)
        }

        setVisible(binding.deleteButton, isEditable)
        setVisible(binding.validateButton, isEditable)

        // Setup ActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)

        binding.itemCategory.setText(vehicleRecommendation.vehicleCategoryTitle)

        // Set agency
        val agency = mViewModel.agencies.find { it.id == vehicleRecommendation.agencyId }
        binding.itemExecutant.setText(agency?.title ?: "")

        if (isEditable) {
            // Set click listeners
            binding.validateButton.setOnClickListener { view ->
                // Verify if the category has been set
                if (vehicleRecommendation.vehicleCategoryId == null) {
                    StyleableToast.makeText(
                        this,
                        getString(R.string.missing_category),
                        1,
                        R.style.AppTheme_ToastStyle_Error
                    ).show()
                } else {
                    // Update the list of recommendations with the new values
                    if (index == -1) {
                        // If the index = -1, we add a new recommendation
                        vehicleRecommendations.add(vehicleRecommendation)
                    } else {
                        // If we update an existing recommendation, we just update the recommendation
                        vehicleRecommendations[index] = vehicleRecommendation
                    }

                    // Validate changes and finish activity
                    finishActivity()
                }
            }
            binding.deleteButton.setOnClickListener { view ->
                // Remove deleted element from the list (a new recommendation is not in it yet)
                if (index != -1) vehicleRecommendations.removeAt(index)

                // Receive the update of the list of recommendations
                finishActivity()
            }

            // Setup agency and category pickers
            setupAgencyPicker()
            setupCategoryPicker()
        } else {
            // Remove icons from the picker fields if isEditable == false
            binding.itemCategory.setCompoundDrawables(null, null, null, null)
            binding.itemExecutant.setCompoundDrawables(null, null, null, null)
        }
    }

    // Handle the back request
    override fun handleBackRequest(item: MenuItem?) = finish()
}
