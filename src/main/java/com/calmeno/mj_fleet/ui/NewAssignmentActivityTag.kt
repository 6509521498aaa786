/*
 * Returns NewAssignmentActivity's simple class name, reflected anew on each call.
 */
package com.calmeno.mj_fleet.ui

internal object NewAssignmentActivityTag : () -> String {
    override fun invoke() = NewAssignmentActivity::class.java.simpleName!!
}
