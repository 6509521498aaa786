/*
 * Presents a list of Assignment objects as a Serializable MutableList whose list operations all
 * pass straight to a private backing list. Equality is stricter than element containment: after
 * the size and containsAll checks, each element is matched by id in the other list and compared
 * field by field through reflection. A secondary constructor copies an existing list in, and
 * toString prints the elements inside brackets with commas between them.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable

/**
 * Mutable list of [Assignment]s.
 */
class Assignments() : MutableList<Assignment>, Serializable {

    /**
     * Backing list that every MutableList override reads or changes; it is a mutable list held in
     * a val, so the reference is never replaced.
     */
    private val items = mutableListOf<Assignment>()

    override val size: Int
        get()= items.size


    override fun add(index: Int, element: Assignment) =items.add(index,element)

    override fun addAll(index: Int, elements: Collection<Assignment>) = items.addAll(index,elements)

    override fun contains(element: Assignment) =items.contains(element)

    override fun get(index: Int)= items.get(index)

    override fun indexOf(element: Assignment) =items.indexOf(element)

    override fun lastIndexOf(element: Assignment) =items.lastIndexOf(element)

    override fun listIterator() =items.listIterator()

    override fun remove(element: Assignment) = items.remove(element)

    override fun set(index: Int, element: Assignment) =items.set(index,element)


    override fun add(element: Assignment) =items.add(element)

    override fun addAll(elements: Collection<Assignment>) =items.addAll(elements)

    override fun clear() = items.clear()

    override fun containsAll(elements: Collection<Assignment>)=items.containsAll(elements)

    override fun isEmpty() =items.isEmpty()

    override fun iterator()= items.iterator()

    override fun listIterator(index: Int) =items.listIterator(index)

    override fun removeAll(elements: Collection<Assignment>) =items.removeAll(elements)

    override fun removeAt(index: Int)=items.removeAt(index)

    override fun retainAll(elements: Collection<Assignment>) =items.retainAll(elements)

    override fun subList(fromIndex: Int, toIndex: Int) =items.subList(fromIndex, toIndex)

    // After the size and containment checks, each assignment is compared
    // field by field with the other list's assignment of the same id.
    override fun equals(other: Any?):Boolean {
        if(other !is Assignments)
            return false
        if(size != other.size) return false
        if(!containsAll(other))
            return false
        forEach {
            // If no assignment with the same id exists in the other list, the lists are unequal;
            // if several share that id, only the first is compared.
            val byFar = other.firstOrNull { byFar -> byFar.id == it.id } ?: return false
            // declaredFields covers only fields declared in Assignment itself, not inherited ones;
            // setting isAccessible lets private fields be read.
            Assignment::class.java.declaredFields.forEach { field ->
                field.isAccessible  =true
                if(field.get(it) != field.get(byFar)){
                    return  false
                }
            }
        }
        // Reached when every assignment matched, or both lists are empty.
        return true
    }

    override fun hashCode() = super.hashCode()

    /**
     * Copies the elements of the given list, so later changes to that list are not reflected here.
     */
    constructor(_assignmentsList:List<Assignment>):this(){
        addAll(_assignmentsList)
    }

    override fun toString(): String {
        val sb = StringBuilder("[")
        forEach {
            sb.append(it.toString())
            // A comma follows each element that is not equal to the last element, so for [a, b]
            // the output is "[a,b]".
            if(last() != it)
                sb.append(",")
        }
        sb.append("]")
        return sb.toString()
    }
}
