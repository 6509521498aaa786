/*
 * No-op handler for a List of Customer that ignores it and returns Unit.
 */
package com.calmeno.mj_fleet.viewmodel

import com.calmeno.mj_fleet.model.entities.Customer

private object MainViewModelRemoveDataObservers3 : (List<Customer>) -> Unit {
    override fun invoke(p1: List<Customer>) = Unit
}
