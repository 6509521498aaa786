/*
 * Forwards music stream volume changes to a listener whenever a watched content change really
 * moves the volume. It keeps the last seen level in order to filter out notifications where
 * nothing changed. It must be registered as a content observer to receive calls.
 */
package com.calmeno.mj_fleet.utils

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager

class VolumeObserver(
    private val context: Context,
    private val listener: VolumeObserverListener
) : ContentObserver(null) {

    private var audioManager: AudioManager? = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

    private var previousVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        val currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0

        // Going from 5 to 5 stays silent, while going from 5 to 7 stores 7 and reports it.
        if (previousVolume - currentVolume != 0) {
            previousVolume = currentVolume
            listener.onVolumeChanged(currentVolume)
        }
    }

    interface VolumeObserverListener { fun onVolumeChanged(volume: Int) }
}
