/*
 * Runs under Robolectric alone, without AppTest's driver, building each service directly and
 * reading NotificationManager's shadow: id 666 is the player's media notification and id 0 the
 * push notification. The timer test starts JAZZ, then shows that a cancelled timer leaves 666
 * posted while one left running removes it. The push test registers one receiver on both local
 * actions and checks which payloads get through.
 */
package com.calmeno.mj_fleet.services

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.calmeno.mj_fleet.model.entities.AssignmentNotificationContent
import com.calmeno.mj_fleet.model.entities.Radio
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Rules of the player's sleep timer and of the push payloads. */
@RunWith(RobolectricTestRunner::class)
class ServiceRulesTest {
    /**
     * These are getters, so each read goes to the application of the test being run.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Test
    fun sleepTimerPausesThePlayerWhenItRunsOutUnlessCancelled() {
        val player = Robolectric.buildService(PlayerService::class.java).create().get()
        player.listenToStation(Radio.JAZZ)
        // Runs what the start queued on the main looper, so the notification is posted before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(notifications.getNotification(666))

        player.launchTimer(200)
        player.cancelTimer()
        // The 200 ms timer, cancelled at once, gets 500 ms of real time to fire, more than twice
        // its span.
        Thread.sleep(500)
        assertNotNull("a cancelled timer leaves the player playing", notifications.getNotification(666))

        player.launchTimer(200)
        // Polls every 50 ms for up to 5000 ms; a timer that never fires ends the loop at the
        // deadline and fails the assert below.
        val end = System.currentTimeMillis() + 5000
        while (notifications.getNotification(666) != null && System.currentTimeMillis() < end) Thread.sleep(50)
        assertNull("the timer paused the player and removed its notification", notifications.getNotification(666))
    }

    @Test
    fun pushPayloadsOnlyBroadcastWhatParsesAndOnlyNotifyWithANotificationPart() {
        val received = mutableListOf<Intent>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                received.add(intent)
            }
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter("messaging_intent_filter_action"))
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter("assignment_intent_filter_action"))
        val service = Robolectric.buildService(MJMessagingService::class.java).create().get()

        // new_message is the JSON text null and assignment is cut short, so neither yields a
        // broadcast.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("new_message", "null"); putString("assignment", "{not json") }))
        // A valid assignment without the gcm.n.e key: it is broadcast but has no notification
        // part.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("assignment", """{"assignment_id":3}""") }))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("assignment_intent_filter_action"), received.map { it.action })
        // This broadcast carries an AssignmentNotificationContent under "new_assignment", whereas
        // a notification's tap intent carries an AssignmentNotification under "assignment_ref".
        assertEquals(3L, (received[0].getSerializableExtra("new_assignment") as AssignmentNotificationContent).id)
        assertNull(notifications.getNotification(0))
    }
}
