package com.calmeno.mj_fleet.ui.fragments

/**
 * Same steps as reloadAfterFetch: hide progress first, then reload the list.
 */
private suspend fun reloadAfterObserverUpdate(fragment: AssignmentsListForDateFragment) {
    fragment.hideProgress()
    // load the assignments again after the update.
    fragment.loadAssignments()
}
