/*
 * Binds an editable text field to a mutable value, copies user edits back into value and reports
 * them through TextInputItemListener with the item's key. It also reports when the field loses
 * focus. bind keeps the watcher from afterTextChanged and sets a focus listener, and unbind
 * detaches both so a recycled view stops feeding an old item. Edits are taken only while the field
 * has focus and the item is editable.
 */
package com.calmeno.mj_fleet.ui.items

import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import com.google.android.material.textfield.TextInputEditText
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemTextInputBinding
import com.calmeno.mj_fleet.ui.extensions.afterTextChanged
import com.calmeno.mj_fleet.utils.log
import com.xwray.groupie.viewbinding.GroupieViewHolder

open class TextInputItem(
    var value: String?,
    private val hint: String?,
    private val key: String? = null,
    internal val listener: TextInputItemListener? = null
) : EditableItem<ItemTextInputBinding>() {
    /**
     * Holds the watcher from the latest bind so unbind can detach it; each bind replaces it.
     */
    private var textWatcher: TextWatcher? = null

    interface TextInputItemListener {
        fun onTextChanged(text: String?, key: String?)
        /**
         * The default does nothing, so implementers only need to provide onTextChanged.
         */
        fun onFocusLost(key: String?) {}
    }

    private val focusChangeListener = View.OnFocusChangeListener { _, b ->
        if (!b) {
            log("TextInputItem has lost focus ($key) -> \"${value}\"", TAG)
            listener?.onFocusLost(key)
        }
    }

    override fun bind(viewBinding: ItemTextInputBinding, position: Int) {
        log("Bind TextInputItem at $position ($key) -> \"${value}\"", TAG)
        viewBinding.textContent.apply {
            hint = this@TextInputItem.hint
            tag = this@TextInputItem.key
            setText(this@TextInputItem.value)
            isEnabled = this@TextInputItem.isEditable
            imeOptions = EditorInfo.IME_ACTION_DONE
            // Ignores changes made while the field is unfocused, such as the setText above on an
            // unfocused field, and any change while the item is not editable.
            this@TextInputItem.textWatcher = afterTextChanged {
                if (this.hasFocus() && this@TextInputItem.isEditable) {
                    this@TextInputItem.value = it
                    // The key is read back from the view tag set above, and a non-String tag gives
                    // null.
                    this@TextInputItem.listener?.onTextChanged(
                        this@TextInputItem.value,
                        this.tag as? String
                    )
                }
            }
            onFocusChangeListener = focusChangeListener
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_text_input
    }

    override fun initializeViewBinding(view: View): ItemTextInputBinding {
        return ItemTextInputBinding.bind(view)
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemTextInputBinding>) {
        log("Unbind TextInputItem ($key) -> \"${value}\"", TAG)

        viewHolder.binding.textContent.apply {
            textWatcher?.let {
                removeTextChangedListener(it)
            }
            // Clearing the focus listener stops a recycled view from reporting focus loss for this
            // item after it is unbound.
            setOnFocusChangeListener(null)
        }

        super.unbind(viewHolder)
    }


    companion object {
        private const val TAG = "TextInputItem"
    }
}
