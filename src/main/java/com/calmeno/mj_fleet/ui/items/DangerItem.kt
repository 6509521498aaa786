/*
 * Binds one danger row titled with the text of dangerKey rather than any field of danger, and
 * forwards row clicks to the optional listener. The inherited isEditable flag is not read here.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemDangerBinding
import com.calmeno.mj_fleet.model.NoteKey
import com.calmeno.mj_fleet.model.entities.Danger

class DangerItem(
    private val danger: Danger,
    private val dangerKey: NoteKey,
    private val onClickListener: View.OnClickListener?
) : EditableItem<ItemDangerBinding>() {

  override fun initializeViewBinding(view: View): ItemDangerBinding {
    return ItemDangerBinding.bind(view)
  }

  override fun getLayout(): Int {
    return R.layout.item_danger
  }

  override fun bind(viewBinding: ItemDangerBinding, position: Int) {
    viewBinding.itemTitle.text = dangerKey.value
    viewBinding.root.setOnClickListener(onClickListener)
  }
}
