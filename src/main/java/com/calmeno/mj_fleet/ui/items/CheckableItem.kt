/*
 * A row with a title and a checkmark whose visibility comes from the constructor's isChecked. A
 * click while editable reports the toggled state, together with code, to the listener. The item
 * never updates its own isChecked, so the checkmark changes only when the row is bound from a new
 * item.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemCheckableBinding
import com.calmeno.mj_fleet.utils.setVisible

class CheckableItem(
    val title: String?,
    var code: Int = -1,
    private var isChecked: Boolean = false,
    var listener: CheckableItemListener? = null
) : EditableItem<ItemCheckableBinding>() {

    /**
     * Only notifies the listener and does nothing if none is set; the stored isChecked is left
     * unchanged.
     */
    fun setChecked(isChecked: Boolean) {
        listener?.onCheckStateChange(code, isChecked)
    }

    override fun bind(viewBinding: ItemCheckableBinding, position: Int) {
        viewBinding.title.text = title
        viewBinding.checkMark.setVisible(isChecked)
        viewBinding.root.setOnClickListener(::onBindClick)
    }

    override fun getLayout(): Int = R.layout.item_checkable

    override fun initializeViewBinding(view: View): ItemCheckableBinding {
        return ItemCheckableBinding.bind(view)
    }

    /**
     * Clicks are ignored unless editable. The toggle is based on the stored state, so false
     * reports true.
     */
    private fun onBindClick(view: View) {
        if (isEditable) {
            setChecked(!isChecked)
        }
    }

    interface CheckableItemListener {
        fun onCheckStateChange(code: Int, isChecked: Boolean)
    }
}
