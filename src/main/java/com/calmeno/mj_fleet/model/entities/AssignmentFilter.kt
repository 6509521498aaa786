/*
 * Wraps an optional TimeSpan in a Serializable holder, with null as the default.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable

data class AssignmentFilter(
    var timeSpan: TimeSpan? = null
) : Serializable
