package com.calmeno.mj_fleet.utils

import android.util.Log
import java.util.regex.Pattern

/**
 * Builds and logs text from a prefix and a value, e.g. log("Error: ", e.message, "JSON") logs
 * "Error: boom" under the tag "JSON"; a null value prints as "null".
 */
object StringFormatter {

    @JvmStatic
    fun format(prefix: String, value: Any?): String = prefix + value

    @JvmStatic
    fun log(prefix: String, message: String?, tag: String): Int = Log.d(tag, format(prefix, message))

    @JvmStatic
    fun logMessage(prefix: String, message: String?, tag: String): Int = Log.i(tag, format(prefix, message))

    @JvmStatic
    fun logError(prefix: String, message: String?, tag: String): Int = Log.e(tag, format(prefix, message))

    /**
     * True when the whole input matches the regular expression.
     */
    @JvmStatic
    fun matches(regex: String, input: CharSequence?): Boolean = input != null && Pattern.matches(regex, input)
}
