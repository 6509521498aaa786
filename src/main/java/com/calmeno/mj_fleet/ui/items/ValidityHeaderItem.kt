/*
 * Draws a header row with a title that is bold or normal, an optional subtitle and an optional
 * icon resource.
 */
package com.calmeno.mj_fleet.ui.items

import android.graphics.Typeface
import android.view.View

import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemValidityHeaderBinding
import com.xwray.groupie.viewbinding.BindableItem

class ValidityHeaderItem(
    private val title: String,
    private val subtitle: String?,
    private val iconRes: Int?,
    private val bold: Boolean
) : BindableItem<ItemValidityHeaderBinding>() {

    override fun bind(viewBinding: ItemValidityHeaderBinding, position: Int) {
        viewBinding.title.text = title
        // The style is set in both directions so each bind fully decides it, whatever an earlier
        // bind applied.
        viewBinding.title.setTypeface(null, if (bold) Typeface.BOLD else Typeface.NORMAL)

        viewBinding.subtitle.text = subtitle

        // With a null iconRes the image view is not touched, so it keeps whatever the layout or an
        // earlier bind put there.
        iconRes?.let {
            viewBinding.icon.setImageResource(it)
        }

    }

    override fun initializeViewBinding(view: View): ItemValidityHeaderBinding {
        return ItemValidityHeaderBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_validity_header
    }
}
