/*
 * Adds an EditText helper that registers a TextWatcher passing the finished text as a String to
 * the given callback, and ignores the before-change and on-change events.
 */
package com.calmeno.mj_fleet.ui.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit): TextWatcher {
    val watcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            afterTextChanged.invoke(s.toString())
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }
    }
    addTextChangedListener(watcher)
    // The watcher is returned so the caller can later hand it to removeTextChangedListener.
    return watcher
}
