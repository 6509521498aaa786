/*
 * Lists one travel period as a numbered row showing its length in whole minutes and its start and
 * end times as day/month/year hours:minutes. Clicking the row hands the period and the index given
 * at construction to the caller's callback, and the arrow is shown only for editable rows.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View

import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemTravelTimeBinding
import com.calmeno.mj_fleet.model.entities.TimePeriod
import com.calmeno.mj_fleet.utils.setVisible

import java.text.SimpleDateFormat
import java.util.Locale

class TravelTimeItem(
    private val travelTime: TimePeriod,
    private val position: Int,
    private val onClickListener: ((TimePeriod, Int) -> Unit)?
) : EditableItem<ItemTravelTimeBinding>() {
    override fun bind(viewBinding: ItemTravelTimeBinding, position: Int) {
        // Uses the index passed to the constructor, not the bind parameter, shown one-based, so
        // index 0 displays "1".
        viewBinding.itemCount.text = (this.position + 1).toString()
        viewBinding.itemDuration.text = viewBinding.root.context.getString(
            R.string.template_duration_minutes,
            ((travelTime.to.time - travelTime.from.time) / 1000 / 60).toInt()
        )
        viewBinding.itemStartDateTime.text = travelTime.from?.let {
            SimpleDateFormat(
                "dd/MM/yyyy HH:mm",
                Locale.getDefault()
            ).format(it)
        }
        viewBinding.itemEndDateTime.text = travelTime.to?.let {
            SimpleDateFormat(
                "dd/MM/yyyy HH:mm",
                Locale.getDefault()
            ).format(
                it
            )
        }
        // The click handler is set whatever isEditable is; only the arrow's visibility depends on
        // it.
        viewBinding.root.setOnClickListener {
            handleClick()
        }
        viewBinding.arrow.setVisible(isEditable)
    }

    private fun handleClick() {
        // position here is the class property, since handleClick takes no parameter that shadows
        // it.
        onClickListener?.invoke(travelTime, position)
    }

    override fun initializeViewBinding(view: View): ItemTravelTimeBinding {
        return ItemTravelTimeBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_travel_time
    }
}
