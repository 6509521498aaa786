/*
 * Holds a file-private log tag, built once on first access.
 */
package com.calmeno.mj_fleet.ui

private val TAG: String by lazy { "AssignmentActivity" }
