package com.calmetor.draw.widget

import android.graphics.Color

/**
 *  here PaintOption is the class which maintain
 *  the information related to paint for draw,
 *  like which color and what is the stroke size have to used
 *  there variable are initialized with their default value
 */
data class PaintOptions(
    var color: Int = Color.BLACK,
    var strokeWidth: Float = 8f,
    var alpha: Int = 255,
    var isEraserOn: Boolean = false
)
