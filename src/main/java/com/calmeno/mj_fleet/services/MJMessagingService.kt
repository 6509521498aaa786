/*
 * Handles Firebase Cloud Messaging traffic for the app. The data payload is checked for a JSON
 * chat message and a JSON assignment, and each one that parses is sent as a local broadcast for
 * in-app receivers. A notification payload, if present, becomes a system notification that opens
 * MainActivity, and it carries the parsed assignment so the activity receives an
 * AssignmentNotification. Refreshed FCM tokens are passed on the same way, through a local
 * broadcast. Nothing is sent over the network here.
 */
package com.calmeno.mj_fleet.services

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.notifications.NotificationAudioHelper
import app.platform.PlatformUtils
import com.calmeno.mj_fleet.utils.StringFormatter
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.model.entities.AssignmentNotification
import com.calmeno.mj_fleet.model.entities.AssignmentNotificationContent
import com.calmeno.mj_fleet.model.entities.MessageNotification
import com.calmeno.mj_fleet.ui.MainActivity
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.Uris
import com.calmeno.mj_fleet.utils.log
import java.io.Serializable

class MJMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        log("From: ${remoteMessage.from}", TAG)
        // Declared outside the data block so that the assignment parsed there can be attached to
        // the notification built further down.
        var assignmentValue: AssignmentNotificationContent? = null
        remoteMessage.data.isNotEmpty().let {
            log("Data payload: " + remoteMessage.data, TAG)

            var messageValue: MessageNotification? = null
            val message = remoteMessage.data["new_message"]
            // A missing, blank or literal "null" value skips parsing and leaves messageValue null,
            // so no broadcast follows.
            if (!message.isNullOrBlank() && message != "null") {
                val gson = Gson()
                // Malformed JSON is only logged; messageValue stays null.
                try {
                    messageValue = gson.fromJson<MessageNotification>(message, object : TypeToken<MessageNotification>() {}.type)
                } catch (e: Throwable) {
                    StringFormatter.logError("Error: ", e.message, "JSON")
                }
            }
            messageValue?.let {
                // Receivers filter on this action and read the message from the "new_message"
                // extra; putExtra accepts it only because MessageNotification is Serializable or
                // Parcelable.
                val intent = Intent("messaging_intent_filter_action")
                intent.putExtra("new_message", messageValue)
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }

            val assignment = remoteMessage.data["assignment"]
            // The same rules as for the message apply: a missing, blank or "null" value, or a
            // parse failure, leaves assignmentValue null.
            if (!assignment.isNullOrBlank() && assignment != "null") {
                val gson = Gson()
                try {
                    assignmentValue = gson.fromJson<AssignmentNotificationContent>(assignment, object : TypeToken<AssignmentNotificationContent>() {}.type)
                } catch (e: Throwable) {
                    StringFormatter.logError("Error: ", e.message, "JSON")
                }
            }
            assignmentValue?.let {
                val intent = Intent("assignment_intent_filter_action")
                // Receivers read the assignment from the "new_assignment" extra under this action.
                intent.putExtra("new_assignment", assignmentValue)
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
        }

        // Runs only when the message carries a notification payload; a data-only message shows
        // nothing here.
        remoteMessage.notification?.let {
            log("Message Notification Body: ${it.body}", TAG)
            sendNotification(it, assignmentValue)
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param notification FCM notification received.
     */
    private fun sendNotification(notification: RemoteMessage.Notification, assignmentValue: Serializable?) {
        // CLEAR_TOP removes activities above an existing MainActivity, so that instance receives
        // the intent instead of a new copy being stacked.
        val intent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        (assignmentValue as? AssignmentNotificationContent)?.let {
            // A null body becomes an empty string; without a parsed assignment no extra is added
            // and MainActivity opens plainly.
            intent.putExtra("assignment_ref", AssignmentNotification(notification.body ?: "", it))
        }
        // ONE_SHOT lets the pending intent fire once; IMMUTABLE keeps other apps from altering its
        // extras and is required on recent Android versions.
        val pendingIntent = PendingIntent.getActivity(this, RequestCodes.HANDLE_MESSAGE.code, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

        // Falls back to channel "0" when the sender names no channel; the same ID is used when the
        // channel is created below.
        val channelId = notification.channelId ?: "0"
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_sms)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
            .setContentTitle(notification.title)
            .setContentText(notification.body)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Since android Oreo notification channel is needed.
            PlatformUtils.noOpSecond()
            // Calling this again for an existing channel ID creates no duplicate; Android keeps
            // the user's settings for that channel.
            val channel = NotificationAudioHelper.createChannel(channelId, getString(R.string.default_notification_channel_name))
            notificationManager.createNotificationChannel(channel)
        }

        // Because the ID is constant, each new notification replaces the one shown before it
        // instead of stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        log("FCM Token updated: $token", TAG)
        val intent = Intent()
        // Receivers use the string form of Uris.TOKEN as the action and read the new token from
        // the "token" extra.
        intent.action = Uris.TOKEN.toString()
        intent.putExtra("token", token)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }
    companion object {
        val TAG by lazy { MJMessagingService::class.java.simpleName }
    }
}
