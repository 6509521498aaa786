/*
 * Handles SMS Retriever broadcasts. When the status is SUCCESS, it reads the message text,
 * searches only its last line for a code that follows "@app.example #", and passes the digits to
 * the callback. Wrong actions, failed statuses, missing extras and lines with no match all return
 * without calling the callback.
 */
package com.calmeno.mj_fleet.interfaces

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class MJSMSBroadcastReceiver(val callback: (String) -> Unit) : BroadcastReceiver() {

    /**
     * On Android 13 and later, it uses the typed getParcelable; older versions use the untyped get
     * with a safe cast. A null bundle gives a null status.
     */
    private fun getStatus(bundle: Bundle?): Status? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        bundle?.getParcelable(SmsRetriever.EXTRA_STATUS, Status::class.java)
    } else {
        bundle?.get(SmsRetriever.EXTRA_STATUS) as? Status
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            val extras = intent?.extras
            val smsRetrieverStatus = getStatus(extras)

            if (smsRetrieverStatus?.statusCode == CommonStatusCodes.SUCCESS) {
                extras?.let {
                    var message = it.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                    message?.let { messageIt ->
                        val smsLines = messageIt.lines()
                        // For a last line of "@app.example #123456", groupValues is ["@app.example
                        // #123456", "123456"], and last() yields "123456". Because the digit group
                        // is [0-9]*, a bare "@app.example #" matches and yields an empty string.
                        val code = "@app.example #([0-9]*)".toRegex().find(smsLines.last())
                            ?.groupValues
                            ?.last()
                        // With no match, return@let skips the callback.
                        callback(code ?: return@let)
                    }
                }
            }
        }
    }
}
