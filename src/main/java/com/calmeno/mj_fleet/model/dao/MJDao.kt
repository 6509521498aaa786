/*
 * Declares the Room queries the app runs on its local tables: replacing inserts, full and filtered
 * reads, table wipes and paged sources. Reads come in three forms: direct lists for background
 * work, LiveData and Flow that re-emit when their table changes, and DataSource factories for
 * paging. Each raw-query method pairs with a fixed-query overload. The source factories pass their
 * built SQL to the raw overload and use the fixed one when no filter is set.
 */
package com.calmeno.mj_fleet.model.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.calmeno.mj_fleet.model.ErrorReport
import com.calmeno.mj_fleet.model.entities.Agency
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.Campaign
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.Place
import com.calmeno.mj_fleet.model.entities.Plant
import com.calmeno.mj_fleet.model.entities.Report
import com.calmeno.mj_fleet.model.entities.Vehicle
import com.calmeno.mj_fleet.viewmodel.modules.MarkerLogSchema
import java.util.Date
import kotlinx.coroutines.flow.Flow

@Dao
interface MJDao {

	/**
	 * REPLACE deletes any row with a clashing key and inserts the new one, so inserting a known id
	 * overwrites that row; every insert below behaves the same way.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(agency: Agency)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(assignment: Assignment)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(campaign: Campaign)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(customer: Customer)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(errorReport: ErrorReport)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(marker: Marker)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(place: Place)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(plant: Plant)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(vehicle: Vehicle)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(schema: MarkerLogSchema)

	/**
	 * Leaves out the agency whose id is 1 and sorts the rest by name.
	 */
	@get:Query("SELECT * FROM agencies WHERE id IS NOT 1 ORDER BY name")
	val agencies: LiveData<List<Agency>>

	/**
	 * IS NOT 1 is also true for NULL, so rows whose flags are 0 or NULL are both returned; this
	 * list and the LiveData below share the same query.
	 */
	@get:Query("SELECT * FROM assignments WHERE isSaved IS NOT 1 AND isPushed IS NOT 1")
	val assignmentsToSave: List<Assignment>

	@get:Query("SELECT * FROM assignments WHERE isSaved IS NOT 1 AND isPushed IS NOT 1")
	val assignments: LiveData<List<Assignment>>

	@get:Query("SELECT * FROM customers ORDER BY title")
	val customers: LiveData<List<Customer>>

	/**
	 * Synchronous copy of the customers query; it must not run on the main thread, where Room
	 * throws by default.
	 */
	@get:Query("SELECT * FROM customers ORDER BY title")
	val allCustomers: List<Customer>

	@get:Query("SELECT * FROM customers ORDER BY title")
	val flowCustomers: Flow<List<Customer>>

	/**
	 * Bounds are inclusive; limit and offset page through the matches, so limit 100 with offset
	 * 200 returns the third page of 100.
	 */
	@Query("SELECT * FROM markers WHERE latitude >= :minLat AND latitude <= :maxLat AND longitude >= :minLng AND longitude <= :maxLng LIMIT :limit OFFSET :offset")
	fun getMarkers(minLat: Double, maxLat: Double, minLng: Double, maxLng: Double, limit: Int, offset: Int): List<Marker>

	/**
	 * Counts every marker, regardless of any filter.
	 */
	@get:Query("SELECT COUNT(*) FROM markers")
	val markersCount: LiveData<Int>

	@get:Query("SELECT * FROM plants ORDER BY name")
	val plants: LiveData<List<Plant>>

	@get:Query("SELECT * FROM vehicles ORDER BY name")
	val vehicles: LiveData<List<Vehicle>>

	@get:Query("SELECT * FROM reports ORDER BY name")
	val reports: LiveData<List<Report>>

	@get:Query("SELECT * FROM campaigns")
	val campaigns: LiveData<List<Campaign>>

	@get:Query("SELECT * FROM places")
	val allPlaces: List<Place>

