/*
 * Shows a single static image in a list row; the drawable resource passed to the constructor is
 * set on every bind, so one item always shows the same picture.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemNoticeBinding
import com.xwray.groupie.viewbinding.BindableItem

class NoticeItem (private val drawableRes : Int): BindableItem<ItemNoticeBinding>() {
    override fun getLayout(): Int {
        return R.layout.item_notice
    }

    override fun initializeViewBinding(view: View): ItemNoticeBinding {
        return ItemNoticeBinding.bind(view)
    }

    override fun bind(viewBinding: ItemNoticeBinding, position: Int) {
        viewBinding.noticePicture.setImageResource(drawableRes)
    }
}
