/*
 * Shows one marker log state as a colored chip and reports taps through a callback that takes no
 * arguments. Each state maps to a background and a text color resource. Both when expressions
 * cover every enum value, so adding a state will not compile until it gets both colors.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemMarkerLogEtatBinding
import com.calmeno.mj_fleet.model.entities.MarkerLogEtat

class MarkerLogEtatItem(
    private val value: MarkerLogEtat,
    private val onClick: () -> Unit
) : EditableItem<ItemMarkerLogEtatBinding>() {
    
    override fun bind(viewBinding: ItemMarkerLogEtatBinding, position: Int) {
        val backColorRes: Int = when (value) {
            MarkerLogEtat.CONFORME -> R.color.conformeBack
            MarkerLogEtat.NON_CONFORME -> R.color.nonConformeBack
            MarkerLogEtat.SUJET_A_AMELIORATION -> R.color.sujetAmeliorationBack
        }

        val frontColorRes: Int = when (value) {
            MarkerLogEtat.CONFORME -> R.color.conformeFront
            MarkerLogEtat.NON_CONFORME -> R.color.nonConformeFront
            MarkerLogEtat.SUJET_A_AMELIORATION -> R.color.sujetAmeliorationFront
        }

        viewBinding.chip.text = value.label
        // The chip background needs a ColorStateList, while the text takes a single resolved color
        // int, hence the two different lookups.
        viewBinding.chip.chipBackgroundColor =
            viewBinding.root.context.getColorStateList(backColorRes)
        viewBinding.chip.setTextColor(
            viewBinding.root.context.getColor(
                frontColorRes
            )
        )
        // The whole row, not only the chip, triggers the callback.
        viewBinding.root.setOnClickListener {
            onClick()
        }
    }

    override fun initializeViewBinding(view: View): ItemMarkerLogEtatBinding {
        return ItemMarkerLogEtatBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_marker_log_etat
    }
}
