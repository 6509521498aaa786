/*
 * Renders a section header with a title, an optional count, a progress indicator, optional colours
 * and an optional icon. Through StickyHeaderInterface it also reports whether the header should
 * stick. Every option except the title has a default, so a plain header needs only a title.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemGroupHeaderBinding
import com.calmeno.mj_fleet.interfaces.StickyHeaderInterface
import com.calmeno.mj_fleet.utils.setVisible
import com.xwray.groupie.viewbinding.BindableItem

class GroupHeaderItem(
    private val title: String,
    private val count: Int = -1,
    private val bold: Boolean = false,
    private val showProgress: Boolean = false,
    @ColorRes private val foregroundColor: Int? = null,
    @ColorRes private val backgroundColor: Int? = null,
    @DrawableRes private val image: Int? = null,
    private val sticky: Boolean = false
) : BindableItem<ItemGroupHeaderBinding>(), StickyHeaderInterface {

    override fun getLayout() = R.layout.item_group_header

    /**
     * Exposes the constructor flag, so code that reads StickyHeaderInterface can tell whether to
     * pin this row.
     */
    override val isSticky get() = sticky

    override fun initializeViewBinding(view: View): ItemGroupHeaderBinding {
        return ItemGroupHeaderBinding.bind(view)
    }

    override fun bind(viewBinding: ItemGroupHeaderBinding, position: Int) {
        viewBinding.title.text = title
        // The default of -1 means the count is hidden. Any other value, including 0 or a negative
        // number, is shown; for example, 5 is displayed as "5".
        if (count == -1) {
            viewBinding.itemCount.setVisible(false)
        } else {
            viewBinding.itemCount.setVisible(true)
            viewBinding.itemCount.text = "%d".format(count)
        }
        viewBinding.progress.setVisible(showProgress)

        // The resource ids are turned into colours with resources.getColor and no theme. A null id
        // leaves the view's current colour unchanged.
        if (foregroundColor != null) viewBinding.title.setTextColor(
            viewBinding.root.resources.getColor(foregroundColor, null)
        )
        if (backgroundColor != null) viewBinding.root.setBackgroundColor(
            viewBinding.root.resources.getColor(backgroundColor, null)
        )
        // With no drawable id the icon is removed from the layout, not just made invisible.
        if (image == null) {
            viewBinding.image.visibility = View.GONE
        } else {
            viewBinding.image.visibility = View.VISIBLE
            viewBinding.image.setImageResource(image)
        }
    }
}
