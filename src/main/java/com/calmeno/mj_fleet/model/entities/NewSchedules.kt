/*
 * Serializable mutable list of NewSchedule that prints its items comma-separated inside square
 * brackets.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable

class NewSchedules : MutableList<NewSchedule> by mutableListOf(), Serializable {
   override fun toString(): String = buildString {
      append("[")
      // An empty list skips this loop, so last() is never called and the result is "[]".
      this@NewSchedules.forEach {
         append(it.toString())
         if (this@NewSchedules.last() != it) {
            append(",")
         }
      }
      append("]")
   }
}
