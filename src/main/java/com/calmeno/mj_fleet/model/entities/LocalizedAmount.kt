/*
 * Pairs a raw amount string with its localized display text.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable

data class LocalizedAmount(var raw: String, var localized: String) : Serializable
