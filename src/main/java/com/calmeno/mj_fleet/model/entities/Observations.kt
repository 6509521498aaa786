/*
 * Holds Observation items as a serializable mutable list by delegating to a plain mutableListOf,
 * adding a bracketed text form, conversion of each item through toObservationParam, and a factory
 * that fills a new instance from clones.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class Observations : MutableList<Observation> by mutableListOf(), Serializable {

  override fun toString(): String {
    val builder = StringBuilder("[")
    this.forEach { observation ->
      builder.append(observation.toString())
      // Each element is compared with last() to decide whether a comma follows; an empty list
      // never enters the loop, so the result is just [].
      if (this.last() != observation) builder.append(",")
    }
    builder.append("]")
    return builder.toString()
  }

  fun toObservationParams(): List<ObservationParam> {
    val newList = mutableListOf<ObservationParam>()
    for (item in this) {
      val observationParamForItem = item.toObservationParam()
      newList.add(observationParamForItem)
    }
    return newList
  }

  companion object {

    /**
     * Returns a new instance holding clones of the given list's elements.
     */
    fun fromList(originalList: List<Observation>?): Observations {
      val newList = Observations()
      // A null argument skips the loop and returns an empty instance.
      originalList?.let {
        for (item in originalList) {
          val newItem = item.clone()
          newList.add(newItem)
        }
      }
      return newList
    }
  }
}
