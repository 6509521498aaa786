/*
 * Provides the app's data layer over a single Room database and its DAO, exposing DAO-backed
 * collections, paging source factories and read and write helpers. Writes come in two styles: the
 * insertSync functions and some insert and update overloads run inside database.withTransaction on
 * the caller's coroutine context, while the others switch to Dispatchers.IO and launch a child
 * coroutine. Because withContext waits for every child launched in its scope, those overloads
 * return their Job only after the work has finished, so the returned Job is already complete.
 * Place searches build a parameterized SQL query at run time, while the other reads delegate
 * directly to DAO members.
 */
package com.calmeno.mj_fleet.model

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.room.withTransaction
import androidx.sqlite.db.SimpleSQLiteQuery
import com.google.gson.Gson
import com.calmeno.mj_fleet.model.dao.AssignmentsSourceFactory
import com.calmeno.mj_fleet.model.dao.CustomersSourceFactory
import com.calmeno.mj_fleet.model.dao.MJDao
import com.calmeno.mj_fleet.model.dao.MarkersSourceFactory
import com.calmeno.mj_fleet.model.dao.PlacesSourceFactory
import com.calmeno.mj_fleet.model.entities.Agencies
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.Assignments
import com.calmeno.mj_fleet.model.entities.Campaign
import com.calmeno.mj_fleet.model.entities.Campaigns
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.Customers
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.MarkerCategory
import com.calmeno.mj_fleet.model.entities.Markers
import com.calmeno.mj_fleet.model.entities.Place
import com.calmeno.mj_fleet.model.entities.Places
import com.calmeno.mj_fleet.model.entities.Plants
import com.calmeno.mj_fleet.model.entities.VehicleList
import com.calmeno.mj_fleet.utils.isNotNullOrBlank
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.verbose
import com.calmeno.mj_fleet.utils.warn
import com.calmeno.mj_fleet.viewmodel.modules.MarkerLogSchema
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DataRepository(application: Application){

    /**
     * The DAO's getInstance result is nullable, and the non-null assertion makes constructing the
     * repository throw if no database instance is returned.
     */
    internal val database = AppDataBase.getInstance(application.applicationContext)!!
    internal val mDao: MJDao = database.mjDao()

    /**
     * Each factory is created once and shares the repository's DAO. The getter methods hand out
     * these same instances, so a search started through getMarkers(query, customer, categories)
     * goes to the very object that getMarkersDataSourceFactory returns.
     */
    private val markersSourceFactory = MarkersSourceFactory(mDao)
    private val placesSourceFactory = PlacesSourceFactory(mDao)
    private val customersSourceFactory = CustomersSourceFactory(mDao)
    private val assignmentsSourceFactory = AssignmentsSourceFactory(mDao)

    val allAgencies = mDao.agencies
    val allPlants = mDao.plants
    val allVehicles = mDao.vehicles
    val allCustomers = mDao.customers

    private val allPlaces = mDao.places
    private val markersCount = mDao.markersCount

    val allAssignments = mDao.assignments
    val allCampaigns = mDao.campaigns

    val allReports = mDao.reports
    val allErrorReports = mDao.errorReports

    /**
     * withContext does not return until the launched clearAll child ends, so onComplete has run by
     * the time clear returns. The completion handler also fires if the child is cancelled or
     * fails, and in that case the failure is rethrown from withContext afterwards.
     */
    suspend fun clear(full: Boolean = false, onComplete:()->Unit) {
        withContext(Dispatchers.IO) {
            launch { clearAll(full) }
                .invokeOnCompletion { onComplete() }
        }
    }

    fun getAssignmentById(id: Long): Assignment? {
        return mDao.getAssignment(id)
    }

    fun getAssignmentsByDate(from: Date, to: Date): Assignments {
        return Assignments(mDao.getAssignmentsByDate(from, to))
    }

    fun getAssignmentsDataSourceFactory(): AssignmentsSourceFactory {
        return assignmentsSourceFactory
    }

    fun getAssignmentsToSave(): Assignments {
        return Assignments(mDao.assignmentsToSave)
    }

    fun getCampaignsByDate(from: Date, to: Date): Campaigns {
        return Campaigns(mDao.getCampaignsByDate(from, to))
    }

    fun getCustomers(): Customers {
        return Customers(mDao.allCustomers)
    }

    suspend fun getMarkerLogSchema(customerId: String) : MarkerLogSchema? {
        return mDao.getMarkerLogSchema(customerId)
    }

    /**
     * Passes a latitude and longitude bounding box to the DAO, with limit and offset for paging
     * through the results.
     */
    fun getMarkers(
        latMin: Double, latMax: Double,
        lngMin: Double, lngMax: Double, limit: Int, offset: Int) =
        mDao.getMarkers(latMin, latMax, lngMin, lngMax, limit, offset)

    fun getMarkersDataSourceFactory(): MarkersSourceFactory {
        return markersSourceFactory
    }

    fun getPlaces(
        latMin: Double, latMax: Double,
        lngMin: Double, lngMax: Double, search: String? = "")
        : LiveData<List<Place>> {

        // With a non-blank search, the query binds every value as a positional argument rather
        // than concatenating it into the SQL. For search "A", that is four coordinate bounds
        // followed by six copies of "%A%", one for each text column, giving ten placeholders in
        // total.
        return if (search.isNotNullOrBlank()) {

            val query = StringBuilder("SELECT * FROM places WHERE (latitude BETWEEN ? AND ?) AND (longitude BETWEEN ? AND ?)")
            val queryArgs = mutableListOf<Any>()
            queryArgs.add(latMin)
            queryArgs.add(latMax)
            queryArgs.add(lngMin)
            queryArgs.add(lngMax)

            if (search.isNotNullOrBlank()) {
                query.append(" AND (reference LIKE ? OR residence LIKE ? " +
                        "OR site LIKE ? OR building LIKE ? " +
                        "OR housing LIKE ? OR other LIKE ?)")
                queryArgs.add("%${search}%")
                queryArgs.add("%${search}%")
                queryArgs.add("%${search}%")
                queryArgs.add("%${search}%")
                queryArgs.add("%${search}%")
                queryArgs.add("%${search}%")
            }

            // The 1000-row cap applies only to the search path. The plain bounding-box query on
            // the else branch goes to a separate DAO method.
            val statement = query.append(" LIMIT 1000").toString()
            val q = SimpleSQLiteQuery(statement, queryArgs.toTypedArray())

            // Only the statement text is logged, with its question-mark placeholders, so bound
            // values such as the search term do not appear in the log.
            log("Query: ${q.sql}", TAG)

            mDao.getPlaces(q)
        } else {
            mDao.getPlaces(latMin, latMax, lngMin, lngMax)
        }
    }

    fun getPlacesDataSourceFactory(): PlacesSourceFactory {
        return placesSourceFactory
    }

    /**
     * Returns the launched Job once it has finished, because withContext waits for the child.
     */
    suspend fun insert(report: ErrorReport)  = withContext(Dispatchers.IO) {
        launch { insertErrorReportTx(report) }
    }

    suspend fun insertSync(places: Places) {
        log("Insert ${places.size} places", TAG)
        database.withTransaction {
            insertPlacesTransaction(places)
        }
    }

    /**
     * Writes the assignment with mDao.insert inside a transaction and logs start and end
     * timestamps at verbose level. Only throwables of type Error are caught and logged; Exceptions
     * from the DAO or the transaction propagate to the caller.
     */
    suspend fun update(assignment: Assignment) {
        log("Update assignment ${assignment.reference}", TAG)
        val date = Date()
        verbose("update Assignment DB start ${SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(date)}", TAG)

        try {
            database.withTransaction {
                mDao.insert(assignment)
                // This shadows the outer date, so the end log shows the time after the insert
                // rather than the start time.
                val date = Date()
                verbose("update Assignment DB end ${SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(date)}", TAG)
            }

        } catch (error: Error) {
            warn("Error: ${error.message}", TAG)
        }
    }

    /**
     * Returns nothing itself; it only forwards the filter to the shared markers source factory.
     */
    fun getMarkers(query: String?, customer: Customer?, categories: List<MarkerCategory>) {
        markersSourceFactory.search(query, customer, categories)
    }

    suspend fun insert(agencies: Agencies) = withContext(Dispatchers.IO) {
        launch { insertAgenciesInternal(agencies) }
    }

    suspend fun insert(plants: Plants?) = withContext(Dispatchers.IO) {
        launch { insertPlantsInternal(plants) }
    }

    suspend fun insert(vehicles: VehicleList) = withContext(Dispatchers.IO) {
        launch { insertVehicleList(vehicles) }
    }

    suspend fun insert(customer: Customer) = withContext(Dispatchers.IO) {
        launch { insertCustomerTx(customer) }
    }

    /**
     * The catch block sits inside the transaction lambda, so an Error from the DAO is logged and
     * the transaction still completes normally.
     */
    suspend fun insert(place: Place) {
        database.withTransaction {
            try {
                mDao.insert(place)
            } catch (error: Error) {
                warn("Error: ${error.message}", TAG)
            }
        }
    }

    suspend fun insert(marker: Marker) = withContext(Dispatchers.IO) {
        launch { insertMarkerTx(marker) }
    }

    /**
     * A null Markers value becomes an empty list before the dispatcher switch, so the helper
     * always receives a non-null list.
     */
    suspend fun insert(markers: Markers?): Job {
        val markerList = markers?.toList() ?: emptyList()
        return withContext(Dispatchers.IO) {
            launch { insertMarkersInternal(markerList) }
        }
    }

    suspend fun insert(campaigns: Campaigns?): Job {
        // A null campaigns value is logged as 0 and passed on unchanged to the helper.
        log("Insert ${campaigns?.size ?: 0} campaigns", TAG)
        return withContext(Dispatchers.IO) {
            launch { insertCampaignsInternal(campaigns) }
        }
    }

    suspend fun insertSync(assignments: Assignments) {
        log("Insert ${assignments.size} assignments", TAG)
        database.withTransaction {
            // The repository passes itself so the top-level helper can reach its members while the
            // transaction is open.
            insertAssignments(assignments, this@DataRepository)
        }
    }

    suspend fun insert(markerLogSchema: List<MarkerLogSchema>) {
        database.withTransaction {
            insertMarkerLogsTransaction(markerLogSchema)
        }
    }

    suspend fun insertSync(markers: Markers) {
        log("Insert ${markers.size} markers", TAG)
        database.withTransaction{
            insertMarkers(markers, this@DataRepository)
        }
    }

    /**
     * Launches on Dispatchers.IO and returns the Job, which has already completed by the time
     * update returns.
     */
    suspend fun update(campaign: Campaign): Job {
        log("Update campaign: $campaign", TAG)
        return withContext(Dispatchers.IO) {
            launch { updateCampaign(this@DataRepository, campaign) }
        }
    }

    suspend fun insertSync(marker: Marker) {
        log("Insert 1 marker", TAG)
        database.withTransaction{
            try {
                mDao.insert(marker)
            } catch (error: Error) {
                warn("Error: ${error.message}", TAG)
            }
        }
    }

    suspend fun insertSync(customers: Customers) {
        log("Insert ${customers.size} customers", TAG)
        database.withTransaction{
            insertCustomersTransaction(customers)
        }
    }

    suspend fun insertSync(assignment: Assignment) {
        // The JSON is built only for the log line. If serialization throws, json stays null and is
        // logged as "null", and the insert still runs.
        var json: String? = null
        val assignmentId = assignment.id
        try {
            json = Gson().toJson(assignment, Assignment::class.java)
        } catch (error: Exception) {
            warn("Error: ${error.message}","JSON")
        }
        log("Insert assignment id $assignmentId $json", TAG)
        database.withTransaction {
            mDao.insert(assignment)
            log("Done Insert Assignment", TAG)
        }
    }

    companion object {
        /**
         * The tag is computed on first access from TagLambda and then cached for all later log
         * calls.
         */
        val TAG: String by lazy(TagLambda)
    }
}
