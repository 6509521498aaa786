/*
 * Describes one agency as a Room row in the agencies table and as a record Gson fills from JSON,
 * where several snake_case keys map to camel-case fields.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Rows are keyed by id, and title is stored in the column name; the JsonObject fields keep their
 * JSON as untyped Gson trees.
 */
@Entity(tableName = "agencies")
data class Agency(
    @PrimaryKey val id: Long,
    @ColumnInfo(name = "name") var title: String? = null,
    var operator: Boolean = false,
    @SerializedName("vehicle_categories")
    val vehicleCategories: VehicleCategories,
    @SerializedName("assignment_purposes")
    val assignmentPurposes: JsonObject?,
    @SerializedName("assignment_types")
    val assignmentTypes: AssignmentTypes,
    @SerializedName("marker_categories")
    val markerCategories: MarkerCategories,
    @SerializedName("report_item_observations")
    val reportItemObservations: JsonObject?,
    @SerializedName("report_item_dangers")
    val reportItemDangers: JsonObject?,
    @SerializedName("operational_constraint_categories")
    val operationalConstraintCategories: OperationalConstraintCategories?,
    @SerializedName("assignment_event_delayed_reasons")
    val assignmentEventDelayedReasons: JsonObject?
) : Serializable
