/*
 * Holds an ordered list of Plant values that can be passed as a Serializable, by forwarding each
 * MutableList call to a private ArrayList. There is only a no-argument constructor, so a Plants
 * starts empty and is filled through add or addAll. Only toString, equals and hashCode are not
 * plain forwards to that list.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable

class Plants : MutableList<Plant>, Serializable {

    /**
     * Backing storage: every read and write lands here, including changes made through the
     * returned iterators and sub-lists.
     */
    private val delegate: MutableList<Plant> = ArrayList()

    override val size: Int
        get() = delegate.size

    override fun contains(element: Plant): Boolean {
        return delegate.contains(element)
    }

    override fun containsAll(elements: Collection<Plant>): Boolean {
        return delegate.containsAll(elements)
    }

    override fun get(index: Int): Plant {
        return delegate[index]
    }

    override fun indexOf(element: Plant): Int {
        return delegate.indexOf(element)
    }

    override fun isEmpty(): Boolean {
        return delegate.isEmpty()
    }
    /**
     * The returned iterator is the ArrayList's own, so its remove deletes straight from the
     * delegate.
     */
    override fun iterator(): MutableIterator<Plant> {
        return  delegate.iterator()
    }

    override fun lastIndexOf(element: Plant): Int {
        return delegate.lastIndexOf(element)
    }

    override fun add(index: Int, element: Plant) {
        delegate.add(index, element)
    }

    override fun add(element: Plant): Boolean {
        return delegate.add(element)
    }

    override fun addAll(index: Int, elements: Collection<Plant>): Boolean {
        return delegate.addAll(index, elements)
    }

    override fun addAll(elements: Collection<Plant>): Boolean {
        return delegate.addAll(elements)
    }

    override fun clear() {
        delegate.clear()
    }

    override fun listIterator(): MutableListIterator<Plant> {
        return delegate.listIterator()
    }

    override fun listIterator(index: Int): MutableListIterator<Plant> {
        return delegate.listIterator(index)
    }

    override fun remove(element: Plant): Boolean {
        return delegate.remove(element)
    }

    override fun removeAll(elements: Collection<Plant>): Boolean {
        return delegate.removeAll(elements)
    }

    override fun removeAt(index: Int): Plant {
        return delegate.removeAt(index)
    }

    override fun retainAll(elements: Collection<Plant>): Boolean {
        return delegate.retainAll(elements)
    }

    override fun set(index: Int, element: Plant): Plant {
        return delegate.set(index, element)
    }

    /**
     * Returns a view over the delegate, so writes through it change this list.
     */
    override fun subList(fromIndex: Int, toIndex: Int): MutableList<Plant> {
        return delegate.subList(fromIndex, toIndex)
    }

    /**
     * Writes "[", then each plant's toString followed by a comma unless that plant equals last(),
     * then "]"; two distinct plants p and q give "[p,q]".
     */
    override fun toString(): String = buildString {
        append("[")
        for (plant in this@Plants) {
            append(plant.toString())
            if (this@Plants.last() != plant) append(",")
        }
        append("]")
    }

    /**
     * Order is ignored: another Plants of equal size whose every element is contained here
     * compares equal, so [p, q] equals [q, p].
     */
    override fun equals(other: Any?) = (other is Plants) && size == other.size && containsAll(other)

    override fun hashCode(): Int = super.hashCode()
}
