/*
 * Reads VISIBLE as true, and setting false uses GONE. A null view reads false and ignores writes.
 */
package com.calmetor.draw.utils

import android.view.View

var View?.visible: Boolean
get() = this?.visibility == View.VISIBLE
set(visible) {
    this?.apply {
        visibility = when (visible) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }
}
