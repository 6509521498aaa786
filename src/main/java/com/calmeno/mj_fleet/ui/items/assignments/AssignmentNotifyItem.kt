/*
 * Row with no data of its own; its one job is to hand taps on its notify button to the listener it
 * was given.
 */
package com.calmeno.mj_fleet.ui.items.assignments

import android.view.View

import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemAssignmentNotifyBinding
import com.xwray.groupie.viewbinding.BindableItem

class AssignmentNotifyItem(
    private val listener: View.OnClickListener?
): BindableItem<ItemAssignmentNotifyBinding>() {

    override fun bind(
        viewBinding: ItemAssignmentNotifyBinding,
        position: Int
    ) {

        viewBinding.apply {
            // Only the button gets the listener, not the root, and a null listener removes any
            // earlier handler.
            notifyButton.setOnClickListener(listener)
        }

    }

    override fun initializeViewBinding(view: View): ItemAssignmentNotifyBinding {
        return ItemAssignmentNotifyBinding.bind(view)
    }

    override fun getLayout(): Int = R.layout.item_assignment_notify

}
