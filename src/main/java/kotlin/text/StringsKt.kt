/*
 * One-line wrappers that forward to standard string functions for prefix and suffix tests,
 * substring extraction, searching, padding, replacing and splitting. Several of them fix a
 * delimiter or a flag in place, which decides what comes back when the delimiter is missing.
 */
@file:JvmName("StringsKt")

package kotlin.text

import android.text.SpannableString
import kotlin.sequences.Sequence

fun CharSequence.A(): Boolean = startsWith('-')

fun String.B(prefix: String): Boolean = startsWith(prefix)

fun String.C(prefix: String, startIndex: Int): Boolean = startsWith(prefix, startIndex)

/**
 * Without any '$', the whole string comes back.
 */
fun String.D(): String = substringAfter('$')

fun String.E(delimiter: String): String = substringAfter(delimiter)

/**
 * With no '.', returns "", so "file.tar.gz" gives "gz" and "file" gives "".
 */
fun String.F(): String = substringAfterLast('.', "")

/**
 * Unlike F, with no '.' this returns the whole string.
 */
fun String.G(): String = substringAfterLast('.')

fun String.H(): String = substringBefore('!')

fun String.I(): String = substringBefore("#")

/**
 * Without any ".", returns the whole string, so "a.b.c" gives "a.b".
 */
fun String.J(): String = substringBeforeLast(".")

fun String.K(): String = trimMargin()

/**
 * Takes the chars from startIndex up to index 8, exclusive, so a startIndex of 2 yields six chars.
 * The array must hold at least 8 chars.
 */
fun CharArray.a(startIndex: Int): String = concatToString(startIndex, 8)

fun CharSequence.b(char: Char): Boolean = contains(char)

fun CharSequence.c(other: CharSequence): Boolean = contains(other)

fun String.d(): String = drop(1)

fun String.e(suffix: String): Boolean = endsWith(suffix)

/**
 * Ignores case and is true when both sides are null.
 */
fun String?.f(other: String?): Boolean = equals(other, true)

/**
 * Throws NoSuchElementException on an empty string.
 */
fun String.g(): Char = first()

// Bit 2 of [defaults] set means the search starts at index 0.
fun CharSequence.h(char: Char, startIndex: Int, defaults: Int): Int = indexOf(char, if ((defaults and 2) != 0) 0 else startIndex)

// Bit 2 of [defaults] set means the search starts at index 0.
fun CharSequence.i(other: String, startIndex: Int, defaults: Int): Int = indexOf(other, if ((defaults and 2) != 0) 0 else startIndex)

// Bit 2 of [defaults] set means the search starts at the last index.
fun CharSequence.j(char: Char, startIndex: Int, defaults: Int): Int = lastIndexOf(char, if ((defaults and 2) != 0) lastIndex else startIndex)

fun String.k(other: String): Int = lastIndexOf(other)

fun SpannableString.l(): Sequence<String> = lineSequence()

fun String.m(): List<String> = lines()

/**
 * "42".n(5) gives "00042", and a string already that long or longer comes back unchanged.
 */
fun String.n(length: Int): String = padStart(length, '0')

/**
 * Compares length chars from thisOffset with the start of "Infinity", ignoring case.
 */
fun String.o(thisOffset: Int, length: Int): Boolean = regionMatches(thisOffset, "Infinity", 0, length, true)

fun String.p(thisOffset: Int, other: String, otherOffset: Int, length: Int): Boolean = regionMatches(thisOffset, other, otherOffset, length)

fun String.q(prefix: String): String = removePrefix(prefix)

fun String.r(): String = removeSuffix("Client")

/**
 * Strips only when the string both starts and ends with a quote and holds at least two chars, so a
 * lone quote stays as it is.
 */
fun String.s(): String = removeSurrounding("\"")

/**
 * t(3) gives "===", and t(0) gives an empty string.
 */
fun t(n: Int): String = "=".repeat(n)

fun String.u(oldChar: Char, newChar: Char): String = replace(oldChar, newChar)

fun String.v(oldValue: String, newValue: String): String = replace(oldValue, newValue)

fun CharSequence.w(vararg delimiters: Char): List<String> = split(*delimiters)

fun CharSequence.x(vararg delimiters: String): List<String> = split(*delimiters)

/**
 * Ignores case.
 */
fun String.y(prefix: String): Boolean = startsWith(prefix, true)

fun String.z(prefix: String, startIndex: Int): Boolean = startsWith(prefix, startIndex, true)
