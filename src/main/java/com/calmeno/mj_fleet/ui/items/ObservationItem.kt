/*
 * Lists one observation as a row titled with the value of its key, and forwards row taps to the
 * given click listener.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemObservationBinding
import com.calmeno.mj_fleet.model.NoteKey
import com.calmeno.mj_fleet.model.entities.Observation

class ObservationItem(
    private val observation: Observation,
    private val observationKey: NoteKey,
    private val onClickListener: View.OnClickListener?
) : EditableItem<ItemObservationBinding>() {

    override fun bind(viewBinding: ItemObservationBinding, position: Int) {
        viewBinding.itemTitle.text = observationKey.value
        // A null listener clears any tap handler left on a reused row.
        viewBinding.root.setOnClickListener(onClickListener)
    }

    override fun getLayout(): Int {
        return R.layout.item_observation
    }

    override fun initializeViewBinding(view: View): ItemObservationBinding {
        return ItemObservationBinding.bind(view)
    }
}
