/*
 * Supplies a fixed tag string each time it is invoked.
 */
package com.calmeno.mj_fleet.ui.fragments

private object TagProvider : () -> String {
    override fun invoke(): String {
        return "AssignmentsListForDateFragment"
    }
}
