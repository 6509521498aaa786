/*
 * Starts the app, collects each Intent sent locally on "messaging_intent_filter_action", and hands
 * a directly created MJMessagingService two FCM payloads: a data-only new_message and an
 * assignment with a notification part. The message must arrive as a MessageNotification with id 7.
 * Notification 0 must carry the assignment's title and a tap intent for MainActivity holding
 * assignment 2.
 */
package com.calmeno.mj_fleet.services

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.model.entities.AssignmentNotification
import com.calmeno.mj_fleet.model.entities.MessageNotification
import com.calmeno.mj_fleet.ui.MainActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** FCM pushes handed to MJMessagingService: a new message is broadcast, an assignment is notified. */
class PushMessageTest : AppTest() {
    @Test
    fun pushReachesItsBroadcastAndNotification() {
        driver.start()
        // FirebaseApp is initialized from the app's resources: FirebaseMessaging is at hand.
        FirebaseMessaging.getInstance()
        val received = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(driver.app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                received.add(intent)
            }
        }, IntentFilter("messaging_intent_filter_action"))
        val service = Robolectric.buildService(MJMessagingService::class.java).create().get()

        service.onMessageReceived(push("new_message" to """{"sender":"Support","discussion_id":1,"message_id":7,"support":true}"""))
        // FCM's RemoteMessage sees a notification part only when "gcm.n.e" is "1", filled from
        // gcm.n.title and gcm.n.body; without it no notification is posted, as ServiceRulesTest
        // checks.
        service.onMessageReceived(push("assignment" to """{"assignment_id":2}""",
            "gcm.n.e" to "1", "gcm.n.title" to "Nouvelle intervention", "gcm.n.body" to "INT-2 vous est attribuée"))
        // Only the broadcast is awaited; the notification is read once it has arrived.
        driver.waitUntil("the message broadcast") { received.isNotEmpty() }

        // single() also fails if the assignment push were broadcast on this same action.
        assertEquals(7L, (received.single().getSerializableExtra("new_message") as MessageNotification).messageId)
        val notification = shadowOf(driver.app.getSystemService(NotificationManager::class.java)).getNotification(0)
        assertEquals("Nouvelle intervention", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // savedIntent is the Intent that Robolectric records as the one the PendingIntent was
        // created with.
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component?.className)
        assertEquals(2L, (opens.getSerializableExtra("assignment_ref") as AssignmentNotification).assignment.id)
    }

    /**
     * Each pair becomes a string extra of the Bundle, the form FCM delivers; a repeated key keeps
     * its last value.
     */
    private fun push(vararg values: Pair<String, String>) =
        RemoteMessage(Bundle().apply { values.forEach { (key, value) -> putString(key, value) } })
}
