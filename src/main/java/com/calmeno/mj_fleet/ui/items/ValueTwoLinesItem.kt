/*
 * Fills a title row with a value on a second line, showing an empty value as "..." and a null
 * value as blank. The click listener applies only to editable rows, and non-editable rows also
 * have the compound drawables removed from the value text.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View

import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemValueTwoLinesBinding
import com.calmeno.mj_fleet.ui.extensions.clearCompoundDrawables

class ValueTwoLinesItem(
    private val title: String,
    private val value: String?,
    private val onClickListener: View.OnClickListener?
) : EditableItem<ItemValueTwoLinesBinding>() {
    override fun bind(viewBinding: ItemValueTwoLinesBinding, position: Int) {
        viewBinding.itemTitle.text = title
        // Empty and null values are told apart: "" becomes "..." while null leaves the line blank.
        value?.let {
            viewBinding.itemValue.text = String.format("%s", it.ifEmpty { "..." })
        } ?: run {
            viewBinding.itemValue.text = ""
        }
        if (isEditable) {
            viewBinding.root.setOnClickListener(onClickListener)
        } else {
            viewBinding.root.setOnClickListener(null)
            // bind never adds compound drawables back, so any that the layout supplies are only
            // ever removed here.
            viewBinding.itemValue.clearCompoundDrawables()
        }
    }

    override fun initializeViewBinding(view: View): ItemValueTwoLinesBinding {
        return ItemValueTwoLinesBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_value_two_lines
    }
}
