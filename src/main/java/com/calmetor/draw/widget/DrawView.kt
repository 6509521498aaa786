/*
 * Finished strokes live in paths, each with its own options. The stroke under the finger lives in
 * path and paintOptions. onTouchEvent builds that stroke and, on release, moves it into paths and
 * starts a fresh pair. onDraw replays paths in order and then the live stroke, all through the one
 * shared paint.
 */
package com.calmetor.draw.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Free-hand drawing surface: each finger stroke becomes a [MyPath] drawn with the [PaintOptions]
 * current when it started.
 */
class DrawView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Insertion order is draw order, so later strokes cover earlier ones.
     */
    private val paths = LinkedHashMap<MyPath, PaintOptions>()

    private val paint = Paint().apply {
        isAntiAlias = true
        isDither = true
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }

    private var path = MyPath()
    private var paintOptions = PaintOptions()

    private var currentX = 0f
    private var currentY = 0f
    private var startX = 0f
    private var startY = 0f

    /** What has been drawn, on a white background. */
    val bitmap: Bitmap
        get() {
            // Each size is at least 1 because createBitmap rejects a zero width or height, as
            // happens before layout.
            val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            // This runs onDraw over the white fill, so areas left unpainted come out white.
            draw(canvas)
            return bitmap
        }

    fun setColor(newColor: Int) {
        // This changes the live stroke and the ones after it; finished strokes keep the options
        // object they were stored with.
        paintOptions.color = newColor
    }

    fun clearCanvas() {
        path.reset()
        paths.clear()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for ((p, options) in paths) {
            applyOptions(options)
            canvas.drawPath(p, paint)
        }
        applyOptions(paintOptions)
        canvas.drawPath(path, paint)
    }

    private fun applyOptions(options: PaintOptions) {
        paint.color = options.color
        paint.strokeWidth = options.strokeWidth
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = x
                startY = y
                path.reset()
                path.moveTo(x, y)
                currentX = x
                currentY = y
            }
            MotionEvent.ACTION_MOVE -> {
                // The curve ends at the midpoint of the last and new points, with the last point
                // as its control. From (10,10) to (20,30), it ends at (15,20).
                path.quadTo(currentX, currentY, (x + currentX) / 2, (y + currentY) / 2)
                currentX = x
                currentY = y
            }
            MotionEvent.ACTION_UP -> {
                // This closes the final half segment up to the last touch point.
                path.lineTo(currentX, currentY)
                // A tap draws a dot.
                if (startX == currentX && startY == currentY) {
                    // These three short lines trace a 1 by 2 px box at the tap point.
                    path.lineTo(currentX, currentY + 2)
                    path.lineTo(currentX + 1, currentY + 2)
                    path.lineTo(currentX + 1, currentY)
                }
                paths[path] = paintOptions
                path = MyPath()
                // The next stroke gets the object that copy() returns, so a later setColor no
                // longer writes to the stored stroke's options.
                paintOptions = paintOptions.copy()
                performClick()
            }
            else -> return false
        }
        invalidate()
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
