/*
 * Binds one add-style button row. The title, click listener, enabled state and opacity are all set
 * on each bind. The button follows the inherited isEditable flag, but showButton can keep it on
 * screen while editing is off. An optional icon resource is applied with a fixed tint, and
 * all-caps is switched off.
 */
package com.calmeno.mj_fleet.ui.items

import android.content.res.ColorStateList
import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemAddButtonBinding

class ButtonAddItem(
    private val title: String,
    private val icon: Int? = null,
    private val onClickListener: View.OnClickListener? = null,
    private var showButton: Boolean = false
) :
    EditableItem<ItemAddButtonBinding>() {

    override fun bind(viewBinding: ItemAddButtonBinding, position: Int) {
        viewBinding.button.text = String.format("%s", title)
        viewBinding.button.setOnClickListener(onClickListener)
        viewBinding.button.isEnabled = isEditable
        viewBinding.button.alpha = if (isEditable) 1.0f else 0.5f
        // The button is shown when either flag is true. For example, showButton=true with
        // isEditable=false gives a visible but disabled button at 0.5 alpha, while both false
        // gives GONE.
        viewBinding.button.visibility = if (showButton || isEditable) View.VISIBLE else View.GONE

        // Icon, tint and caps are set only when an icon was passed; otherwise the layout's values
        // stay.
        icon?.let {
            viewBinding.button.setIconResource(it)
            viewBinding.button.iconTint = ColorStateList.valueOf(viewBinding.root.context.getColor(R.color.secondaryTintColor))
            viewBinding.button.isAllCaps = false
        }
    }

    override fun getLayout(): Int = R.layout.item_add_button

    override fun initializeViewBinding(view: View): ItemAddButtonBinding {
        return ItemAddButtonBinding.bind(view)
    }
}
