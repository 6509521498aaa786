/*
 * Builds paged customer lists for Room. When title is non-blank, create runs a raw query matching
 * titles that contain it, sorted case-insensitively; otherwise it uses the DAO's full list with
 * the same ordering. The SQL of a filtered query is logged before its source is created.
 */
package com.calmeno.mj_fleet.model.dao

import androidx.paging.DataSource
import androidx.sqlite.db.SimpleSQLiteQuery
import com.calmeno.mj_fleet.model.entities.Customer
import com.calmeno.mj_fleet.utils.isNotNullOrBlank
import com.calmeno.mj_fleet.utils.log

class CustomersSourceFactory(private val dao: MJDao) : DataSource.Factory<Int, Customer>() {
	companion object {
		val TAG by lazy { CustomersSourceFactory::class.java.simpleName }
	}

	private var title: String? = null

	override fun create(): DataSource<Int, Customer> {
		val query = if (isNotNullOrBlank(title)) {
			val builder = StringBuilder("SELECT * FROM customers WHERE ")
			val params = mutableListOf<Any?>()
			if (isNotNullOrBlank(title)) {
				builder.append("title LIKE ?")
				params.add("%$title%")
			}
			builder.append("ORDER BY title COLLATE NOCASE ASC")
			SimpleSQLiteQuery(builder.toString(), params.toTypedArray())
        } else null
		query?.let { log("Query: ${it.sql}", TAG) }
		return query?.let { dao.getCustomersDataSource(it).create() } ?: dao.getCustomersDataSource().map { it }.create()
	}
}
