/*
 * Binds one numbered checkpoint row. It shows a 1-based counter from the position given at
 * construction, the title and an emptied value field, and the whole row forwards clicks to the
 * listener.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemCheckpointBinding
import com.calmeno.mj_fleet.model.entities.Checkpoint

class CheckPointItem(
    private val checkpoint: Checkpoint,
    private val title: String,
    private val position: Int,
    private val onClickListener: View.OnClickListener?
) : EditableItem<ItemCheckpointBinding>() {

    override fun bind(viewBinding: ItemCheckpointBinding, position: Int) {
        // This uses the constructor position, not the bind parameter, so an item built with
        // position 0 shows "1" wherever the adapter places it.
        viewBinding.itemCount.text = String.format("%d", this.position + 1)

        viewBinding.itemTitle.text = title
        viewBinding.itemValue.text = ""

        viewBinding.root.setOnClickListener(onClickListener)
    }

    override fun getLayout(): Int = R.layout.item_checkpoint

    override fun initializeViewBinding(view: View): ItemCheckpointBinding {
        return ItemCheckpointBinding.bind(view)
    }
}
