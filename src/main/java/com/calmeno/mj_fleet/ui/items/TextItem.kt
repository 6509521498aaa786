/*
 * Fills a list row with a title and an optional value, and makes the row clickable only when it is
 * editable. The list framework inflates the layout from getLayout, wraps it via
 * initializeViewBinding, then calls bind to fill in the text and set the listener.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View

import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemTextBinding

class TextItem(
    private val title: String,
    private val value: String? = null,
    private val onClickListener: View.OnClickListener? = null
) : EditableItem<ItemTextBinding>() {
    override fun bind(viewBinding: ItemTextBinding, position: Int) {
        value?.let {
            viewBinding.itemTitle.text = title
            // A non-null but empty value shows "..." so the field reads as unset, whereas a null
            // value leaves it blank, e.g. "" becomes "..." and "12" stays "12".
            viewBinding.itemValue.text = String.format("%s", it.ifEmpty { "..." })
        } ?: run {
            viewBinding.itemTitle.text = title
            viewBinding.itemValue.text = ""
        }
        // The listener is attached only for editable rows; non-editable rows have any
        // listener cleared here.
        if (isEditable) {
            viewBinding.root.setOnClickListener(onClickListener)
        } else {
            viewBinding.root.setOnClickListener(null)
        }
    }

    override fun initializeViewBinding(view: View): ItemTextBinding {
        return ItemTextBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_text
    }
}
