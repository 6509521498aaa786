package com.calmeno.mj_fleet.utils

import android.app.Activity

/**
 * Lets an activity call hideKeyboard() directly by passing itself to KeyboardUtils.
 */
fun Activity.hideKeyboard() {
    KeyboardUtils.hideKeyboard(this)
}
