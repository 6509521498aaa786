/*
 * Lists the states a campaign can be in, each with a display string and a string resource, and
 * maps a state to the colour and drawable resources used to show it. Gson reads and writes each
 * constant by its @SerializedName, not by value. The two companion lookups accept null and fall
 * back to a default resource.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.mj_fleet.positif.R
import java.util.Locale

/**
 * For several constants, value differs in case or spacing from the JSON name; for example,
 * TO_CHECK holds "To check" but is serialized as "to_check".
 */
enum class CampaignStatus(val value: String, @StringRes val stringRes: Int) {
    @SerializedName("created") CREATED("created", R.string.status_created),
    @SerializedName("scheduled") SCHEDULED("scheduled", R.string.status_scheduled),
    @SerializedName("accepted") ACCEPTED("Accepted", R.string.status_accepted),
    @SerializedName("incoming") INCOMING("Incoming", R.string.status_incoming),
    @SerializedName("in_progress") IN_PROGRESS("in_progress", R.string.status_in_progress),
    @SerializedName("delayed") DELAYED("Delayed", R.string.status_delayed),
    @SerializedName("to_check") TO_CHECK("To check", R.string.status_to_check),
    @SerializedName("finished") FINISHED("finished", R.string.status_finished),
    @SerializedName("canceled") CANCELED("Canceled", R.string.status_canceled);

    companion object {
        @ColorRes
        fun getColor(state: CampaignStatus?): Int {
            return when (state) {
                CREATED -> R.color.status_task_created
                SCHEDULED -> R.color.status_task_scheduled
                ACCEPTED -> R.color.status_task_accepted
                IN_PROGRESS -> R.color.status_task_in_progress
                DELAYED -> R.color.status_task_delayed
                TO_CHECK -> R.color.status_task_to_check
                FINISHED -> R.color.status_task_finished
                CANCELED -> R.color.status_task_canceled
                INCOMING -> R.color.status_task_incoming
                else -> R.color.secondaryTintColor
            }
        }

        @DrawableRes
        fun getDrawable(state: CampaignStatus?): Int {
            return when (state) {
                CREATED,
                SCHEDULED -> R.drawable.ic_scheduled
                ACCEPTED -> R.drawable.ic_event_accepted
                IN_PROGRESS -> R.drawable.ic_in_progress
                DELAYED -> R.drawable.ic_postponed
                TO_CHECK -> R.drawable.ic_to_check
                INCOMING -> R.drawable.ic_incoming
                FINISHED -> R.drawable.ic_validate
                CANCELED -> R.drawable.ic_canceled
                else -> R.drawable.ic_event
            }
        }
    }

    /**
     * Lowercases the constant name with the default locale, so TO_CHECK gives "to_check". Under an
     * English locale this matches the serialized name of every constant here.
     */
    override fun toString(): String {
        return name.lowercase(Locale.getDefault())
    }
}
