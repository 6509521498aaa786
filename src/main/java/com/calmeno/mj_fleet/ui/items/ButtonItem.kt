/*
 * Binds a plain button row with a title and listener, optionally restyled through the Paris style
 * extension. Unlike the add button, it is removed from layout entirely when not editable rather
 * than dimmed.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import com.airbnb.paris.extensions.style
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemButtonBinding

class ButtonItem(
    private val title: String,
    private val style: Int? = null,
    private val onClickListener: View.OnClickListener? = null
) : EditableItem<ItemButtonBinding>() {

    override fun bind(viewBinding: ItemButtonBinding, position: Int) {
        // The style is applied only when a style resource was given; otherwise the layout's own
        // style stays.
        style?.let { viewBinding.button.style(it) }
        viewBinding.button.text = String.format("%s", title)
        viewBinding.button.setOnClickListener(onClickListener)
        viewBinding.button.isEnabled = isEditable
        // The button is GONE, not dimmed, when editing is off.
        viewBinding.button.visibility = if (isEditable) View.VISIBLE else View.GONE
    }

    override fun getLayout(): Int = R.layout.item_button

    override fun initializeViewBinding(view: View): ItemButtonBinding {
        return ItemButtonBinding.bind(view)
    }
}
