/*
 * Renders an on/off row. It is either a switch labelled with the title or, when withSwitch is
 * false, a plain title, and it can show secondary text below. The item keeps its own state and
 * calls the listener only when a click really changes the checked value. The switch is enabled
 * only while the item is editable.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemStateSwitchBinding
import com.calmeno.mj_fleet.utils.setVisible

class StateSwitchItem(
    private val title: String?,
    private val content: String? = null,
    private var state: Boolean = false,
    private val code: Int = -1,
    private val withSwitch: Boolean = true,
    private val background: Boolean = true,
    private val listener: ((Boolean) -> Unit),
) : EditableItem<ItemStateSwitchBinding>() {
    override fun bind(viewBinding: ItemStateSwitchBinding, position: Int) {
        viewBinding.switchButton.text = title
        // Null or blank content hides textContent; other content shows it.
        if (content.isNullOrBlank()) {
            viewBinding.textContent.setVisible(false)
        } else {
            viewBinding.textContent.setVisible(true)
        }
        viewBinding.textContent.text = content
        viewBinding.switchButton.setChecked(state)

        if (!withSwitch) {
            viewBinding.switchButton.visibility = View.GONE
            viewBinding.title.visibility = View.VISIBLE
            viewBinding.title.text = title
        } else {
            viewBinding.switchButton.visibility = View.VISIBLE
            viewBinding.title.visibility = View.GONE

        }

        if (!background) {
            // Only the false case touches the background, and clearing it removes the row's layout
            // background entirely.
            viewBinding.root.background = null
        }

        viewBinding.switchButton.setOnClickListener {
            // Comparing with the stored state means a click that leaves the checked value
            // unchanged never reaches the listener. The state is updated before the callback, so
            // later binds show the new value.
            if (viewBinding.switchButton.isChecked() != state) {
                state = viewBinding.switchButton.isChecked()

                listener(state)
            }
        }
        viewBinding.switchButton.isEnabled = isEditable
    }

    override fun getLayout(): Int {
        return R.layout.item_state_switch
    }

    override fun initializeViewBinding(view: View): ItemStateSwitchBinding {
        return ItemStateSwitchBinding.bind(view)
    }
}
