/*
 * Gives a Serializable, shrink-proof type to a mutable MarkerCategory list and hands each list
 * call to a fresh mutableListOf.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class AssignmentMarkerCategories : MutableList<MarkerCategory> by mutableListOf(), Serializable
