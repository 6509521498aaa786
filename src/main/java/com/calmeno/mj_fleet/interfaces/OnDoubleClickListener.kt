package com.calmeno.mj_fleet.interfaces

import android.os.SystemClock
import android.view.View

/**
 * Click listener that calls onDoubleClick when a second click comes within delay milliseconds of
 * the first. Single clicks do nothing.
 */
abstract class OnDoubleClickListener(private val delay: Long) : View.OnClickListener {

    private var lastClickTime = 0L

    abstract fun onDoubleClick()

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime <= delay) {
            lastClickTime = 0L
            onDoubleClick()
        } else {
            lastClickTime = now
        }
    }
}
