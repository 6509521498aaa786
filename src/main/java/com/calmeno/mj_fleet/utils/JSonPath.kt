/*
 * A serializable path of JSON keys. plus and stripFirst return changed copies and leave the
 * receiver alone. toString joins the segments, so [a, b] prints a/b.
 */
package com.calmeno.mj_fleet.utils

import java.io.Serializable

class JSonPath() : Serializable {

    constructor(path: List<String>) : this() {
        this.path.addAll(path)
    }

    val  path: MutableList<String> = mutableListOf()

    val size
        get() = path.size

    operator fun plus(append: String?): JSonPath {
        val newPath = JSonPath(this.path)
        append?.let {
            newPath.path += it
        }
        return newPath
    }

    fun stripFirst(): JSonPath {
        val newPath = JSonPath(this.path)
        // On an empty path this throws IndexOutOfBoundsException.
        newPath.path.removeAt(0)
        return newPath
    }

    override fun toString(): String {
        return path.joinToString("/")
    }
}
