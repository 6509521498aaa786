package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import androidx.annotation.StringRes

import com.google.gson.annotations.SerializedName
import com.mj_fleet.positif.R

import java.util.Locale

/**
 * Defines the properties for the various assignment statuses within the application.
 *
 * Each status carries a display value and a string resource ID; the companion object maps statuses
 * to their color and icon resources.
 *
 * @property value The display value of the assignment status.
 * @property stringRes The string resource ID corresponding to the display name of the assignment status.
 */

@Keep
enum class AssignmentStatus(val value: String, @StringRes val stringRes: Int) {
    @SerializedName("in_progress")
    IN_PROGRESS("In progress", R.string.status_in_progress),

    @SerializedName("accepted")
    ACCEPTED("Accepted", R.string.status_accepted),

    @SerializedName("incoming")
    INCOMING("Incoming", R.string.status_incoming),

    @SerializedName("created")
    CREATED("Created", R.string.status_created),

    @SerializedName("scheduled")
    SCHEDULED("Scheduled", R.string.status_scheduled),

    @SerializedName("to_check")
    TO_CHECK("To check", R.string.status_to_check),

    @SerializedName("delayed")
    DELAYED("Delayed", R.string.status_delayed),

    @SerializedName("finished")
    FINISHED("Finished", R.string.status_finished),

    @SerializedName("canceled")
    CANCELED("Canceled", R.string.status_canceled),

    @SerializedName("requested")
    REQUESTED("Requested", R.string.status_requested),

    @SerializedName("to_be_expertised")
    TO_BE_EXPERTISED("To be expertised", R.string.status_to_be_expertised);


    /**
     * Lowercased constant name, which matches the serialized value in English-like default
     * locales, e.g. TO_CHECK gives "to_check".
     */
    override fun toString(): String {
        return name.lowercase(Locale.getDefault())
    }

    /**
     * Both functions return resource IDs, not color ints or drawables; resolve them through a
     * Context before use.
     */
    companion object {
        /** Returns the color corresponding to the given assignment status. */
        fun getColor(status: AssignmentStatus?): Int {
            // REQUESTED has no branch, so it gets the same fallback color as null.
            return when (status) {
                CREATED -> R.color.status_task_created
                SCHEDULED -> R.color.status_task_scheduled
                ACCEPTED -> R.color.status_task_accepted
                IN_PROGRESS -> R.color.status_task_in_progress
                DELAYED -> R.color.status_task_delayed
                INCOMING -> R.color.status_task_incoming
                TO_CHECK -> R.color.status_task_to_check
                FINISHED -> R.color.status_task_finished
                CANCELED -> R.color.status_task_canceled
                TO_BE_EXPERTISED -> R.color.status_task_to_be_expertised
                else -> R.color.secondaryTintColor
            }
        }

        /** Returns the icon resource ID corresponding to the given assignment status. */
        fun getDrawable(status: AssignmentStatus?): Int {
            // CREATED and SCHEDULED share one icon; REQUESTED and null fall back to ic_event.
            return when (status) {
                CREATED, SCHEDULED -> R.drawable.ic_scheduled
                ACCEPTED -> R.drawable.ic_event_accepted
                IN_PROGRESS -> R.drawable.ic_in_progress
                DELAYED -> R.drawable.ic_postponed
                INCOMING -> R.drawable.ic_incoming
                TO_CHECK -> R.drawable.ic_to_check
                FINISHED -> R.drawable.ic_validate
                CANCELED -> R.drawable.ic_canceled
                TO_BE_EXPERTISED -> R.drawable.ic_to_be_expertised
                else -> R.drawable.ic_event
            }
        }
    }
}
