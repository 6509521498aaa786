/*
 * Describes a vehicle that is stored as one Room row in the vehicles table and read from JSON,
 * where Gson maps several snake_case keys onto camelCase properties.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * The id is the primary key, and reference is stored in the column name. lastDistance accepts
 * either kilometer_reading or last_kilometer_reading and keeps the value as text. Every property
 * except id can be null.
 */
@Keep
@Entity(tableName = "vehicles")
data class Vehicle(
    @PrimaryKey val id: Long,
    @ColumnInfo(name = "name") var reference: String? = null,
    var brand: String? = null,
    var model: String? = null,

    @SerializedName("registration_number")
    var registrationNumber: String? = null,

    var code: String? = null,
    var status: String? = null,
    var comment: String? = null,
    var category: String? = null,

    @SerializedName(value = "kilometer_reading", alternate = ["last_kilometer_reading"])
    var lastDistance: String? = null,

    @SerializedName("last_status_created_at")
    var lastStatusCreatedAt: Date? = null,
    val attachments: Attachments? = null,

    @SerializedName("registration_documents")
    val registrationDocuments: Attachments? = null,

    @SerializedName("insurance_documents")
    val insuranceDocuments: Attachments? = null,
) : Serializable {
    /**
     * Lists every constructor property by hand, so a newly added property only appears in the
     * output once it is added here as well.
     */
    override fun toString(): String {
        return "Vehicle(id=$id, reference=$reference, brand=$brand, model=$model, registrationNumber=$registrationNumber, code=$code, status=$status, comment=$comment, category=$category, lastDistance=$lastDistance, lastStatusCreatedAt=$lastStatusCreatedAt, attachments=$attachments, registrationDocuments=$registrationDocuments, insuranceDocuments=$insuranceDocuments)"
    }
}
