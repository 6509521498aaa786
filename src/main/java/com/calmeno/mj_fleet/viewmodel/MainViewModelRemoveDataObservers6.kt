/*
 * No-op handler for a List of Report that ignores it and returns Unit.
 */
package com.calmeno.mj_fleet.viewmodel

import com.calmeno.mj_fleet.model.entities.Report

private object MainViewModelRemoveDataObservers6 : (List<Report>) -> Unit {
    override fun invoke(p1: List<Report>) = Unit
}
