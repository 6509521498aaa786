/*
 * Builds paged marker lists for Room, filtered by reference substring, categories and customer.
 * search stores the filters, which take effect on the next create call; the paging library makes
 * that call after the current source is invalidated. create joins the filters that are set with
 * AND and logs the SQL. It then uses the DAO's raw-query source, or all markers when no filter is
 * set.
 */
package com.calmeno.mj_fleet.model.dao

import androidx.paging.DataSource
import androidx.sqlite.db.SimpleSQLiteQuery
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.MarkerCategory
import com.calmeno.mj_fleet.utils.isNotNull
import com.calmeno.mj_fleet.utils.isNotNullOrBlank
import com.calmeno.mj_fleet.utils.log
import java.util.Locale

class MarkersSourceFactory(private val dao: MJDao) : DataSource.Factory<Int, Marker>() {
	companion object {
		val TAG by lazy { MarkersSourceFactory::class.java.simpleName }
	}

	private var reference: String? = null
	private var customer: Customer? = null
	private var categories: List<MarkerCategory> = emptyList()

	fun search(reference: String?, customer: Customer?, categories: List<MarkerCategory>) {
		this.reference = reference
		this.customer = customer
		this.categories = categories
	}

	override fun create(): DataSource<Int, Marker> {
		val query = if (isNotNullOrBlank(reference) || categories.isNotEmpty() || isNotNull(customer)) {
			val builder = StringBuilder("SELECT * FROM markers WHERE ")
			val params = mutableListOf<Any?>()
			if (isNotNullOrBlank(reference)) {
				builder.append("reference LIKE ?")
				params.add("%$reference%")
			}
			if (categories.isNotEmpty()) {
				if (params.isNotEmpty()) builder.append(" AND ")
				// Two categories give (category IS ? OR category IS ?), bound to their names
				// lowercased in the default locale; with reference "ab" the clause becomes
				// reference LIKE ? AND (...), with %ab% as the first parameter.
				builder.append(categories.joinToString(" OR ", "(", ")") { "category IS ?" })
				categories.forEach { params.add(it.name.lowercase(Locale.getDefault())) }
			}
			customer?.run {
				if (params.isNotEmpty()) builder.append(" AND ")
				builder.append("customer LIKE ?")
				// Matches the customer's id at the start of the stored JSON text (its first field), so
				// the ids of objects nested in it (contacts) don't match; the trailing comma stops id 1
				// from matching id 12.
				params.add("{\"id\":${id},%")
			}
			SimpleSQLiteQuery(builder.toString(), params.toTypedArray())
		} else null
		query?.let { log("Query: ${it.sql}", TAG) }
		return query?.let { dao.getMarkersDataSource(it).create() } ?: dao.getMarkersDataSource().map { it }.create()
	}
}
