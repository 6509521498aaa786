/*
 * Strips all four compound drawables from a TextView by setting each side to null.
 */
package com.calmeno.mj_fleet.ui.extensions

import android.widget.TextView

fun TextView.clearCompoundDrawables() {
    setCompoundDrawables(null, null, null, null)
}
