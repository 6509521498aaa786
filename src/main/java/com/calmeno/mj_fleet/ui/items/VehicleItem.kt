/*
 * Displays a vehicle's brand and model as its title, along with its registration number and code,
 * or "..." when neither model nor registration is known. Editable rows get the click listener, and
 * displayArrow decides whether a right arrow is drawn at the end of the registration text.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View

import androidx.core.content.ContextCompat

import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemVehicleBinding
import com.calmeno.mj_fleet.model.entities.Vehicle
import com.calmeno.mj_fleet.ui.extensions.clearCompoundDrawables

class VehicleItem(private var vehicle: Vehicle? = null, private val displayArrow: Boolean = false, private val onClickListener: View.OnClickListener? = null) : EditableItem<ItemVehicleBinding>() {
    override fun bind(viewBinding: ItemVehicleBinding, position: Int) {
        // A null vehicle also takes this branch, since both safe calls give null; a vehicle with
        // only a registration goes to the template instead, with the missing brand or model filled
        // as empty text.
        if (vehicle?.model == null && vehicle?.registrationNumber == null) {
            viewBinding.itemTitle.text = "..."
        } else {
            viewBinding.itemTitle.text = viewBinding.root.context.getString(
                R.string.vehicle_template, vehicle?.brand ?: "", vehicle?.model ?: ""
            )
        }
        // The registration number is written to both itemReg and vehicleRegistration, and a
        // missing value shows as empty text.
        viewBinding.itemReg.text = vehicle?.registrationNumber ?: ""
        viewBinding.vehicleCode.text = vehicle?.code ?: ""
        viewBinding.vehicleRegistration.text = vehicle?.registrationNumber ?: ""

        if (isEditable) {
            viewBinding.root.setOnClickListener(onClickListener)
        } else {
            viewBinding.root.setOnClickListener(null)
        }

        if (displayArrow) {
            val drawable =
                ContextCompat.getDrawable(viewBinding.root.context, R.drawable.ic_arrow_right)
            viewBinding.itemReg.apply {
                // Only the end slot gets the arrow; the null arguments clear the start, top and
                // bottom drawables.
                setCompoundDrawablesWithIntrinsicBounds(null, null,
                    drawable, null)
            }
        } else {
            // Cleared when no arrow is wanted so a recycled view drops any arrow from an earlier
            // bind.
            viewBinding.itemReg.clearCompoundDrawables()
        }
    }

    override fun initializeViewBinding(view: View): ItemVehicleBinding {
        return ItemVehicleBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_vehicle
    }
}
