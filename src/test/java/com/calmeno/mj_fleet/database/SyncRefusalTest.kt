package com.calmeno.mj_fleet.database

import androidx.preference.PreferenceManager
import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.model.ErrorType
import com.calmeno.mj_fleet.model.entities.Contacts
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.CustomerParam
import com.calmeno.mj_fleet.model.entities.CustomerType
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.MarkerCategory
import com.calmeno.mj_fleet.model.entities.Place
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The sync's queues of new customers, markers and places: what the server refuses stays queued, with an error report
 * for customers and markers. The
 * customer's tells the server's answer; the marker's tells only the failure, as addMarker reads the refusal's empty body.
 */
class SyncRefusalTest : AppTest() {
    @Test
    fun refusedItemsStayQueuedWithAnErrorReport() {
        driver.logInToMain()
        val sync = driver.app.syncService
        // Agency 99 is none of the operator's agencies; customer 999 does not exist: the server answers 422.
        sync.addCustomerToCustomersToSave(0, CustomerParam(99, CustomerType.BUSINESS, title = "Hors agence"), Contacts())
        sync.addMarkerToMarkersToSave(Marker(-1, MarkerCategory.AS_RE_VISITE, customer = Customer(999, title = "Inconnu")))
        sync.addPlace(Place(0, agencyId = 99, title = "Lieu hors agence"))

        var asked = 0L
        driver.waitUntil("two error reports", seen = { sync.syncErrors.value }) {
            // A sync asked while one runs is dropped: ask again, now and then, until one has run.
            if (sync.syncing.value == false && System.currentTimeMillis() - asked > 3000) {
                sync.syncEverything()
                asked = System.currentTimeMillis()
            }
            sync.syncErrors.value!!.size == 2
        }
        val errors = sync.syncErrors.value!!.associateBy { it.type }
        assertEquals(422, errors[ErrorType.CUSTOMER]!!.code)
        assertEquals(-1, errors[ErrorType.MARKER]!!.code)
        assertTrue(errors[ErrorType.MARKER]!!.message!!.startsWith("Error while saving marker\nnull\njava.lang.NullPointerException"))
        assertEquals(1, sync.getCustomersToSave().size)
        assertEquals(1, sync.getMarkersToSave().size)
        // The places step runs between the markers' and the customers' ones.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(driver.app).getString("places", null)!!.contains("Lieu hors agence"))
    }
}
