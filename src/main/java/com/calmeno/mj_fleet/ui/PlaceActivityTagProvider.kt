/*
 * Supplies the fixed "PlaceActivity" tag string whenever invoked as a function.
 */
package com.calmeno.mj_fleet.ui

internal object PlaceActivityTagProvider : () -> String {
    override fun invoke(): String = "PlaceActivity"
}
