package com.calmeno.mj_fleet.services

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calmeno.mj_fleet.AppTest
import com.calmeno.mj_fleet.model.entities.Radio
import com.calmeno.mj_fleet.utils.PlayerTaskHandler
import com.mj_fleet.positif.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * The Radio tab: choosing a station has the bound PlayerService play its stream through ExoPlayer (the stream
 * host can't be reached here, so the player buffers and then fails), with the media notification whose actions
 * PlayerServiceBroadcastReceiver handles. A list shown again after leaving the tab still shows the player's state.
 */
class RadioPlayerTest : AppTest() {
    companion object {
        /** Robolectric creates and binds services for bindService as Android does (off by default). */
        @BeforeClass
        @JvmStatic
        fun bindRealServices() {
            System.setProperty("robolectric.bindRealServices", "true")
        }
    }

    @Test
    fun choosingAStationPlaysItsStream() {
        val main = driver.logInToMain()
        driver.waitUntil("the player service to be bound") { driver.app.playerService != null }
        val player = driver.app.playerService!!
        val events = mutableListOf<String>()
        player.addListener(object : PlayerService.PlayerServiceListener {
            override fun getTag() = "test"
            override fun onError() { events += "error" }
            override fun onPlayerBuffering() { events += "buffering" }
            override fun onMusicStart() {}
            override fun onMusicStop() {}
            override fun onRadioChange(radio: Radio?, title: String?) {}
            override fun onTrackChange(radio: Radio?, title: String) {}
        })

        val tabs = main.binding.mainTabContainer.mainTabLayout
        tabs.getTabAt(2)!!.select()
        driver.waitUntil("the stations", seen = { driver.texts(main) }) { Radio.HITS.title in driver.texts(main) }
        main.findViewById<RecyclerView>(R.id.radio_list).findViewHolderForAdapterPosition(Radio.HITS.ordinal)!!.itemView.performClick()
        // The user leaves the tab and comes back while the station starts: the new list follows the player too.
        tabs.getTabAt(0)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        tabs.getTabAt(2)!!.select()
        fun hitsShownPlaying(): Boolean {
            var row: View? = null
            driver.waitUntil("the stations") { main.findViewById<RecyclerView>(R.id.radio_list)?.findViewHolderForAdapterPosition(Radio.HITS.ordinal)?.itemView?.also { row = it } != null }
            return row!!.findViewById<View>(R.id.pause_layout).isShown
        }
        assertTrue(hitsShownPlaying())

        // ExoPlayer's threads wait on the (paused) clock of the test: it is moved on while waiting.
        driver.waitUntil("the player to buffer then fail", seen = { events }) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            "error" in events
        }
        assertEquals("buffering", events.first())
        assertFalse(hitsShownPlaying())
        assertEquals(Radio.HITS, player.getStation())
        assertTrue(ShadowLog.getLogsForTag(PlayerTaskHandler.TAG).any { "Error" in it.msg && "(${Radio.HITS.urlHD})" in it.msg })

        val notifications = shadowOf(driver.app.getSystemService(NotificationManager::class.java))
        val notification = notifications.getNotification(666)
        assertEquals(Radio.HITS.title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(listOf("Previous", "Stop", "Next"), notification.actions.map { it.title.toString() })
        notification.actions[1].actionIntent.send()
        driver.waitUntil("the Stop action to pause the player") { notifications.getNotification(666) == null }
        assertNull(notifications.getNotification(666))
    }
}
