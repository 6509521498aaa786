/*
 * A row that binds an assignment into its data-bound layout and passes taps on its container to
 * the listener the caller supplies.
 */
package com.calmeno.mj_fleet.ui.items.assignments

import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemAssignmentWorkBinding
import com.calmeno.mj_fleet.model.entities.Assignment
import com.xwray.groupie.viewbinding.BindableItem

class AssignmentWorkItem(private val assignment: Assignment, private val listener: View.OnClickListener) :
    BindableItem<ItemAssignmentWorkBinding>() {

    override fun bind(viewBinding: ItemAssignmentWorkBinding, position: Int) {
        viewBinding.assignment = assignment
        // The whole container is the click target, so the caller decides what a tap does.
        viewBinding.container.setOnClickListener(listener)
    }

    override fun initializeViewBinding(view: View): ItemAssignmentWorkBinding = ItemAssignmentWorkBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_assignment_work
}
