/*
 * Runs over a plain Application with a DataRepository on the test context. Two assignments are
 * inserted, only one of them flagged toSave, and getAssignmentsToSave is then read on the IO
 * dispatcher.
 */
package com.calmeno.mj_fleet.model

import android.app.Application
import com.calmeno.mj_fleet.model.entities.Assignment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** What the sync sends of the stored assignments: only the ones marked to save (a report filled in). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataRepositoryTest {
    @Test
    fun onlyAssignmentsMarkedToSaveAreQueued() = runBlocking {
        val repository = DataRepository(RuntimeEnvironment.getApplication())
        repository.insertSync(Assignment(11, marker = null, toSave = true))
        // Assignment 12 keeps the constructor's default for toSave, which the assertion shows is
        // not queued.
        repository.insertSync(Assignment(12, marker = null))

        assertEquals(listOf(11L), withContext(Dispatchers.IO) { repository.getAssignmentsToSave().map { it.id } })
    }
}
