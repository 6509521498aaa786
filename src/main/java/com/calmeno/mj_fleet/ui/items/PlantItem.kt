/*
 * Shows a plant's title in a list row, with a placeholder while no plant is set, and makes the row
 * clickable only when the item is editable.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemPlantBinding
import com.calmeno.mj_fleet.model.entities.Plant

class PlantItem(private var plant: Plant?,
                private val onClickListener: View.OnClickListener?
) : EditableItem<ItemPlantBinding>() {

    override fun bind(viewBinding: ItemPlantBinding, position: Int) {
        // A null plant shows the ellipsis; a plant whose title is null shows an empty string.
        if (plant == null) {
            viewBinding.itemTitle.text = "..."
        } else {
            viewBinding.itemTitle.text = plant?.title ?: ""
        }

        if (isEditable) {
            viewBinding.root.setOnClickListener(onClickListener)
        } else {
            // Clearing the listener stops a reused view from keeping a listener set by an earlier
            // bind.
            viewBinding.root.setOnClickListener(null)
        }
    }

    override fun initializeViewBinding(view: View) = ItemPlantBinding.bind(view)

    override fun getLayout() = R.layout.item_plant
}
