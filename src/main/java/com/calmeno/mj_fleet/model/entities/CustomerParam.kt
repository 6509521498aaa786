/*
 * Carries a customer's agency, type and optional contact, registration and address fields, with
 * Gson names mapping each camelCase property to its snake_case JSON key.
 */
package com.calmeno.mj_fleet.model.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only agencyId and type must be given, and every other field defaults to null. All fields except
 * agencyId are var, so they can be set after construction.
 */
data class CustomerParam(
    @SerializedName("agency_id") val agencyId: Long,
    var type: CustomerType,
    var title: String? = null,
    @SerializedName("contact_first_name") var contactFirstName: String? = null,
    @SerializedName("contact_last_name") var contactLastName: String? = null,
    @SerializedName("registration_number") var registrationNumber: String? = null,
    @SerializedName("vat_number") var vatNumber: String? = null,
    @SerializedName("contact_email") var contactEmail: String? = null,
    @SerializedName("contact_phone_number") var contactPhoneNumber: String? = null,
    @SerializedName("address_street_1") var addressStreet1: String? = null,
    @SerializedName("address_street_2") var addressStreet2: String? = null,
    @SerializedName("address_zip_code") var addressZipCode: String? = null,
    @SerializedName("address_city") var addressCity: String? = null,
    @SerializedName("access_conditions") var accessConditions: String? = null
) : Serializable
