/*
 * Displays a single line of title text in a row that has no click handling and no editable flag.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemEmptyBinding
import com.xwray.groupie.viewbinding.BindableItem

class EmptyItem(
    private val title: String
) : BindableItem<ItemEmptyBinding>() {

  override fun initializeViewBinding(view: View): ItemEmptyBinding {
    return ItemEmptyBinding.bind(view)
  }

  override fun getLayout(): Int {
    return R.layout.item_empty
  }

  override fun bind(viewBinding: ItemEmptyBinding, position: Int) {
    // Formatting with %s leaves the title text unchanged.
    viewBinding.title.text = String.format("%s", title)
  }
}
