/*
 * Customer record stored as a Room row in the customers table and read from JSON via Gson, where
 * snake_case keys map onto the camelCase fields. Identity rests on id alone, so equals and
 * hashCode ignore every other field. Two formatters build address text from whichever street, zip
 * and city fields are non-blank: getAddress gives one line, and printAddress gives a multi-line
 * label that may also carry access conditions.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.calmeno.mj_fleet.utils.isNotNullOrBlank

import java.io.Serializable

@Keep
@Entity(tableName = "customers")
data class Customer(
        @PrimaryKey val id: Long,
        var title: String? = null,
        var type: CustomerType? = null,
        @SerializedName(value = "avatar_url") var avatarUrl: String? = null,
        @SerializedName(value = "contact_first_name") var contactFirstName: String? = null,
        @SerializedName(value = "contact_last_name") var contactLastName: String? = null,
        @SerializedName(value = "registration_number") var registrationNumber: String? = null,
        @SerializedName(value = "vat_number") var vatNumber: String? = null,
        @SerializedName(value = "contact_email") var contactEmail: String? = null,
        @SerializedName(value = "contact_phone_number") var contactPhoneNumber: String? = null,
        @SerializedName(value = "address_street_1") var addressStreet1: String? = null,
        @SerializedName(value = "address_street_2") var addressStreet2: String? = null,
        @SerializedName(value = "address_zip_code") var addressZipCode: String? = null,
        @SerializedName(value = "address_city") var addressCity: String? = null,
        @SerializedName(value = "access_conditions") var accessConditions: String? = null,
        @SerializedName(value = "assignments_count") var assignmentsCount: Int = 0,
        var contacts: Contacts? = null
) : Serializable {

    /**
     * Hashes only id, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        // A null argument gives false; for another customer only id is compared, so differing
        // titles or addresses still count as equal.
        val customer = other as Customer?
        return customer != null && id == customer.id
    }

    /**
     * Each present part gets a trailing space and trim drops the last one, e.g. street1 "1 Main
     * St", zip "1000" and a blank city give "1 Main St 1000".
     */
    fun getAddress(): String {
        val addressBuilder = StringBuilder()

        if (addressStreet1.isNotNullOrBlank()) {
            addressBuilder.append("$addressStreet1 ")
        }

        if (addressStreet2.isNotNullOrBlank()) {
            addressBuilder.append("$addressStreet2 ")
        }

        if (addressZipCode.isNotNullOrBlank()) {
            addressBuilder.append("$addressZipCode ")
        }

        if (addressCity.isNotNullOrBlank()) {
            addressBuilder.append(addressCity)
        }
        return addressBuilder.toString().trim()
    }

    /**
     * The result is not trimmed, so with only street1 set it ends in a newline.
     */
    fun printAddress(): String {
        val addressBuilder = StringBuilder()
        if (addressStreet1.isNotNullOrBlank()) {
            addressBuilder.append("$addressStreet1\n")
        }

        if (addressStreet2.isNotNullOrBlank()) {
            addressBuilder.append("$addressStreet2\n")
        }

        if (addressZipCode.isNotNullOrBlank()) {
            addressBuilder.append("$addressZipCode ")
        }

        if (addressCity.isNotNullOrBlank()) {
            addressBuilder.append(addressCity)
        }

        // Access conditions follow a "--" separator line, even when no address part was written.
        if (accessConditions.isNotNullOrBlank()) {
            addressBuilder.append("\n--\n$accessConditions")
        }

        return addressBuilder.toString()
    }
}
