package com.calmeno.mj_fleet.ui.fragments

internal suspend fun reloadAfterFetch(fragment: AssignmentsListForDateFragment) {
    // Progress is hidden before the list reloads; awaitFetchJobs calls this on the Main
    // dispatcher.
    fragment.hideProgress()
    // load the assignments again once fetching is done.
    fragment.loadAssignments()
}
