/*
 * Holds an ordered list of Place values that can be passed as a Serializable, by forwarding each
 * MutableList call to a private ArrayList. Elements are copied in once by the secondary
 * constructor or added later through the list methods. Only toString, equals and hashCode are not
 * plain forwards to that list.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable

class Places() : MutableList<Place>, Serializable {

    /**
     * Backing storage: every read and write lands here, including changes made through the
     * iterators and sub-lists this class hands out.
     */
    private val delegate: MutableList<Place> = ArrayList()

    /**
     * Copies the elements of res into the fresh delegate, so adding to or removing from res
     * afterwards does not change this list.
     */
    constructor(res: List<Place>) : this() {
        delegate.addAll(res)
    }

    override val size: Int
        get() = delegate.size

    override fun contains(element: Place): Boolean {
        return delegate.contains(element)
    }

    override fun containsAll(elements: Collection<Place>): Boolean {
        return delegate.containsAll(elements)
    }

    override fun get(index: Int): Place {
        return delegate[index]
    }

    override fun indexOf(element: Place): Int {
        return delegate.indexOf(element)
    }

    override fun isEmpty(): Boolean {
        return delegate.isEmpty()
    }
    /**
     * The returned iterator is the ArrayList's own, so its remove deletes straight from the
     * delegate.
     */
    override fun iterator(): MutableIterator<Place> {
        return  delegate.iterator()
    }

    override fun lastIndexOf(element: Place): Int {
        return delegate.lastIndexOf(element)
    }

    override fun add(index: Int, element: Place) {
        delegate.add(index, element)
    }

    override fun add(element: Place): Boolean {
        return delegate.add(element)
    }

    override fun addAll(index: Int, elements: Collection<Place>): Boolean {
        return delegate.addAll(index, elements)
    }

    override fun addAll(elements: Collection<Place>): Boolean {
        return delegate.addAll(elements)
    }

    override fun clear() {
        delegate.clear()
    }

    override fun listIterator(): MutableListIterator<Place> {
        return delegate.listIterator()
    }

    override fun listIterator(index: Int): MutableListIterator<Place> {
        return delegate.listIterator(index)
    }

    override fun remove(element: Place): Boolean {
        return delegate.remove(element)
    }

    override fun removeAll(elements: Collection<Place>): Boolean {
        return delegate.removeAll(elements)
    }

    override fun removeAt(index: Int): Place {
        return delegate.removeAt(index)
    }

    override fun retainAll(elements: Collection<Place>): Boolean {
        return delegate.retainAll(elements)
    }

    override fun set(index: Int, element: Place): Place {
        return delegate.set(index, element)
    }

    /**
     * Returns the ArrayList's view, so writes through it change this list, and structural changes
     * made here afterwards invalidate the view.
     */
    override fun subList(fromIndex: Int, toIndex: Int): MutableList<Place> {
        return delegate.subList(fromIndex, toIndex)
    }

    /**
     * Builds the bracketed text from each element's toString, writing a comma after an element
     * unless it equals last(); for three distinct places x, y, z this gives "[x,y,z]", and an
     * empty list gives "[]".
     */
    override fun toString(): String = buildString {
        append("[")
        for (place in this@Places) {
            append(place.toString())
            if (this@Places.last() != place) append(",")
        }
        append("]")
    }

    /**
     * Order is ignored: another Places of the same size whose every element is found here compares
     * equal, so [a, b] equals [b, a].
     */
    override fun equals(other: Any?) = (other is Places) && size == other.size && containsAll(other)

    override fun hashCode(): Int = super.hashCode()
}
