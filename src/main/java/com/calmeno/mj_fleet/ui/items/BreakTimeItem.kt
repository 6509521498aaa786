/*
 * Shows one break period: its 1-based number, its length in whole minutes and its formatted start
 * and end times. A row click reports the period together with the position given at construction.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemBreakTimeBinding
import com.calmeno.mj_fleet.model.entities.TimePeriod
import com.calmeno.mj_fleet.utils.setVisible
import java.text.SimpleDateFormat
import java.util.Locale

class BreakTimeItem(
    private val breakTime: TimePeriod,
    private val position: Int,
    private val onClickListener: ((TimePeriod, Int) -> Unit)?
) : EditableItem<ItemBreakTimeBinding>() {

    override fun getLayout(): Int = R.layout.item_break_time

    override fun initializeViewBinding(view: View) = ItemBreakTimeBinding.bind(view)

    override fun bind(viewBinding: ItemBreakTimeBinding, viewPosition: Int) {
        // Uses the constructor position, not the adapter's viewPosition, so position 0 is shown as
        // 1.
        viewBinding.itemCount.text = (position + 1).toString()
        // Both ends are force-unwrapped. The difference in milliseconds is truncated to minutes by
        // integer division, so 90,500 ms shows as 1.
        viewBinding.itemDuration.text =
            viewBinding.root.context.getString(
                R.string.template_duration_minutes,
                ((breakTime.to!!.time - breakTime.from!!.time) / 1000 / 60).toInt()
            )
        // Each call builds a new formatter in the default locale. A null start leaves the text
        // null.
        viewBinding.itemStartDateTime.text =
            breakTime.from?.let { SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(it) }
        viewBinding.itemEndDateTime.text =
            breakTime.to?.let { SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(it) }
        viewBinding.root.setOnClickListener {
            onClickListener?.invoke(this@BreakTimeItem.breakTime, this@BreakTimeItem.position)
        }
        // Only the arrow depends on editability; the click is reported either way.
        viewBinding.arrow.setVisible(isEditable)
    }
}
