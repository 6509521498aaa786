/*
 * Null-safe copies: a null receiver yields a new empty collection; otherwise each element is
 * cloned into a fresh one.
 */
package com.calmeno.mj_fleet.model.entities

fun Observations?.copy(): Observations {
   val output = Observations()
   this?.forEach { output.add(it.clone()) }
   return output
}

fun Dangers?.copy(): Dangers {
   val output = Dangers()
   this?.forEach { output.add(it.deepCopy()) }
   return output
}
