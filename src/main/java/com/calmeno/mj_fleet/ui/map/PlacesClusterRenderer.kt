/*
 * Draws Place clusters on a GoogleMap in the same way as the marker renderer. A group of two or
 * more gets a count badge from IconGenerator, while a single place gets the work-marker bitmap and
 * its reference and address. Camera idle events reach the owner's onIdle callback only if this
 * renderer is registered as the map's idle listener.
 */
package com.calmeno.mj_fleet.ui.map

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.utils.getBitmap
import com.calmeno.mj_fleet.utils.isGreaterOrEqual
import com.calmeno.mj_fleet.utils.toPx

/**
 * The cluster layout below is inflated with a null parent, which is why this lint warning is
 * suppressed.
 */
@SuppressLint("InflateParams")
class PlacesClusterRenderer(
    private val context: Context,
    map: GoogleMap,
    manager: ClusterManager<PlacesClusterItem>,
    private val onIdle: () -> Unit
): DefaultClusterRenderer<PlacesClusterItem>(context, map, manager), GoogleMap.OnCameraIdleListener {

    private val iconGenerator = IconGenerator(context)

    private val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    init {
        iconGenerator.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_map_cluster))
        layoutInflater.inflate(R.layout.view_map_cluster, null, false).also {
            // Without a parent the inflated view has no layout params, so a fixed 32-by-32 size is
            // set for IconGenerator to measure.
            it.layoutParams = ViewGroup.LayoutParams(32.toPx(), 32.toPx())
            iconGenerator.setContentView(it)
        }
    }

    override fun onBeforeClusterRendered(cluster: Cluster<PlacesClusterItem>, placeOptions: MarkerOptions) {
        if (cluster.items?.size != 1) {
            // Nine places show "9", ten or more show "10+", and a missing item collection shows
            // "0".
            val snippet = if (cluster.items?.size == null) "0" else if (cluster.items?.size?.isGreaterOrEqual(10) == true) "10+" else cluster.items?.size.toString()
            placeOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(snippet)))
            placeOptions.title(snippet)
        } else {
            // The one-item case uses the same work-marker icon as an unclustered place, and the
            // title and snippet come from that place.
            getBitmap(context, R.drawable.map_marker_work)?.let {
                placeOptions.icon(BitmapDescriptorFactory.fromBitmap(it))
            }
            cluster.items.first().let {
                placeOptions.title(it.place.reference)
                placeOptions.snippet(it.place.address)
            }
        }
    }

    override fun onCameraIdle() {
        onIdle()
    }

    override fun shouldRenderAsCluster(cluster: Cluster<PlacesClusterItem>): Boolean {
        // Any group of two or more places becomes a cluster, while a lone place goes through
        // onBeforeClusterItemRendered.
        return cluster.size > 1
    }

    override fun onBeforeClusterItemRendered(item: PlacesClusterItem, placeOptions: MarkerOptions) {
        // When the bitmap cannot be produced, no icon is set and the default marker icon remains.
        getBitmap(context, R.drawable.map_marker_work)?.let {
            placeOptions.icon(BitmapDescriptorFactory.fromBitmap(it))
        }
    }
}
