/*
 * Serializable list of constraint categories whose text form is its Gson JSON.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.Gson
import com.calmeno.mj_fleet.utils.StringFormatter
import java.io.Serializable

class OperationalConstraintCategories : MutableList<OperationalConstraintCategory> by mutableListOf(), Serializable {

  override fun toString(): String {
    // If Gson throws, the error is logged and null falls to the elvis, so toString gives "[]".
    return try { Gson().toJson(this, OperationalConstraintCategories::class.java) } catch (e: Exception) {
      StringFormatter.logMessage("Error: ", e.message, "JSON")
      null
    } ?: "[]"
  }
}
