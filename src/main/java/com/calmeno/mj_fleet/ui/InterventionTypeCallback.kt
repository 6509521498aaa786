/*
 * Adapts a callback that accepts null into a function on non-null intervention types, forwarding
 * each value unchanged.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.InterventionType

class InterventionTypeCallback(
    private val callback: (InterventionType?) -> Unit
) : (InterventionType) -> Unit {
    override fun invoke(type: InterventionType) {
        callback(type)
    }
}
