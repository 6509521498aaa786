/*
 * Turns fling gestures into swipe callbacks on an OnSwipeTouchListener: the horizontal or vertical
 * axis wins by larger distance, and both distance and velocity must exceed 100.
 */
package com.calmeno.mj_fleet.interfaces

import android.view.GestureDetector
import android.view.MotionEvent
import com.calmeno.mj_fleet.utils.warn
import kotlin.math.abs

class SwipeGestureListener(private val swipeTouchListener: OnSwipeTouchListener) :
    GestureDetector.SimpleOnGestureListener() {
    /**
     * Claiming the down event lets GestureDetector keep tracking the gesture so onFling is
     * reached.
     */
    override fun onDown(e: MotionEvent) = true

    override fun onFling(
        event1: MotionEvent?,
        event2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        var result = false
        try {
            // A missing start event counts as starting at coordinate zero.
            val diffY = event2.y - (event1?.y ?: 0f)
            val diffX = event2.x - (event1?.x ?: 0f)
            if (abs(diffX) > abs(diffY)) {
                // Example: diffX 150, diffY 40, velocityX 300 gives onSwipeRight and a true
                // result.
                if (abs(diffX) > 100f && abs(velocityX) > 100f) {
                    if (diffX > 0) {
                        swipeTouchListener.onSwipeRight()
                    } else {
                        swipeTouchListener.onSwipeLeft()
                    }
                    result = true
                }
            } else if (abs(diffY) > 100f && abs(velocityY) > 100f) {
                if (diffY > 0) {
                    swipeTouchListener.onSwipeDown()
                } else {
                    swipeTouchListener.onSwipeUp()
                }
            }
        } catch (exception: Exception) {
            exception.message?.let { warn(it, "SWIPE") }
        }
        return result
    }
}
