/*
 * No-op handler for a List of Vehicle that ignores it and returns Unit.
 */
package com.calmeno.mj_fleet.viewmodel

import com.calmeno.mj_fleet.model.entities.Vehicle

private object MainViewModelRemoveDataObservers7 : (List<Vehicle>) -> Unit {
    override fun invoke(p1: List<Vehicle>) = Unit
}
