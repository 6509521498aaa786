package com.calmeno.mj_fleet.model

import android.app.Application
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.InterventionType
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.MarkerCategory
import com.calmeno.mj_fleet.model.entities.Place
import com.calmeno.mj_fleet.model.entities.Places
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Stores an assignment, a marker and a place through DataRepository and reads them back from the
 * Room tables the DAO queries.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataRepositoryTest {

    @Test
    fun storesAndReadsBackAssignmentMarkerAndPlace() = runBlocking {
        val repository = DataRepository(RuntimeEnvironment.getApplication())
        val marker = Marker(7, category = MarkerCategory.AS_BAC_GRAISSE, reference = "M-7", latitude = 45.75, longitude = 4.83)
        val place = Place(3, title = "Place Bellecour", residence = "Bellecour", latitude = 45.757, longitude = 4.832)
        val assignment = Assignment(11, marker = marker, type = InterventionType.CURAGE, reference = "INT-11", place = place, toSave = true)

        repository.insertSync(marker)
        repository.insertSync(Places().apply { add(place) })
        repository.insertSync(assignment)

        withContext(Dispatchers.IO) {
            val stored = repository.getAssignmentById(11)!!
            assertEquals("INT-11", stored.reference)
            assertEquals(InterventionType.CURAGE, stored.type)
            assertEquals("M-7", stored.marker?.reference)
            assertEquals("Bellecour", stored.place?.residence)
            // toSave marks the assignment as one the sync still has to send.
            assertEquals(listOf(11L), repository.getAssignmentsToSave().map { it.id })

            val markers = repository.getMarkers(45.0, 46.0, 4.0, 5.0, 10, 0)
            assertEquals(listOf(MarkerCategory.AS_BAC_GRAISSE), markers.map { it.category })

            assertEquals(listOf("Place Bellecour"), repository.mDao.allPlaces.map { it.title })
        }
    }
}
