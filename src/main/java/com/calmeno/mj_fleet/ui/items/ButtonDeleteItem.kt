/*
 * Binds a delete button that runs the supplied lambda on click, disabled and dimmed to half
 * opacity whenever isEditable is false.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemDeleteButtonBinding

class ButtonDeleteItem(
    private val onClick: () -> Unit
) : EditableItem<ItemDeleteButtonBinding>() {

    override fun bind(viewBinding: ItemDeleteButtonBinding, position: Int) {
        viewBinding.button.setOnClickListener (::onBindClick)
        viewBinding.button.isEnabled = isEditable
        viewBinding.button.alpha = if (isEditable) 1.0f else 0.5f
    }

    override fun getLayout(): Int = R.layout.item_delete_button

    override fun initializeViewBinding(view: View): ItemDeleteButtonBinding {
        return ItemDeleteButtonBinding.bind(view)
    }

    /**
     * Adapts the View.OnClickListener signature to the no-argument lambda; the clicked view is
     * ignored.
     */
    private fun onBindClick(view: View) {
        onClick.invoke()
    }
}
