/*
 * Turns fling gestures into four overridable swipe callbacks. onTouch forwards each event to a
 * lazily built GestureDetectorCompat, and its SwipeGestureListener calls back into this listener.
 * A fling counts as horizontal when its horizontal distance exceeds its vertical distance. The
 * swipe fires only when both the distance and the matching velocity are above 100.
 */
package com.calmeno.mj_fleet.interfaces

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import kotlin.math.abs

open class OnSwipeTouchListener(
    context: Context,
) : View.OnTouchListener {

    /**
     * Built on the first touch, from the context passed to the constructor.
     */
    private val gestureDetector: GestureDetectorCompat by lazy {
        GestureDetectorCompat(context, SwipeGestureListener(this))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean = event?.let {
        gestureDetector.onTouchEvent(it)
    } ?: false

    open fun onSwipeRight() {}
    open fun onSwipeLeft() {}
    open fun onSwipeUp() {}
    open fun onSwipeDown() {}


    companion object {
        /**
         * Distance threshold, in pixels, since MotionEvent coordinates are in pixels.
         */
        const val SWIPE_THRESHOLD = 100
        /**
         * Velocity threshold, in pixels per second, as GestureDetector reports velocities in
         * onFling.
         */
        const val SWIPE_VELOCITY_THRESHOLD = 100
    }

    private class SwipeGestureListener : GestureDetector.SimpleOnGestureListener {


        var swipeTouchListener: OnSwipeTouchListener

        constructor(swipeTouchListener: OnSwipeTouchListener) {
            this.swipeTouchListener = swipeTouchListener
        }

        /**
         * Returning true on down keeps the detector tracking the gesture, so onFling can be
         * reported.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            var result = false
            try {
                // A missing start event counts as a start at 0.
                val diffY = e2?.y?.minus(e1?.y ?: 0f) ?: 0f
                val diffX = e2?.x?.minus(e1?.x ?: 0f) ?: 0f
                // For example, diffX=150, diffY=40 and velocityX=300 call onSwipeRight. With
                // diffX=-80, no callback fires, because the distance is under the threshold.
                if (abs(diffX) > abs(diffY)) {
                    if (abs(diffX) > SWIPE_THRESHOLD && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            swipeTouchListener.onSwipeRight()
                        } else {
                            swipeTouchListener.onSwipeLeft()
                        }
                    }
                    result = true
                } else if (abs(diffY) > SWIPE_THRESHOLD && abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0) {
                        swipeTouchListener.onSwipeDown()
                    } else {
                        swipeTouchListener.onSwipeUp()
                    }
                }
                // result becomes true whenever no exception is thrown, so flings below the
                // thresholds are still reported as handled.
                result = true
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            return result
        }

    }
}
