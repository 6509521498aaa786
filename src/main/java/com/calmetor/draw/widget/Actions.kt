package com.calmetor.draw.widget

import android.graphics.Path
import java.io.Serializable

/**
 * One recorded call on a [MyPath]. The list of actions is what survives Java serialization, so
 * [perform] replays a call on a fresh Path.
 */
interface Action : Serializable {
    fun perform(path: Path)
}

class Move(private val x: Float, private val y: Float) : Action {
    override fun perform(path: Path) = path.moveTo(x, y)
}

class Line(private val x: Float, private val y: Float) : Action {
    override fun perform(path: Path) = path.lineTo(x, y)
}

class Quad(private val x1: Float, private val y1: Float, private val x2: Float, private val y2: Float) : Action {
    override fun perform(path: Path) = path.quadTo(x1, y1, x2, y2)
}
