/*
 * Serializable list of vehicle status states backed by an ArrayList.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable

class VehicleStates() : MutableList<VehicleStatusState> by ArrayList(), Serializable
