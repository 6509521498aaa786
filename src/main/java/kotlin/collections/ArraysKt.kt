/*
 * Thin wrappers over the standard array copy, fill and join operations. Each passes its arguments
 * straight through, so the range checks and exceptions are the standard library's own.
 */
@file:JvmName("ArraysKt")

package kotlin.collections

import java.io.IOException
import kotlinx.coroutines.internal.Symbol

fun ByteArray.a(destination: ByteArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun <T : Any?> Array<T>.b(destination: Array<T>, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    copyInto(destination, destinationOffset, startIndex, endIndex)
}

/**
 * The data lands at destination index 0.
 */
fun ByteArray.c(destination: ByteArray, startIndex: Int, endIndex: Int) {
    copyInto(destination, startIndex = startIndex, endIndex = endIndex)
}

fun <T : Any?> Array<T>.d(destination: Array<T>) {
    copyInto(destination)
}

/**
 * Clears indices 0 until toIndex, with toIndex exclusive, so a value of 0 clears nothing.
 */
fun IntArray.e(toIndex: Int) {
    fill(0, 0, toIndex)
}

fun IntArray.f(value: Int) {
    fill(value)
}

fun Array<Any?>.g(value: Symbol) {
    fill(value)
}

@Throws(IOException::class)
fun Array<Any?>.h(): String = joinToString()
