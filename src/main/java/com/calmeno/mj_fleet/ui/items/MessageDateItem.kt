/*
 * Draws a header row showing the given title, in bold only when asked.
 */
package com.calmeno.mj_fleet.ui.items

import android.graphics.Typeface
import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemMessageDateHeaderBinding
import com.xwray.groupie.viewbinding.BindableItem

class MessageDateItem(private val title: String, private val bold: Boolean = false) : BindableItem<ItemMessageDateHeaderBinding>() {
    override fun bind(viewBinding: ItemMessageDateHeaderBinding, position: Int) {
        viewBinding.title.text = title
        // The style is set on every bind, NORMAL included, so a recycled view that was bold is
        // reset; a null typeface means the default family in that style.
        viewBinding.title.setTypeface(null, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }

    override fun initializeViewBinding(view: View): ItemMessageDateHeaderBinding {
        return ItemMessageDateHeaderBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_message_date_header
    }
}
