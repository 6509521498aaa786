/*
 * Binds a title, an optional value with an optional colour, and an optional leading icon into the
 * shared value-row layout. Editable rows get the click listener; non-editable rows lose the
 * listener and the value's compound drawables.
 */
package com.calmeno.mj_fleet.ui.items

import android.graphics.drawable.Drawable
import android.view.View

import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemValueBinding
import com.calmeno.mj_fleet.ui.extensions.clearCompoundDrawables

class ValueItem(
    private val title: String,
    private val value: String? = null,
    private val valueColor: Int? = null,
    private val icon: Drawable? = null,
    private val onClickListener: View.OnClickListener? = null
) : EditableItem<ItemValueBinding>() {
    override fun bind(viewBinding: ItemValueBinding, position: Int) {
        // Made visible on each bind because TitleItem hides this field in the same layout.
        viewBinding.itemValue.visibility = View.VISIBLE
        value?.let {
            viewBinding.itemTitle.text = title
            // An empty value shows "..." while a null value leaves the field blank.
            viewBinding.itemValue.text = String.format("%s", it.ifEmpty { "..." })
        } ?: run {
            viewBinding.itemTitle.text = title
            viewBinding.itemValue.text = ""
        }
        // A null icon also clears any start drawable left on the title.
        viewBinding.itemTitle.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        // valueColor is a colour resource id resolved through the context; when it is null the
        // text colour is not reset, so the view keeps its previous colour.
        valueColor?.let {
            viewBinding.itemValue.setTextColor(viewBinding.root.context.getColor(it))
        }
        if (isEditable) {
            viewBinding.root.setOnClickListener(onClickListener)
        } else {
            viewBinding.root.setOnClickListener(null)
            viewBinding.itemValue.clearCompoundDrawables()
        }
    }

    override fun initializeViewBinding(view: View): ItemValueBinding {
        return ItemValueBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_value
    }
}
