/*
 * Section header row whose only content is the given title followed by a colon.
 */
package com.calmeno.mj_fleet.ui.items.assignments

import android.view.View

import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemAssignmentHeaderBinding
import com.xwray.groupie.viewbinding.BindableItem

class AssignmentHeaderItem(
    private val title: String
): BindableItem<ItemAssignmentHeaderBinding>() {

    override fun bind(
        viewBinding: ItemAssignmentHeaderBinding,
        position: Int
    ) {
        // A title of "Fuel" becomes "Fuel :", with a space before the colon.
        viewBinding.title.text = String.format("%s :", title)
    }

    override fun initializeViewBinding(view: View): ItemAssignmentHeaderBinding {
        return ItemAssignmentHeaderBinding.bind(view)
    }

    override fun getLayout(): Int = R.layout.item_assignment_header

}
