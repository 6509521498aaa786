/*
 * Extension helpers: a latLng accessor that gives LatLng(0.0, 0.0) instead of null, and a copy of
 * constraints with categoryTitle cleared.
 */
@file:JvmName("MarkersKt")

package com.calmeno.mj_fleet.model.entities

import com.google.android.gms.maps.model.LatLng

val Marker?.latLng: LatLng get() = this
        ?.getLatLng()
        ?: LatLng(0.0, 0.0)

internal fun OperationalConstraints?.withoutCategoryTitle(): OperationalConstraints = OperationalConstraints()
        .also {
            // A null receiver leaves the new OperationalConstraints empty; otherwise each
            // constraint is added as a copy with categoryTitle null.
            this
                    ?.forEach { constraint ->
                        it.add(
                                element = constraint.copy(categoryTitle = null)
                        )
                    }
        }
