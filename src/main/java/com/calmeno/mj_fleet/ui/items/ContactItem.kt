/*
 * Binds one contact row: it shows the formatted name, forwards row clicks to the optional listener
 * and shows the check mark only when selected is true.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemContactBinding
import com.calmeno.mj_fleet.model.entities.Contact
import com.calmeno.mj_fleet.ui.extensions.clearCompoundDrawables
import com.calmeno.mj_fleet.utils.setVisible

class ContactItem(
    private val contact: Contact,
    private val selected: Boolean,
    private val onClickListener: View.OnClickListener?
) : EditableItem<ItemContactBinding>() {

  override fun initializeViewBinding(view: View): ItemContactBinding {
    return ItemContactBinding.bind(view)
  }

  override fun getLayout(): Int {
    return R.layout.item_contact
  }

  override fun bind(viewBinding: ItemContactBinding, position: Int) {
    viewBinding.itemTitle.text = contact.formattedName
    viewBinding.root.setOnClickListener(onClickListener)
    // Only read-only rows have the title's compound drawables cleared; editable rows keep the
    // drawables the title already has.
    if (!isEditable)
      viewBinding.itemTitle.clearCompoundDrawables()
    viewBinding.checkMark.setVisible(selected)
  }
}
