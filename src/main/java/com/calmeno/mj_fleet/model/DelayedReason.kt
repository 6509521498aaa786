/*
 * Names the delay reasons, pairing each Gson JSON key with a string resource for display.
 */
package com.calmeno.mj_fleet.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.mj_fleet.positif.R

@Keep
enum class DelayedReason(val value: String, val stringRes: Int) {
    /**
     * In every entry, value repeats the SerializedName key, so either one matches the same JSON
     * text.
     */
    @SerializedName("no_access")
    NO_ACCESS("no_access", R.string.status_delayed_no_access),

    @SerializedName("equipment_problem")
    EQUIPMENT_PROBLEM("equipment_problem", R.string.status_delayed_equipment_problem),

    @SerializedName("period_exceeded")
    PERIOD_EXCEEDED("period_exceeded", R.string.status_delayed_period_exceeded),

    @SerializedName("refused_by_customer")
    REFUSED_BY_CUSTOMER("refused_by_customer", R.string.status_delayed_refused_by_customer),

    @SerializedName("customer_not_found")
    CUSTOMER_NOT_FOUND("customer_not_found", R.string.status_delayed_customer_not_found),

    @SerializedName("reported_for_planner")
    REPORTED_FOR_PLANNER("reported_for_planner", R.string.status_delayed_reported_for_planner),

    @SerializedName("other")
    OTHER("other", R.string.status_delayed_other);
}
