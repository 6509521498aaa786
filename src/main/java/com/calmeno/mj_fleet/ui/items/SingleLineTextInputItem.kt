/*
 * Reuses all of TextInputItem's binding, focus and text-change handling and swaps in only a
 * single-line input layout.
 */
package com.calmeno.mj_fleet.ui.items

import com.mj_fleet.positif.R

class SingleLineTextInputItem(
    textContent: String?,
    hint: String?,
    key: String?,
    listener: TextInputItemListener?,
) : TextInputItem(textContent, hint, key, listener) {
    override fun getLayout(): Int = R.layout.item_single_line_text_input
}
