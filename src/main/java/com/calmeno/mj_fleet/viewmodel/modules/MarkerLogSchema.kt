/*
 * Room entity for the markers_log table whose type key is stored in column depotManager, paired
 * with a raw JSON schema.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
@Entity(tableName = "markers_log")
data class MarkerLogSchema(
    @PrimaryKey @ColumnInfo(name = "depotManager") val type: String,
    val schema: JsonElement
): java.io.Serializable
