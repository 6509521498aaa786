/*
 * Runs Robolectric over a plain Application rather than through AppTest, so there is no app
 * start-up and no server: a DataRepository on the test context receives three markers. For each
 * query, getMarkers sets the filter, and the works helper builds a fresh paging source from the
 * factory and loads its first page on the IO dispatcher.
 */
package com.calmeno.mj_fleet.database

import android.app.Application
import androidx.paging.PositionalDataSource
import com.calmeno.mj_fleet.model.DataRepository
import com.calmeno.mj_fleet.model.entities.Contact
import com.calmeno.mj_fleet.model.entities.ContactTarget
import com.calmeno.mj_fleet.model.entities.Contacts
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.MarkerCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The works list's query (DataRepository.getMarkers): search on the reference, the chosen categories, one customer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorksQueryTest {

    @Test
    fun searchCategoryAndCustomerNarrowTheWorks() = runBlocking {
        val repository = DataRepository(RuntimeEnvironment.getApplication())
        val lyon = Customer(1, title = "Ville de Lyon")
        // Customer 2's contact has id 1, as customer 1 has: ids of one table are not unique across tables.
        val gone = Customer(2, title = "Restaurant Le Gone", contacts = Contacts(listOf(Contact(1, 2, ContactTarget.CUSTOMER))))
        repository.insertSync(Marker(1, MarkerCategory.AS_RE_VISITE, reference = "REG-001", customer = lyon))
        repository.insertSync(Marker(2, MarkerCategory.AS_BAC_GRAISSE, reference = "BAC-010", customer = gone))
        repository.insertSync(Marker(3, MarkerCategory.AS_BAC_GRAISSE, reference = "BAC-011", customer = lyon))

        // With no search, no customer and no categories, all three markers come back in the order
        // they were inserted.
        assertEquals(listOf("REG-001", "BAC-010", "BAC-011"), works(repository, null, null, listOf()))
        // The lower-case search "bac" still matches the BAC- references, so the reference match
        // ignores case.
        assertEquals(listOf("BAC-010", "BAC-011"), works(repository, "bac", null, listOf()))
        // The contact of customer 2 has id 1, the same number as the other customer's id, yet only
        // BAC-010 must come back, not that customer's markers.
        assertEquals(listOf("BAC-010"), works(repository, null, gone, listOf(MarkerCategory.AS_RE_VISITE, MarkerCategory.AS_BAC_GRAISSE)))
        // Markers 1 and 3 belong to the customer with id 1; marker 2 is left out even though it
        // shares its contact id number.
        assertEquals(listOf("REG-001", "BAC-011"), works(repository, null, lyon, listOf()))
        // Search, customer and category combine: only BAC-011 passes all three.
        assertEquals(listOf("BAC-011"), works(repository, "bac", lyon, listOf(MarkerCategory.AS_BAC_GRAISSE)))
    }

    /**
     * Returns the references of the first page for the given filter, or an empty list if no
     * callback fires.
     */
    private suspend fun works(repository: DataRepository, search: String?, customer: Customer?, categories: List<MarkerCategory>) =
        withContext(Dispatchers.IO) {
            repository.getMarkers(search, customer, categories)
            // create() must come after getMarkers, because the source reads the filter that call
            // has just set; the cast relies on the factory yielding a PositionalDataSource.
            val source = repository.getMarkersDataSourceFactory().create() as PositionalDataSource<Marker>
            var references = listOf<String?>()
            // LoadInitialParams(0, 20, 20, false) asks for 20 rows from position 0, pages of 20,
            // and no placeholders, which covers all three markers in one load. Both onResult
            // overloads record the references, whichever one the source calls.
            source.loadInitial(PositionalDataSource.LoadInitialParams(0, 20, 20, false), object : PositionalDataSource.LoadInitialCallback<Marker>() {
                override fun onResult(data: List<Marker>, position: Int, totalCount: Int) { references = data.map { it.reference } }
                override fun onResult(data: List<Marker>, position: Int) { references = data.map { it.reference } }
            })
            // Read right after loadInitial returns, so this relies on the callback having run
            // before it.
            references
        }
}
