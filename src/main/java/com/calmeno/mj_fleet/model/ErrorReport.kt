/*
 * Room row in table error_reports that records one failure, built by fromException from any
 * Exception. API failures keep their code, endpoint, method, message and body, while other
 * exceptions put the prefix, message and stack trace into message and leave the other text fields
 * empty.
 */
package com.calmeno.mj_fleet.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.annotation.Keep

import com.calmeno.mj_fleet.viewmodel.modules.APIHandler

import java.util.Date

@Keep
@Entity(tableName = "error_reports")
data class ErrorReport(
    @PrimaryKey(autoGenerate = true) val id: Long?,
    val date: Date,
    val code: Int,
    val endpoint: String,
    val method: String? = null,
    val message: String? = null,
    val data: String? = null,
    val targetId: Long? = null,
    val type: ErrorType
) {
    companion object {
        /**
         * objectId becomes both the primary key and targetId, so null lets Room generate the key,
         * and reports for the same object share one key. Example: prefix "Sync" with message
         * "timeout" gives "Sync\ntimeout\n" followed by the trace, and a null message prints as
         * "null".
         */
        fun fromException(
            e: Exception,
            type: ErrorType,
            objectId: Long?,
            messagePrefix: String?,
        ): ErrorReport = if (e is APIHandler.APIException) ErrorReport(
            id = objectId,
            date = Date(),
            code = e.code ?: -1,
            endpoint = e.endpoint,
            method = e.method,
            message = e.message,
            data = e.body,
            targetId = objectId,
            type = type,
        ) else ErrorReport(
            id = objectId,
            date = Date(),
            code = -1,
            endpoint = "",
            method = "",
            message = (messagePrefix?.let { "$it\n" } ?: "") + e.message +
                "\n" + e.stackTraceToString(),
            data = "",
            targetId = objectId,
            type = type,
        )
    }
}
