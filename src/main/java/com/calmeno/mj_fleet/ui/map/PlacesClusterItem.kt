/*
 * Adapts a Place entity to the clustering library's ClusterItem. A place without coordinates is
 * placed at 0,0. Its address and reference, or empty text when either is missing, become the
 * snippet and title.
 */
package com.calmeno.mj_fleet.ui.map

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.calmeno.mj_fleet.model.entities.Place

class PlacesClusterItem(
    val place: Place
): ClusterItem {

    override fun getPosition(): LatLng {
        return place.latLng ?: LatLng(0.0, 0.0)
    }

    override fun getSnippet(): String {
        return place.address.orEmpty()
    }

    override fun getTitle(): String {
        return place.reference.orEmpty()
    }
}
