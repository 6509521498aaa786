/*
 * Renders one bold line giving the length of a time period, worded as a break or a travel duration
 * depending on the period type. bind turns the millisecond gap between the period's end and start
 * into days, hours, minutes and seconds and packs them in a Quad. It then picks one of three
 * string templates according to which leading units are zero.
 */
package com.calmeno.mj_fleet.ui.items

import android.graphics.Typeface
import android.view.View

import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemTimePeriodSummaryBinding
import com.calmeno.mj_fleet.model.entities.TimePeriod
import com.calmeno.mj_fleet.utils.Quad
import com.calmeno.mj_fleet.utils.TimePeriodType
import com.xwray.groupie.viewbinding.BindableItem

class TimePeriodSummaryItem(
    private val timePeriod: TimePeriod,
    private val timePeriodType: TimePeriodType
) : BindableItem<ItemTimePeriodSummaryBinding>() {
    override fun bind(viewBinding: ItemTimePeriodSummaryBinding, position: Int) {
        // Computed in Long and narrowed to Int only for the final parts
        val totalSeconds = (timePeriod.to.time - timePeriod.from.time) / 1000
        val totalMinutes = totalSeconds / 60
        val totalHours = totalMinutes / 60

        // Each unit is the remainder within the next larger one, e.g. 93784 s gives 1 day, 2 h, 3
        // min and 4 s; an end before the start gives negative parts because Kotlin's / and %
        // truncate toward zero.
        val days = (totalHours / 24).toInt()
        val hours = (totalHours % 24).toInt()
        val minutes = (totalMinutes % 60).toInt()
        val seconds = (totalSeconds % 60).toInt()

        val quad = Quad(days, hours, minutes, seconds)

        // The when has no else branch, so it compiles only because BREAK and TRAVEL cover every
        // TimePeriodType value.
        val summary: String = when (timePeriodType) {
            TimePeriodType.BREAK -> {
                // Seconds are left out of every template: days and hours both zero use the
                // minutes-only text, zero days use hours and minutes, and anything else uses all
                // three, e.g. 1 d 2 h 3 min.
                if (quad.first == 0 && quad.second == 0) {
                    viewBinding.root.context.getString(R.string.template_break_duration_m, quad.third)
                } else if (quad.first == 0) {
                    viewBinding.root.context.getString(R.string.template_break_duration_hm, quad.second, quad.third)
                } else {
                    viewBinding.root.context.getString(R.string.template_break_duration_dhm, quad.first, quad.second, quad.third)
                }
            }
            // Same three-way choice as the break branch, using the travel templates.
            TimePeriodType.TRAVEL -> {
                if (quad.first == 0 && quad.second == 0) {
                    viewBinding.root.context.getString(R.string.template_travel_duration_m, quad.third)
                } else if (quad.first == 0) {
                    viewBinding.root.context.getString(R.string.template_travel_duration_hm, quad.second, quad.third)
                } else {
                    viewBinding.root.context.getString(R.string.template_travel_duration_dhm, quad.first, quad.second, quad.third)
                }
            }
        }
        viewBinding.summary.text = summary
        // A null typeface keeps the view's current font family and only applies the bold style.
        viewBinding.summary.setTypeface(null, Typeface.BOLD)
    }

    override fun initializeViewBinding(view: View): ItemTimePeriodSummaryBinding {
        return ItemTimePeriodSummaryBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_time_period_summary
    }
}
