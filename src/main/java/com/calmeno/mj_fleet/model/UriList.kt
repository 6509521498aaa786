/*
 * A mutable list of Uri values that forwards every list operation to a private backing list and
 * declares Serializable, so it can be passed where that type is required. Its only own behaviour
 * is toString, which joins the items with commas inside brackets.
 */
package com.calmeno.mj_fleet.model

import android.net.Uri
import java.io.Serializable

class UriList : MutableList<Uri>, Serializable {

    /**
     * Backing store; iterators and subList come straight from it, so edits made through them
     * change this list.
     */
    private val delegate: MutableList<Uri> = mutableListOf()

    // region delegation
    override val size: Int get() = delegate.size
    /**
     * Index-based methods throw the same out-of-range exceptions as the backing list, since
     * nothing is checked here.
     */
    override fun add(index: Int, element: Uri) = delegate.add(index, element)
    override fun addAll(index: Int, elements: Collection<Uri>): Boolean = delegate.addAll(index, elements)
    override fun contains(element: Uri): Boolean = delegate.contains(element)
    override fun get(index: Int): Uri = delegate[index]
    override fun indexOf(element: Uri): Int = delegate.indexOf(element)
    override fun lastIndexOf(element: Uri): Int = delegate.lastIndexOf(element)
    override fun listIterator(): MutableListIterator<Uri> = delegate.listIterator()
    override fun remove(element: Uri): Boolean = delegate.remove(element)
    override fun set(index: Int, element: Uri): Uri = delegate.set(index, element)
    // endregion

    // region kotlin collection delegation
    override fun add(element: Uri): Boolean = delegate.add(element)
    override fun addAll(elements: Collection<Uri>): Boolean = delegate.addAll(elements)
    override fun listIterator(index: Int): MutableListIterator<Uri> = delegate.listIterator(index)
    override fun removeAt(index: Int): Uri = delegate.removeAt(index)
    override fun clear() = delegate.clear()
    override fun containsAll(elements: Collection<Uri>): Boolean = delegate.containsAll(elements)
    override fun isEmpty(): Boolean = delegate.isEmpty()
    override fun iterator(): MutableIterator<Uri> = delegate.iterator()
    override fun removeAll(elements: Collection<Uri>): Boolean = delegate.removeAll(elements)
    override fun retainAll(elements: Collection<Uri>): Boolean = delegate.retainAll(elements)
    override fun subList(fromIndex: Int, toIndex: Int): MutableList<Uri> = delegate.subList(fromIndex, toIndex)
    // endregion

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("[")
        // A comma is added after every item but the last, so two Uris a and b print as [a,b] with
        // no space, and an empty list prints [].
        forEachIndexed { index, it ->
            builder.append(it)
            if (index != lastIndex) {
                builder.append(",")
            }
        }
        builder.append("]")
        return builder.toString()
    }
}
