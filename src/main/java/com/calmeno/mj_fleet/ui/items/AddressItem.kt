/*
 * Shows one address in a row, with an optional icon at the start of its text field. A click
 * listener is attached to the row only while the item is editable.
 */
package com.calmeno.mj_fleet.ui.items

import android.graphics.drawable.Drawable
import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemAddressBinding

class AddressItem(
    private val address: String,
    private val icon: Drawable? = null,
    private val onClickListener: View.OnClickListener? = null,
) : EditableItem<ItemAddressBinding>() {

    override fun getLayout(): Int = R.layout.item_address

    override fun initializeViewBinding(view: View) = ItemAddressBinding.bind(view)

    override fun bind(binding: ItemAddressBinding, position: Int) {
        binding.itemAddress.setText(address)
        // With no icon, the field's drawables are left as they are, so a reused row keeps whatever
        // a previous bind put there.
        icon?.let {
            // Index 2 of the relative array is the end drawable. It is passed back in the third
            // slot so that setting the start icon does not drop it.
            val drawables = binding.itemAddress.compoundDrawablesRelative
            binding.itemAddress.setCompoundDrawablesWithIntrinsicBounds(
                it,
                null,
                drawables.getOrNull(2),
                null
            )
        }

        // Clicks are wired only when the item is editable; a reused row's listener is cleared otherwise.
        if (this.isEditable) {
            binding.root.setOnClickListener(onClickListener)
        } else {
            binding.root.setOnClickListener(null)
        }
    }
}
