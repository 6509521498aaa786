/*
 * Holds one titled entry with an id and a mutable, nullable value.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep

@Keep
data class Value(val id: String, val title: String, var value: String?)
