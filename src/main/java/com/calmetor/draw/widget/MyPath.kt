package com.calmetor.draw.widget

import android.graphics.Path
import java.io.Serializable
import java.util.LinkedList

/**
 * here MyPath Class which extends android Path
 * from this class you can do the action like lineTo, quadTo, moveTo etc.
 * for later on apply some logic like add new or Undo.
 */
class MyPath : Path(), Serializable {

    /**
     * Path's own geometry is not Serializable. This list keeps every move, line and quad call in
     * order so the shape is carried through Java serialization.
     */
    private val actions = LinkedList<Any>()

    /**
     * Clearing the list keeps it matching the emptied path.
     */
    override fun reset() {
        actions.clear()
        super.reset()
    }

    override fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float) {
        actions.add(Quad(x1, y1, x2, y2))
        super.quadTo(x1, y1, x2, y2)
    }

    override fun lineTo(x: Float, y: Float) {
        actions.add(Line(x, y))
        super.lineTo(x, y)
    }

    override fun moveTo(x: Float, y: Float) {
        actions.add(Move(x, y))
        super.moveTo(x, y)
    }

}
