/*
 * A function object; each call returns the constant tag string AssignmentsModule.
 */
package com.calmeno.mj_fleet.viewmodel.modules

private data object AssignmentsModuleCompanionTag2 : () -> String {
    override fun invoke(): String = "AssignmentsModule"
}
