/*
 * Shows a heading-only row by reusing the shared value-row layout and hiding its value field.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View

import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemValueBinding
import com.calmeno.mj_fleet.utils.setVisible

class TitleItem(private val title: String) : EditableItem<ItemValueBinding>() {
    override fun bind(viewBinding: ItemValueBinding, position: Int) {
        // Hidden on each bind because ValueItem uses the same layout and makes this field visible
        // again.
        viewBinding.itemValue.setVisible(false)
        viewBinding.itemTitle.text = title
    }

    override fun initializeViewBinding(view: View): ItemValueBinding {
        return ItemValueBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_value
    }
}
