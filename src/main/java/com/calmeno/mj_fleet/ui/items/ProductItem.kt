/*
 * Shows a product's waste and material titles in a list row with an optional counter, and forwards
 * every row tap to the given listener whatever the edit state.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemProductBinding
import com.calmeno.mj_fleet.model.entities.Product
import com.calmeno.mj_fleet.utils.setVisible

class ProductItem(private val product: Product,
                  private val position: Int,
                  private val onClickListener: View.OnClickListener?
) : EditableItem<ItemProductBinding>() {

    /**
     * The counter uses the position passed to the constructor, not bind's adapter position; any
     * value of -1 or below hides it, and 0 or above shows it, so 3 is shown as "3".
     */
    override fun bind(viewBinding: ItemProductBinding, position: Int) {
        if (this.position > -1) {
            viewBinding.itemCount.text = String.format("%d", this.position)
            viewBinding.itemCount.setVisible(true)
        } else {
            viewBinding.itemCount.setVisible(false)
        }

        viewBinding.itemTitle.text = product.wasteTitle
        viewBinding.itemSubtitle.text = product.materTitle

        viewBinding.root.setOnClickListener(onClickListener)
    }

    override fun initializeViewBinding(view: View) = ItemProductBinding.bind(view)

    override fun getLayout() = R.layout.item_product
}
