/*
 * Stores each customer list a flow emits on the activity, replacing the previous one, then calls
 * onDataChanged to refresh.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.Customer
import kotlinx.coroutines.flow.FlowCollector

internal class CustomersCollector(
    private val activity: NewAssignmentActivity
) : FlowCollector<List<Customer>> {

    override suspend fun emit(value: List<Customer>) {
        activity.customers = value
        activity.onDataChanged()
    }
}
