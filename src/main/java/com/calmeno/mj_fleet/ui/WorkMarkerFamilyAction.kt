/*
 * When invoked with a marker family, shows that family's marker category dialog. The category
 * chosen there is logged and opens the screen for adding a new embedded marker for the
 * assignment's customer.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.MarkerFamily
import com.calmeno.mj_fleet.ui.tools.MarkerTool
import com.calmeno.mj_fleet.utils.log
import kotlin.jvm.internal.Ref

internal class WorkMarkerFamilyAction(
    private val activity: ReportActivity,
    private val newWorkId: Ref.IntRef
) : (MarkerFamily) -> Unit {
    override fun invoke(markerFamily: MarkerFamily) {
        // newWorkId is read only when a category is chosen, so changes made to the shared Ref
        // after construction are still picked up.
        MarkerTool.showMarkerCategoryDialog(
            childFragmentManager = activity.supportFragmentManager,
            markerFamily = markerFamily,
            callback = { markerType ->
                log(String.format("Marker type selected: %s", markerType), ReportActivity.TAG)
                activity.mViewModel.appNavigator.addNewMarker(
                    activity = activity,
                    markerCategory = markerType,
                    id = newWorkId.element.toLong(),
                    customer = activity.viewModel.assignment.customer,
                    embedded = true
                )
            }
        )
    }
}
