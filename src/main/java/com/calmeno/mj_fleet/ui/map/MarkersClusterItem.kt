/*
 * Adapts a Marker entity to the clustering library's ClusterItem. A marker without coordinates is
 * placed at 0,0. The marker's category string becomes the snippet, and its reference, or empty
 * text when missing, becomes the title.
 */
package com.calmeno.mj_fleet.ui.map

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.latLng

class MarkersClusterItem(
    val marker: Marker
): ClusterItem {

    override fun getPosition(): LatLng {
        return marker.latLng ?: LatLng(0.0, 0.0)
    }

    override fun getSnippet(): String {
        return marker.category.toString()
    }

    override fun getTitle(): String {
        return marker.reference.orEmpty()
    }
}
