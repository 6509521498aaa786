package com.calmeno.mj_fleet.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Lets an activity call hideKeyboard() directly by passing itself to KeyboardUtils.
 */
fun Activity.hideKeyboard() {
    KeyboardUtils.hideKeyboard(this)
}

object KeyboardUtils {

    /**
     * Hides the soft keyboard shown for the focused view of the activity, if any.
     */
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: View(activity)
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
