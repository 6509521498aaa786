/*
 * Binds one diameter row that shows the diameter and linear values through string templates, using
 * the not-set text for any null value, and reports row clicks through the optional callback.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemDiameterBinding
import com.calmeno.mj_fleet.model.Diameter

class DiameterItem(
    private val diameter: Diameter,
    private val position: Int,
    private val callback: ((Diameter, Int) -> Unit)?
) : EditableItem<ItemDiameterBinding>() {

  override fun initializeViewBinding(view: View): ItemDiameterBinding {
    return ItemDiameterBinding.bind(view)
  }

  override fun getLayout(): Int {
    return R.layout.item_diameter
  }

  override fun bind(viewBinding: ItemDiameterBinding, position: Int) {
    // Each value is formatted on its own, so a row can show a diameter while its linear value
    // reads as not set.
    viewBinding.root.context?.let {
      viewBinding.itemDiameter.text =
          diameter.diameter?.let { diameter -> it.getString(R.string.template_diameter, diameter) }
              ?: it.getString(
                  R.string.not_set_value
              )
      viewBinding.itemLinear.text =
          diameter.linear?.let { linear -> it.getString(R.string.template_linear, linear) }
              ?: it.getString(
                  R.string.not_set_value
              )
    }

    viewBinding.root.setOnClickListener {
      // Passes the position given to the constructor, not bind's adapter position. The callback
      // index therefore stays the one the caller built the list with, even if the row moves.
      callback?.invoke(diameter, this@DiameterItem.position)
    }
  }
}
