/*
 * Lists the customer kinds, each tied to the JSON string Gson reads and writes and to a string
 * resource for display.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.mj_fleet.positif.R

@Keep
enum class CustomerType(apiString: String, @StringRes  val labelRes: Int) {
    @SerializedName("Customer::Authority") AUTHORITY("Customer::Authority", R.string.customer_type_authority),
    @SerializedName("Customer::Business") BUSINESS("Customer::Business", R.string.customer_type_buisness),
    @SerializedName("Customer::Individual") INDIVIDUAL("Customer::Individual", R.string.customer_type_individual),
    @SerializedName("Customer::Landlord") LANDLORD("Customer::Landlord", R.string.customer_type_landlord),
    @SerializedName("Customer::Debitoor") DEBITOOR("Customer::Debitoor", R.string.customer_type_debitoor),
    @SerializedName("Customer::Trustee") TRUSTEE("Customer::Trustee", R.string.customer_type_trustee);
}