	@get:Query("SELECT * FROM places")
	val places: LiveData<List<Place>>

	@get:Query("SELECT * FROM places")
	val flowPlaces: Flow<List<Place>>

	/**
	 * BETWEEN is inclusive at both ends.
	 */
	@Query("SELECT * FROM places WHERE latitude BETWEEN :minLatitude AND :maxLatitude AND longitude BETWEEN :minLongitude AND :maxLongitude")
	fun getPlaces(minLatitude: Double, maxLatitude: Double, minLongitude: Double, maxLongitude: Double): LiveData<List<Place>>

	/**
	 * Room cannot read table names from raw SQL, so observedEntities tells it to refresh the
	 * result when the places table changes; the other raw queries do the same for their tables.
	 */
	@RawQuery(observedEntities = [Place::class])
	fun getPlaces(query: SupportSQLiteQuery): LiveData<List<Place>>

	@get:Query("SELECT * FROM error_reports")
	val errorReports: LiveData<List<ErrorReport>>

	/**
	 * Returns null when no row has that depotManager.
	 */
	@Query("SELECT * FROM markers_log WHERE depotManager = :name")
	fun getMarkerLogSchema(name: String): MarkerLogSchema?

	@Query("SELECT * FROM assignments WHERE minStartedAt BETWEEN :from AND :to")
	fun getAssignmentsByDate(from: Date, to: Date): List<Assignment>

	/**
	 * Campaigns whose period overlaps from..to.
	 */
	@Query("SELECT * FROM campaigns WHERE lowestStartedAt <= :to AND highestStartedAt >= :from")
	fun getCampaignsByDate(from: Date, to: Date): List<Campaign>

	/**
	 * Each clear method deletes every row of one table.
	 */
	@Query("DELETE FROM assignments")
	fun clearAssignments()

	@Query("DELETE FROM markers")
	fun clearMarkers()

	@Query("DELETE FROM reports")
	fun clearReports()

	@Query("DELETE FROM plants")
	fun clearPlants()

	@Query("DELETE FROM vehicles")
	fun clearVehicles()

	@Query("DELETE FROM campaigns")
	fun clearCampaigns()

	@Query("DELETE FROM agencies")
	fun clearAgencies()

	@Query("DELETE FROM places")
	fun clearPlaces()

	@Query("DELETE FROM customers")
	fun clearCustomers()

	@Query("SELECT * FROM markers")
	fun getMarkersDataSource(): DataSource.Factory<Int, Marker>

	@RawQuery(observedEntities = [Marker::class])
	fun getMarkersDataSource(query: SupportSQLiteQuery): DataSource.Factory<Int, Marker>

	@Query("SELECT * FROM assignments")
	fun getAssignmentsDataSource(): DataSource.Factory<Int, Assignment>

	@RawQuery(observedEntities = [Assignment::class])
	fun getAssignmentsDataSource(query: SupportSQLiteQuery): DataSource.Factory<Int, Assignment>

	/**
	 * Sorts case-insensitively, the same order CustomersSourceFactory applies to filtered results.
	 */
	@Query("SELECT * FROM customers ORDER BY title COLLATE NOCASE ASC")
	fun getCustomersDataSource(): DataSource.Factory<Int, Customer>

	@RawQuery(observedEntities = [Customer::class])
	fun getCustomersDataSource(query: SupportSQLiteQuery): DataSource.Factory<Int, Customer>

	@Query("SELECT * FROM places")
	fun getPlacesDataSource(): DataSource.Factory<Int, Place>

	@RawQuery(observedEntities = [Place::class])
	fun getPlacesDataSource(query: SupportSQLiteQuery): DataSource.Factory<Int, Place>

	/**
	 * Returns null when no assignment has the id.
	 */
	@Query("SELECT * FROM assignments WHERE id = :id")
	fun getAssignment(id: Long): Assignment?
}
