/*
 * Renders a clickable row labelled with the title and a one-based number, using the diameter item
 * layout.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemDiameterBinding

class ListItem(
    private val title: String,
    private val index: Int,
    private val callback: (() -> Unit)?
) : EditableItem<ItemDiameterBinding>() {

    override fun bind(viewBinding: ItemDiameterBinding, position: Int) {
        // index is zero-based, so index 0 with title "Diameter" shows "Diameter 1".
        viewBinding.itemDiameter.text = "$title ${index+1}"
        viewBinding.root.setOnClickListener {
            // A click does nothing when callback is null.
            callback?.invoke()
        }
    }

    override fun initializeViewBinding(view: View): ItemDiameterBinding {
        return ItemDiameterBinding.bind(view)
    }

    override fun getLayout() = R.layout.item_diameter
}
