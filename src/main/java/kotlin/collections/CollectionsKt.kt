/*
 * One-line wrappers that forward to standard collection functions, covering adding, searching,
 * slicing, sorting, converting and joining. None of them keeps state, and empty input follows the
 * standard library's rules, noted below where the result is not obvious.
 */
@file:JvmName("CollectionsKt")

package kotlin.collections

import androidx.paging.PagedList
import java.util.ArrayList
import java.util.Comparator
import java.util.HashSet
import kotlin.ranges.IntRange
import okio.ByteString

fun <T> MutableCollection<T>.a(elements: Collection<T>) {
    addAll(elements)
}

fun <T> MutableList<T>.b(elements: Array<out T>) {
    addAll(elements)
}

/**
 * The list must be sorted ascending. A missing key returns minus the insertion point minus one, so
 * a key that belongs at index 2 gives -3.
 */
fun List<ByteString>.c(key: ByteString): Int = binarySearch(key)

/**
 * Returns the size when the receiver is a Collection, otherwise 10.
 */
fun <T> Iterable<T>.d(): Int = collectionSizeOrDefault(10)

fun <T> List<T>.e(item: T): Boolean = contains(item)

/**
 * An empty or one-element list gives an empty list.
 */
fun <T> List<T>.f(): List<T> = dropLast(1)

/**
 * Returns null for an index that is negative or past the end.
 */
fun <T> Set<T>.g(index: Int): T? = elementAtOrNull(index)

fun <T : Any> List<T?>.h(): List<T> = filterNotNull()

fun <T : Any> PagedList<T>.i(element: T): Int = indexOf(element)

fun IntRange.j(element: Int?): Int = indexOf(element)

/**
 * Elements are separated by newlines with no trailing newline, and the same buffer is returned.
 */
fun <T> ArrayList<T>.k(buffer: StringBuilder): Appendable = joinTo(buffer, separator = "\n")

// Each set bit in [defaults] makes the matching argument fall back to its default value.
fun <T> Iterable<T>.l(separator: String?, prefix: String?, postfix: String?, transform: ((T) -> CharSequence)?, defaults: Int): String = joinToString(
    if ((defaults and 1) != 0) ", " else separator!!,
    if ((defaults and 2) != 0) "" else prefix!!,
    if ((defaults and 4) != 0) "" else postfix!!,
    if ((defaults and 8) != 0) -1 else 0,
    if ((defaults and 16) != 0) "..." else throw NullPointerException("truncated"),
    if ((defaults and 32) != 0) null else transform
)

fun <T : Comparable<T>> ArrayList<T>.m(): T? = minOrNull()

fun <T> Collection<T>.n(elements: List<T>): List<T> = plus(elements)

fun <T> MutableList<T>.o(predicate: (T) -> Boolean) {
    removeAll(predicate)
}

fun <T> List<T>.p(): List<T> = reversed()

/**
 * Returns null both when the list is empty and when it has two or more elements.
 */
fun <T> ArrayList<T>.q(): T? = singleOrNull()

fun <T : Comparable<T>> List<T>.r(): List<T> = sorted()

fun <T> List<T>.s(comparator: Comparator<in T>): List<T> = sortedWith(comparator)

/**
 * A negative n throws IllegalArgumentException, and an n beyond the size returns the whole list.
 */
fun <T> List<T>.t(n: Int): List<T> = take(n)

fun List<Boolean>.u(): BooleanArray = toBooleanArray()

fun <T> List<T>.v(destination: MutableList<in T>) {
    toCollection(destination)
}

fun <T> List<T>.w(): HashSet<T> = toHashSet()

fun List<Int>.x(): IntArray = toIntArray()

/**
 * The result is as long as the shorter of the two lists.
 */
fun <T, R> List<T>.y(other: ArrayList<R>): List<Pair<T, R>> = zip(other)
