package com.calmeno.mj_fleet.utils

object RegexMatcher {
    /**
     * True when the whole input matches the regular expression.
     */
    @JvmStatic
    fun matches(regex: String, input: CharSequence?): Boolean = StringFormatter.matches(regex, input)
}
