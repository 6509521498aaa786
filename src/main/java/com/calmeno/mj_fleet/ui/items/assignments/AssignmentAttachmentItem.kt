/*
 * Groupie row that shows one attachment as an icon and a file name. Groupie inflates getLayout,
 * wraps the view with initializeViewBinding, then calls bind each time the row is shown.
 */
package com.calmeno.mj_fleet.ui.items.assignments

import android.graphics.drawable.Drawable
import android.view.View

import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemAssignmentAttachmentBinding
import com.xwray.groupie.viewbinding.BindableItem

class AssignmentAttachmentItem(
    private val fileName: String?,
    private val fileIcon: Drawable?,
    private val listener: View.OnClickListener?
): BindableItem<ItemAssignmentAttachmentBinding>() {

    override fun bind(
        viewBinding: ItemAssignmentAttachmentBinding,
        position: Int
    ) {

        viewBinding.apply {

            // The listener covers the whole row; a null listener removes any handler left on a
            // recycled view.
            root.setOnClickListener(listener)

            icon.setImageDrawable(fileIcon)
            filename.text = fileName

        }

    }

    override fun initializeViewBinding(view: View): ItemAssignmentAttachmentBinding {
        return ItemAssignmentAttachmentBinding.bind(view)
    }

    override fun getLayout(): Int = R.layout.item_assignment_attachment

}
