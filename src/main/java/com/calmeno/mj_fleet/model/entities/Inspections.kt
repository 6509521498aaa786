/*
 * Wraps a private mutable list of Inspection objects so the collection can be passed around as
 * Serializable while acting as a MutableList. Every list operation forwards straight to that inner
 * list, and only toString adds behaviour of its own, rendering the items as one bracketed,
 * comma-separated string.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable

class Inspections : MutableList<Inspection>, Serializable {

    /**
     * Holds all elements; every override below reads or changes this list, and the wrapper keeps
     * no other state.
     */
    private val delegate: MutableList<Inspection> = mutableListOf()

    override fun toString(): String {
        val built = StringBuilder("[")
        forEach {
            built.append(it.toString())
            // last() is only reached inside the loop, so an empty list never calls it and yields
            // "[]"; for items a and b the result is "[a,b]".
            if (last() != it)
                built.append(",")
        }
        built.append("]")
        return built.toString()
    }

    /**
     * Delegates
     */
    override val size: Int
        get() = delegate.size

    override fun add(element: Inspection): Boolean = delegate.add(element)

    override fun addAll(elements: Collection<Inspection>): Boolean = delegate.addAll(elements)

    override fun listIterator(): MutableListIterator<Inspection> = delegate.listIterator()

    override fun listIterator(index: Int): MutableListIterator<Inspection> {
        return delegate.listIterator(index)
    }

    override fun remove(element: Inspection): Boolean = delegate.remove(element)

    override fun removeAt(index: Int): Inspection = delegate.removeAt(index)

    override fun clear() = delegate.clear()

    override fun containsAll(elements: Collection<Inspection>): Boolean = delegate.containsAll(elements)

    override operator fun get(index: Int): Inspection = delegate.get(index)

    override fun addAll(index: Int, elements: Collection<Inspection>): Boolean = delegate.addAll(index, elements)

    override fun contains(element: Inspection): Boolean = delegate.contains(element)

    override fun indexOf(element: Inspection): Int = delegate.indexOf(element)

    override fun isEmpty(): Boolean = delegate.isEmpty()

    override fun iterator(): MutableIterator<Inspection> = delegate.iterator()

    override fun lastIndexOf(element: Inspection): Int = delegate.lastIndexOf(element)

    override fun removeAll(elements: Collection<Inspection>): Boolean = delegate.removeAll(elements)

    override fun add(index: Int, element: Inspection) = delegate.add(index, element)

    override fun retainAll(elements: Collection<Inspection>): Boolean = delegate.retainAll(elements)

    override fun set(index: Int, element: Inspection): Inspection = delegate.set(index, element)

    /**
     * Returns a view backed by the inner list, so changes made through it alter this collection as
     * well.
     */
    override fun subList(fromIndex: Int, toIndex: Int): MutableList<Inspection> = delegate.subList(fromIndex, toIndex)
}
