/*
 * Binds one equipment status row as a "category :" label and a localized status text. It forwards
 * clicks to the optional listener and enables the row only when isEditable is set.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemValueBinding
import com.calmeno.mj_fleet.model.entities.EquipmentState
import com.calmeno.mj_fleet.model.entities.VehicleStatusState

class EquipmentStateItem(
    private val state: VehicleStatusState?,
    private val onClickListener: View.OnClickListener?
) : EditableItem<ItemValueBinding>() {

  override fun initializeViewBinding(view: View): ItemValueBinding {
    return ItemValueBinding.bind(view)
  }

  override fun getLayout(): Int {
    return R.layout.item_value
  }

  override fun bind(viewBinding: ItemValueBinding, position: Int) {
    val context = viewBinding.root.context
    // A null state or a null status is shown as EquipmentState.RAS.
    val status = context.getString((state?.status ?: EquipmentState.RAS).stringRes)
    // With no category, the title reads just " :".
    viewBinding.itemTitle.text = String.format("%s :", state?.category?.toString() ?: "")
    viewBinding.itemValue.text = String.format("%s", status)
    viewBinding.root.setOnClickListener(onClickListener)
    viewBinding.root.isEnabled = isEditable
    viewBinding.itemValue.setTextColor(
        context.getColor(
            when (state?.status) {
              null, EquipmentState.RAS -> R.color.okColor
              else -> R.color.warningColor
            }
        )
    )
  }
}
