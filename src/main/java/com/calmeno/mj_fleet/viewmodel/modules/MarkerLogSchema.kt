package com.calmeno.mj_fleet.viewmodel.modules

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Supports both kotlinx.serialization and Java serialization; schema stays raw JSON.
 */
@Serializable
data class MarkerLogSchema(
    val type: String,
    val schema: JsonElement
): java.io.Serializable
