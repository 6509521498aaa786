/*
 * Renders one vehicle's summary card from the constructor values: a name and brand line, the
 * milestone, an overall equipment state coloured as OK or warning, and a day label for the status
 * date. With no vehicle it shows a "no selected vehicle" text and hides the milestone and state.
 * The date label is filled in every case. A select button appears only on the card at position 0,
 * and tapping it calls the listener with two nulls.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.FragmentUsedVehicleBinding
import com.calmeno.mj_fleet.model.entities.EquipmentState
import com.calmeno.mj_fleet.model.entities.Vehicle
import com.calmeno.mj_fleet.model.entities.VehicleStatus
import com.calmeno.mj_fleet.utils.isSameDay
import com.calmeno.mj_fleet.utils.setVisible
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class VehicleFragment(
    private val position: Int,
    private val vehicle: Vehicle?,
    private val status: VehicleStatus?,
    private val listener: ((Vehicle?, VehicleStatus?) -> Unit)? = null
) : BaseFragment<FragmentUsedVehicleBinding>() {

    /**
     * The no-argument constructor passes a null vehicle and status, so setupView takes the "no
     * selected vehicle" branch.
     */
    constructor() : this(0, null, null)

    override fun bind(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentUsedVehicleBinding = FragmentUsedVehicleBinding.inflate(inflater, container, false)

    override fun setupObservers() {

    }

    override fun removeObservers() {
        //no op
    }

    override fun setupView() {
        vehicle?.also { vehicle ->
            binding.vehicleName.text = getString(
                R.string.vehicle_template,
                vehicle.reference ?: "",
                vehicle.brand ?: ""
            )
            binding.vehicleMilestone.text = getString(
                R.string.milestone_value,
                status?.milestone ?: 0L
            )
            // Only the first equipment entry whose status is not RAS counts. For example, data
            // [RAS, A, B] gives A. Data that is empty, all RAS or missing gives null, which is
            // then shown as RAS.
            val state =
                status?.data?.firstOrNull { it.status != EquipmentState.RAS }?.status
            binding.vehicleState.setText(state?.stringRes ?: EquipmentState.RAS.stringRes)
            // If context is null, return@also skips only the colour step. The texts are already
            // set, and the also block still yields the vehicle, so the run branch does not
            // execute.
            binding.vehicleState.setTextColor(
                ContextCompat.getColor(
                    context ?: return@also,
                    if (state != null && state != EquipmentState.RAS) R.color.warningColor else R.color.okColor
                )
            )
        } ?: run {
            binding.vehicleName.setText(R.string.no_selected_vehicle)
            binding.vehicleMilestone.text = ""
            binding.vehicleMilestone.setVisible(false)
            binding.vehicleState.setVisible(false)
        }
        (binding.date).text = when {
            // The checks run in order: today, then yesterday, then the full date. A null status or
            // date fails both equality checks, because null == true is false.
            status?.date?.isSameDay(Date()) == true -> getString(R.string.today)
            // Yesterday is computed by moving one day back on a Calendar, which also handles a
            // change of month or year.
            status?.date?.isSameDay((Calendar.getInstance().also {
                it.add(Calendar.DAY_OF_YEAR, -1)
            }).time) == true -> getString(R.string.yesterday)
            else -> {
                status?.date?.let {
                    val sdf = SimpleDateFormat("EEEE d MMMM yyyy", Locale.getDefault())
                    sdf.format(it)
                } ?: run {
                    // Without a status date, the current date is formatted in the same pattern.
                    val currentDate = Date()
                    val sdf = SimpleDateFormat("EEEE d MMMM yyyy", Locale.getDefault())
                    sdf.format(currentDate)
                }
            }
        }

        binding.selectVehicleButton.apply {
            // The click listener is attached only on the first card. Every other card hides the
            // button.
            if (position == 0) {
                binding.selectVehicleButton.setOnClickListener {
                    listener?.invoke(null, null)
                }
            }
            visibility = if (position == 0) View.VISIBLE else View.GONE
        }
    }
}
