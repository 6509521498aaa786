/*
 * Draws one filled circle centred on its canvas, black by default. Setters change the shared paint
 * or radius and then invalidate to redraw.
 */
package com.calmetor.draw.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * here custom circle view use for show
 * for which circle you can choose.
 */
class CircleView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private var mPaint = Paint()
    var radius = 8f

    init {
        mPaint.color = Color.BLACK
        mPaint.style = Paint.Style.FILL
    }

    @SuppressLint("CanvasSize")
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The radius field is treated as a diameter, so the default 8 draws a circle of radius 4.
        canvas.drawCircle(
            canvas.width.toFloat() / 2,
            canvas.height.toFloat() / 2,
            radius/2,
            mPaint
        )
    }

    fun setCircleRadius(radius: Float) {
        this.radius = radius
        invalidate()
    }

    fun setColor(color: Int) {
        mPaint.color = color
        invalidate()
    }

    fun setAlpha(progress: Int) {
        // Maps a 0–100 percentage to 0–255, so 50 gives 127. A later setColor replaces this alpha
        // with the color's own alpha.
        val color = progress * 255 / 100
        mPaint.alpha = color
        invalidate()
    }
}
