/*
 * Routes playback commands, passed as the "action" string extra, to the application's
 * playerService. "force play" calls play(true), "stop" pauses, and "delete" cancels the player
 * notification.
 */
package com.calmeno.mj_fleet.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.calmeno.mj_fleet.MJFleetApplication

class PlayerServiceBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val application = context?.applicationContext as MJFleetApplication
        val playerService = application.playerService
        // An unknown or missing action does nothing, and so does every action when playerService
        // is null.
        when (intent?.getStringExtra("action")) {
            "force play" -> playerService?.play(true)
            "play" -> playerService?.play()
            "stop" -> playerService?.pause()
            "delete" -> playerService?.cancelNotification()
            "previous" -> playerService?.previous()
            "next" -> playerService?.next()
        }
    }
}
