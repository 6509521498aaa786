/*
 * Declares a fixed log tag as an extension on MarkerActivity's companion; the companion's own TAG
 * member takes precedence.
 */
package com.calmeno.mj_fleet.ui

val MarkerActivity.Companion.TAG: String by lazy { "MarkerActivity" }
