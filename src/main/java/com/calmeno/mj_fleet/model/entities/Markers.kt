/*
 * A Serializable mutable list of Marker that forwards nearly every List operation to a private
 * backing list. There are two exceptions. The bulk addAll without an index, which the secondary
 * constructor also uses, skips markers already present. toString builds a bracketed, comma-joined
 * text itself.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable

class Markers() : MutableList<Marker>, Serializable {
    /**
     * Holds the actual elements; every override below reads or writes this list.
     */
    private val delegate: MutableList<Marker> = mutableListOf()

    /**
     * Goes through the deduplicating addAll, so input [a, b, a] yields a list of [a, b], with
     * equality judged by contains.
     */
    constructor(markers: List<Marker>) : this() {
        addAll(markers)
    }

    override fun add(element: Marker): Boolean {
        return delegate.add(element)
    }

    // Only adds markers that are not already in the list
    override fun addAll(elements: Collection<Marker>): Boolean {
        // True once any marker is added; false for empty input or when every marker was already
        // present. A repeat within the same batch is also skipped, because contains sees markers
        // added earlier in this loop.
        var hasElement = false
        for (marker in elements){
            if (!contains(marker)){
                add(marker)
                hasElement = true
            }
        }
        return hasElement
    }

    override fun contains(element: Marker): Boolean {
        return delegate.contains(element)
    }

    override fun listIterator(): MutableListIterator<Marker> {
        return delegate.listIterator()
    }

    override fun remove(element: Marker): Boolean {
        return delegate.remove(element)
    }

    /**
     * Unlike addAll(elements), this and the indexed addAll and set below insert without checking
     * for duplicates.
     */
    override fun add(index: Int, element: Marker) {
        delegate.add(index, element)
    }

    override fun addAll(index: Int, elements: Collection<Marker>): Boolean {
        return delegate.addAll(
                index = index,
                elements = elements
        )
    }

    override fun indexOf(element: Marker): Int {
        return delegate.indexOf(element)
    }

    override fun get(index: Int): Marker {
        return delegate[index]
    }

    override fun set(index: Int, element: Marker): Marker {
        return delegate.set(
                index = index,
                element = element
        )
    }

    override fun toString(): String {
        // On an empty list forEach runs no iterations, so last(), which would throw, is never
        // reached and the result is "[]".
        return buildString {
            append("[")
            this@Markers.forEach {
                append(it.toString())
                if (this@Markers.last() != it) {
                    append(",")
                }
            }
            append("]")
        }
    }

    override fun listIterator(index: Int): MutableListIterator<Marker> {
        return delegate.listIterator(index)
    }

    override fun removeAt(index: Int): Marker {
        return delegate.removeAt(index)
    }

    override fun clear() {
        delegate.clear()
    }

    override fun containsAll(elements: Collection<Marker>): Boolean {
        return delegate.containsAll(elements)
    }

    override val size: Int
        get() = delegate.size

    override fun lastIndexOf(element: Marker): Int {
        return delegate.lastIndexOf(element)
    }

    override fun isEmpty(): Boolean {
        return delegate.isEmpty()
    }

    override fun iterator(): MutableIterator<Marker> {
        return delegate.iterator()
    }

    override fun removeAll(elements: Collection<Marker>): Boolean {
        return delegate.removeAll(elements)
    }

    override fun retainAll(elements: Collection<Marker>): Boolean {
        return delegate.retainAll(elements)
    }

    /**
     * The returned view is backed by the delegate, so writes through it change this list and skip
     * the duplicate check.
     */
    override fun subList(fromIndex: Int, toIndex: Int): MutableList<Marker> {
        return delegate.subList(
                fromIndex = fromIndex,
                toIndex = toIndex
        )
    }
}
