/*
 * Builds paged assignment lists for Room, filtered by the optional reference, agency, date range
 * and status held in its fields. Each create call builds a parameterized SELECT from whichever
 * filters are set and logs its SQL. It then runs the query through the DAO's raw-query source.
 * When no qualifying filter is set, it falls back to the DAO's plain query over all assignments.
 */
package com.calmeno.mj_fleet.model.dao

import androidx.paging.DataSource
import androidx.sqlite.db.SimpleSQLiteQuery
import com.calmeno.mj_fleet.model.Converters
import com.calmeno.mj_fleet.model.entities.Assignment
import com.calmeno.mj_fleet.model.entities.AssignmentStatus
import com.calmeno.mj_fleet.utils.isNotNull
import com.calmeno.mj_fleet.utils.isNotNullOrBlank
import com.calmeno.mj_fleet.utils.log
import java.util.Date

class AssignmentsSourceFactory(private val dao: MJDao) : DataSource.Factory<Int, Assignment>() {
	companion object {
		val TAG by lazy { AssignmentsSourceFactory::class.java.simpleName }
	}

	private var reference: String? = null
	private var agencyId: Long? = null
	private var from: Date? = null
	private var to: Date? = null
	private var status: AssignmentStatus? = null

	override fun create(): DataSource<Int, Assignment> {
		// Status alone does not qualify: with only status set, the unfiltered source is returned.
		val query = if (isNotNullOrBlank(reference) || isNotNull(agencyId) || (isNotNull(from) && isNotNull(to))) {
			val builder = StringBuilder("SELECT * FROM assignments WHERE ")
			val params = mutableListOf<Any?>()

			if (isNotNullOrBlank(reference)) {
				builder.append("reference LIKE ?")
				params.add("%$reference%")
			}

			agencyId?.let {
				if (params.isNotEmpty()) builder.append(" AND ")
				builder.append("agencyId IS ?")
				params.add(it)
			}

			// Both ends must be set and are bound as Date.time milliseconds; BETWEEN is inclusive,
			// so from=1000 and to=2000 keep rows whose minStartedAt is 1000 through 2000.
			if (from != null && to != null) {
				if (params.isNotEmpty()) builder.append(" AND ")
				builder.append("minStartedAt BETWEEN ? AND ?")
				params.add(from!!.time)
				params.add(to!!.time)
			}

			status?.let {
				if (params.isNotEmpty()) builder.append(" AND ")
				builder.append("status IS ?")
				Converters().assignmentStatusToString(it)?.let { status -> params.add(status) }
			}

			SimpleSQLiteQuery(builder.toString(), params.toTypedArray())
		} else null
		query?.let { log("Query: ${it.sql}", TAG) }
		return query?.let { dao.getAssignmentsDataSource(it).create() } ?: dao.getAssignmentsDataSource().map { it }.create()
	}
}
