/*
 * Waits for both the fetch and observe jobs to finish, clears the refreshing flag, then reloads
 * the list on the main thread.
 */
package com.calmeno.mj_fleet.ui.fragments

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private suspend fun awaitFetchJobs(
    fetchJob: Job,
    observeJob: Job,
    fragment: AssignmentsListForDateFragment
) {
    fetchJob.join()
    observeJob.join()
    fragment.refreshing = false
    // Update UI.
    fragment.lifecycleScope.launch(Dispatchers.Main) {
        reloadAfterFetch(fragment)
    }
}
