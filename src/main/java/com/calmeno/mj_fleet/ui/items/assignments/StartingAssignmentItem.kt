/*
 * Fills an assignment card with the departure day, time, operator comment, team and vehicle
 * details. Most views are set or cleared on both sides of each condition, so a recycled row does
 * not keep an earlier assignment's values. The day heading compares minStartedAt with today and
 * then tomorrow, and otherwise falls back to a formatted date.
 */
package com.calmeno.mj_fleet.ui.items.assignments

import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemStartingAssignmentBinding
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.utils.isSameDay
import com.calmeno.mj_fleet.utils.setVisible
import com.xwray.groupie.viewbinding.BindableItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class StartingAssignmentItem(val assignment: Assignment) : BindableItem<ItemStartingAssignmentBinding>() {

    override fun bind(viewBinding: ItemStartingAssignmentBinding, position: Int) {
        val context = viewBinding.root.context

        // A null minStartedAt fails both day checks and ends in the dated template.
        if (assignment.minStartedAt?.isSameDay(Date()) == true) {
            viewBinding.departureDay.setText(R.string.today_s_departure)
        } else if (assignment.minStartedAt?.isSameDay(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }.time) == true) {
            viewBinding.departureDay.setText(R.string.tomorrow_s_departure)
        } else {
            // The dd/MM/yyyy pattern writes a two-digit day, a two-digit month and a four-digit
            // year, in that order.
            viewBinding.departureDay.setText(
                context.getString(
                    R.string.template_departure_on,
                    assignment.minStartedAt?.let { SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(it) })
            )
        }

        // HH:mm uses a 24-hour clock, so 9:05 in the evening appears as 21:05.
        viewBinding.departureTime.setText(
            context.getString(
                R.string.template_departure_time,
                assignment.minStartedAt?.let { SimpleDateFormat("HH:mm", Locale.getDefault()).format(it) })
        )
        // Null, empty or whitespace-only comments hide the view, but the text is still set below,
        // so stale text is replaced.
        if (assignment.operatorComment.isNullOrBlank()) {
            viewBinding.departureDescription.setVisible(false)
        } else {
            viewBinding.departureDescription.setVisible(true)
        }
        viewBinding.departureDescription.setText(assignment.operatorComment)

        // Operators come before teammates and are joined with ", ", so two operators and one
        // teammate give three names separated by two commas; null lists add nothing.
        val departureTeam = mutableListOf<String>()

        assignment.operators?.forEach {
            departureTeam.add(it.fullName())
        }

        assignment.teammates?.forEach {
            departureTeam.add(it.fullName())
        }

        viewBinding.departureTeam.setText(departureTeam.joinToString(", "))

        assignment.vehicle?.let { vehicle ->
            viewBinding.vehicleLabel.setVisible(true)
            viewBinding.departureVehicle.setVisible(true)
            // A null brand or model becomes an empty string before it is inserted into the
            // template.
            viewBinding.departureVehicle.setText(
                context.getString(
                    R.string.template_vehicle_label,
                    "${vehicle.brand ?: ""}", "${vehicle.model ?: ""}"
                )
            )

            // A null code hides the code label and clears the code text instead of leaving the
            // previous value.
            assignment.vehicle?.code?.let { code ->
                viewBinding.vehicleCodeLabel.setVisible(true)
                viewBinding.vehicleCode.setText(code)
            } ?: kotlin.run {
                viewBinding.vehicleCodeLabel.setVisible(false)
                viewBinding.vehicleCode.setText("")
            }

            // A null registration number shows as empty text.
            viewBinding.vehicleRegistration.setText("${vehicle.registrationNumber ?: ""}")
        }
            ?: kotlin.run {
                // Without a vehicle, its label, description and code label are hidden, and its code and registration are cleared.
                viewBinding.vehicleLabel.setVisible(false)
                viewBinding.departureVehicle.setVisible(false)
                viewBinding.vehicleCodeLabel.setVisible(false)
                viewBinding.vehicleCode.setText("")
                viewBinding.vehicleRegistration.setText("")
            }
    }

    override fun initializeViewBinding(view: View): ItemStartingAssignmentBinding =
        ItemStartingAssignmentBinding.bind(view)

    override fun getLayout() = R.layout.item_starting_assignment

}
