/*
 * Builds paged data sources of places for the Paging library. Each call to create makes a fresh
 * source. When the search term is non-blank, it assembles a parameterized LIKE query over seven
 * text columns and passes it to the dao. When the term is null or blank, it falls back to the
 * dao's unfiltered places source.
 */
package com.calmeno.mj_fleet.model.dao

import androidx.paging.DataSource
import androidx.sqlite.db.SimpleSQLiteQuery
import com.calmeno.mj_fleet.model.entities.Place
import com.calmeno.mj_fleet.utils.isNotNullOrBlank
import com.calmeno.mj_fleet.utils.log

class PlacesSourceFactory(
    private val dao: MJDao
) : DataSource.Factory<Int, Place>() {

    companion object {
        val TAG: String by lazy { "PlacesSourceFactory" }
    }

    private var searchString: String? = null

    override fun create(): DataSource<Int, Place> {
        if (searchString.isNotNullOrBlank()) {
            val stringBuilder = StringBuilder("SELECT * FROM places WHERE ")
            val arguments = mutableListOf<Any>()

            if (searchString.isNotNullOrBlank()) {
                stringBuilder.append(
                    "title LIKE ? OR reference LIKE ? " +
                            "OR residence LIKE ? OR site LIKE ? OR building LIKE ? " +
                            "OR housing LIKE ? OR other LIKE ?"
                )

                // Each of the seven placeholders needs its own bound value. The % wrapping matches
                // the term anywhere in a column, so "ab" becomes "%ab%" and matches "slab".
                arguments.add("%$searchString%")
                arguments.add("%$searchString%")
                arguments.add("%$searchString%")
                arguments.add("%$searchString%")
                arguments.add("%$searchString%")
                arguments.add("%$searchString%")
                arguments.add("%$searchString%")
            }

            val query = SimpleSQLiteQuery(
                stringBuilder.toString(),
                arguments.toTypedArray()
            )

            log("Query (search: $searchString): ${query.sql}", TAG)

            return dao.getPlacesDataSource(query).create()
        } else {
            return dao.getPlacesDataSource().map { it }.create()
        }
    }
}
