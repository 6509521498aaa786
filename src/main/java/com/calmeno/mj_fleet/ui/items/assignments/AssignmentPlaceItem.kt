/*
 * Row showing an assignment's place, where the button and the title text both lead to the same
 * listener.
 */
package com.calmeno.mj_fleet.ui.items.assignments

import android.view.View

import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemAssignmentPlaceBinding
import com.calmeno.mj_fleet.model.entities.Assignment
import com.xwray.groupie.viewbinding.BindableItem

class AssignmentPlaceItem(
    private val assignment: Assignment,
    private val listener: View.OnClickListener
): BindableItem<ItemAssignmentPlaceBinding>() {

    override fun bind(
        viewBinding: ItemAssignmentPlaceBinding,
        position: Int
    ) {

        viewBinding.apply {

            // title is a data-binding variable, not a view. It takes the place's title, then
            // formattedPlace, and is null when the place is null or both are null.
            title = assignment.place?.title ?: assignment.place?.formattedPlace

            placeButton.setOnClickListener(listener)

            // A tap on the title does the same as a tap on the button.
            itemTitle.setOnClickListener(listener)

        }

    }

    override fun initializeViewBinding(view: View): ItemAssignmentPlaceBinding {
        return ItemAssignmentPlaceBinding.bind(view)
    }

    override fun getLayout(): Int = R.layout.item_assignment_place
}
