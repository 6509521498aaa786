/*
 * Shows a switch with a title and, while the stored state is true, a title/value pair that
 * forwards taps to the listener along with that state. Switch changes reach
 * StateSwitchChangeListener.onChange only when the user presses the switch. The item does not
 * update its own state here, so the pair's visibility changes only on a later bind with a new
 * state.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemStateSwitchWithItemValueBinding
import com.calmeno.mj_fleet.utils.setVisible

class StateSwitchItemWithItemValue(
    private val title: String?,
    private val itemTitle: String,
    private val itemValue: String,
    private val valueColor: Int?,
    private var state: Boolean,
    private val listener: StateSwitchChangeListener?
) : EditableItem<ItemStateSwitchWithItemValueBinding>() {
    interface StateSwitchChangeListener {
        fun onChange(state: Boolean)
        fun onItemValueClick(state: Boolean)
    }

    override fun bind(viewBinding: ItemStateSwitchWithItemValueBinding, position: Int) {
        viewBinding.switchButton.text = title
        // Set before the listener is replaced, so a listener left from a previous bind may fire
        // here; its isPressed check ignores this programmatic change.
        viewBinding.switchButton.isChecked = state
        viewBinding.switchButton.setOnCheckedChangeListener { button, isChecked ->
            // Only react to changes made by the user
            if (button.isPressed) {
                listener?.onChange(isChecked)
            }
        }
        // INVISIBLE rather than GONE keeps the switch's space, so the row layout does not shift
        // when editing is off.
        viewBinding.switchButton.visibility = if (isEditable) View.VISIBLE else View.INVISIBLE

        viewBinding.itemTitle.text = itemTitle
        viewBinding.itemValue.text = itemValue
        viewBinding.itemValue.setVisible(state)
        viewBinding.itemTitle.setVisible(state)
        viewBinding.itemValue.setOnClickListener {
            listener?.onItemValueClick(state)
        }
        viewBinding.itemTitle.setOnClickListener {
            listener?.onItemValueClick(state)
        }
        // valueColor is a color resource id, not a color value, because it passes through
        // getColor; null falls back to secondaryTintColor.
        viewBinding.itemValue.setTextColor(viewBinding.root.context.getColor(valueColor ?: R.color.secondaryTintColor))
    }

    override fun getLayout(): Int {
        return R.layout.item_state_switch_with_item_value
    }

    override fun initializeViewBinding(view: View): ItemStateSwitchWithItemValueBinding {
        return ItemStateSwitchWithItemValueBinding.bind(view)
    }
}
