/*
 * Progress is the view's only value. setProgress clamps it and redraws, and onDraw turns it into
 * the height of the filled rectangle. onTouchEvent turns the finger's y into a new progress and
 * then tells the listener. Only touches notify the listener; setProgress called from code does
 * not.
 */
package com.calmeno.mj_fleet.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.mj_fleet.positif.R

/**
 * Vertical slider for a value from 0 (bottom) to 1 (top): a rounded track filled from the bottom
 * up to the progress. Dragging or tapping sets the progress and tells the listener.
 */
class VerticalSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnProgressChangeListener {
        fun onProgress(progress: Float)
    }

    private var progress = 0f
    private var listener: OnProgressChangeListener? = null

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val fgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.primaryColor)
    }
    private val track = RectF()
    private val fill = RectF()
    private val cornerRadius = dp2px(8f, context)

    fun setProgress(value: Float) {
        // Values outside the range are clamped, e.g. 1.4 becomes 1 and -0.2 becomes 0.
        progress = value.coerceIn(0f, 1f)
        invalidate()
    }

    fun getProgress(): Float = progress

    fun setTrackFgColor(color: Int) {
        fgPaint.color = color
        invalidate()
    }

    fun setOnSliderProgressChangeListener(listener: OnProgressChangeListener?) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        track.set(
            paddingLeft.toFloat(), paddingTop.toFloat(),
            (width - paddingRight).toFloat(), (height - paddingBottom).toFloat()
        )
        canvas.drawRoundRect(track, cornerRadius, cornerRadius, bgPaint)
        // The fill rises from the track's bottom by progress times the track height, e.g. a 200 px
        // track at 0.25 gives a 50 px fill.
        fill.set(track.left, track.bottom - track.height() * progress, track.right, track.bottom)
        canvas.drawRoundRect(fill, cornerRadius, cornerRadius, fgPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While disabled, the event is not consumed and the progress stays as it is.
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // While the finger is down, the parent is asked not to take over the gesture. On
                // UP the request is lifted.
                parent?.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
                val trackHeight = (height - paddingTop - paddingBottom).toFloat()
                // A track height of zero, such as before layout or when padding fills the view,
                // would divide by zero.
                if (trackHeight > 0f) {
                    // This is the finger's distance above the bottom padding over the track
                    // height. With height 220, padding 10 on each side and y 60, it gives 150/200
                    // = 0.75. A finger beyond either end is clamped.
                    setProgress((height - paddingBottom - event.y) / trackHeight)
                    listener?.onProgress(progress)
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
