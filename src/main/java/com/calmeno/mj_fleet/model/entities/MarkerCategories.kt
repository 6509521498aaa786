/*
 * A Serializable mutable list of strings backed by an ArrayList.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class MarkerCategories : Serializable, MutableList<String> by ArrayList<String>()
