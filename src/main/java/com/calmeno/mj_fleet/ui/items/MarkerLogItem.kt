/*
 * Lists one marker log as a row titled with its marker's reference. The click listener is passed
 * straight to the root view, so a null listener leaves the row with no click action.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemObservationBinding
import com.calmeno.mj_fleet.model.entities.MarkerLog

class MarkerLogItem(
    private val markerLog: MarkerLog,
    private val onClickListener: View.OnClickListener?
) : EditableItem<ItemObservationBinding>() {
    override fun bind(viewBinding: ItemObservationBinding, position: Int) {
        viewBinding.itemTitle.text = markerLog.marker.reference
        viewBinding.root.setOnClickListener(onClickListener)
    }

    override fun initializeViewBinding(view: View): ItemObservationBinding {
        return ItemObservationBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_observation
    }
}
