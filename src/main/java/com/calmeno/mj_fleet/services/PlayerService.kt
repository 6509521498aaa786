/*
 * Plays radio streams through a PlayerTaskHandler and keeps a media-style notification with
 * previous, play/stop and next buttons in step with playback. Callers bind through
 * PlayerServiceBinder and then drive the service with listenToStation, next, previous, play, pause
 * or launchTimer. play() passes the stored stream URL and the registered listeners to the handler,
 * requests audio focus and rebuilds the notification. Each notification button sends a broadcast
 * to PlayerServiceBroadcastReceiver carrying an "action" extra. The service watches the handler's
 * current track and rebuilds the notification while playing, and the notificationEnabled and
 * notificationStatePlaying flags decide whether it is shown, which button it offers and whether
 * the service stays in the foreground.
 */
package com.calmeno.mj_fleet.services

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.media.app.NotificationCompat.MediaStyle

import app.notifications.NotificationAudioHelper
import app.platform.PlatformUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.model.entities.Radio
import com.calmeno.mj_fleet.ui.MainActivity
import com.calmeno.mj_fleet.utils.PlayerTaskHandler
import com.calmeno.mj_fleet.utils.getCapitalized
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.isNotNullOrBlank
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.verbose
import com.calmeno.mj_fleet.utils.warn

import android.graphics.drawable.Drawable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Implements LifecycleOwner so the LiveData observer registered in onCreate is tied to this
 * service's lifecycle, and it is its own audio focus listener for both focus APIs.
 */
class PlayerService : Service(), LifecycleOwner, AudioManager.OnAudioFocusChangeListener {
    /**
     * Turns service callbacks into lifecycle events; each of its onServicePreSuper* calls has to
     * run before the matching super call, as the overrides below do.
     */
    private val mDispatcher: ServiceLifecycleDispatcher = ServiceLifecycleDispatcher(this)

    /**
     * Lazy, so the handler is obtained with this service as context only on first use rather than
     * while the object is being constructed.
     */
    private val playerHandler: PlayerTaskHandler by lazy { PlayerTaskHandler.getInstance(this) }
    private var notification: Notification? = null
    /**
     * Cleared by pause and by onDestroy and set again by play; while false, notification callbacks
     * neither show the notification nor keep the service in the foreground.
     */
    private var notificationEnabled = true
    /**
     * Chooses the middle button: true shows pause with "stop", false shows play.
     */
    private var notificationStatePlaying = false

    private val playerListeners = mutableListOf<PlayerServiceListener>()

    /**
     * Set only when a transient focus loss interrupts audible playback, so a later AUDIOFOCUS_GAIN
     * resumes only what was actually playing.
     */
    private var shouldResume = false
    /**
     * Records the argument of the last play() call; createNotification uses it to choose between
     * the "play" and "force play" actions.
     */
    private var shouldForce = false
    /**
     * Stored by setStreamUrl and reused by play(), so resuming after pause or a focus gain replays
     * the same station.
     */
    private var streamUrl: String? = null
    /**
     * Holds at most one pending sleep timer; hasTimer reports whether it is non-null.
     */
    private var timer: Timer? = null

    private var listeningTime = 0L
    /**
     * Both values are in epoch seconds, and -1 means not yet set; play() resets pausedAt to -1 and
     * pause() stamps it.
     */
    private var lastTimeCheck = -1L
    private var pausedAt = -1L
    internal var currentRadio: Radio? = null
        private set

    /**
     * play() returns at once while this is false.
     */
    private var canPlay: Boolean = true

    fun getStation(): Radio? {
        return currentRadio
    }

    val currentTrack: String?
        get() = playerHandler.currentTrack.value

    val isPlaying: Boolean
        get() = playerHandler.isPlaying()

    val hasTimer: Boolean
        get() = timer != null

    override fun getLifecycle(): Lifecycle = mDispatcher.lifecycle

    /**
     * Returned from onBind; clients read service to get this same instance, and each read is
     * logged.
     */
    inner class PlayerServiceBinder : Binder() {
        val service: PlayerService
            get() {
                log("Service bound", TAG)
                return this@PlayerService
            }
    }

    /**
     * Each listener is stored here and also passed to playerHandler, so both hold the same set;
     * getTag is used only in log lines.
     */
    interface PlayerServiceListener {

        fun getTag(): String
        fun onError()
        fun onPlayerBuffering()
        fun onMusicStart()
        fun onMusicStop()
        fun onRadioChange(radio: Radio?, title: String?)
        fun onTrackChange(radio: Radio?, title: String)
    }

    @SuppressLint("DefaultLocale")
    private fun createNotification(
        onComplete: ((Notification) -> Unit)?
    ) {
        verbose("Is playing: $notificationStatePlaying", TAG)
        verbose("Should force: $shouldForce", TAG)
        val action: String
        // Worked cases: playing gives the pause icon and "stop"; not playing after play(true)
        // gives "play"; not playing after play(false) gives "force play".
        var actionIcon = android.R.drawable.ic_media_play

        if (notificationStatePlaying) {
            actionIcon = android.R.drawable.ic_media_pause
            action = "stop"
        } else {
            action = if (shouldForce) "play" else "force play"
        }
        verbose("Creating notification", TAG)

        val notificationIntent = Intent(this, MainActivity::class.java)
            .apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        // Tapping the notification body opens MainActivity in a new, cleared task.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            this,
            0,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Request codes 0 to 4 are all different because PendingIntent matching ignores extras;
        // with a shared code FLAG_UPDATE_CURRENT would overwrite one button's "action" extra with
        // another's.
        val intentRadioControl = Intent(this, PlayerServiceBroadcastReceiver::class.java)
            .apply {
                putExtra("action", action)
            }
        val pendingIntentRadioControl = PendingIntent.getBroadcast(
            this, 1, intentRadioControl, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val action1: NotificationCompat.Action = NotificationCompat.Action.Builder(
            actionIcon,
            action.getCapitalized(), pendingIntentRadioControl).build()

        val intentTrackControl = Intent(this, PlayerServiceBroadcastReceiver::class.java)
            .apply {
                putExtra("action", "previous")
            }
        val pendingIntentTrackControl = PendingIntent.getBroadcast(
            this, 2, intentTrackControl, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val action2: NotificationCompat.Action = NotificationCompat.Action.Builder(
            android.R.drawable.ic_media_previous,
            "previous".getCapitalized(), pendingIntentTrackControl).build()

        val intentTrackControl2 = Intent(this, PlayerServiceBroadcastReceiver::class.java)
            .apply {
                putExtra("action", "next")
            }
        val pendingIntentTrackControl2 = PendingIntent.getBroadcast(
            this, 3, intentTrackControl2, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val action3: NotificationCompat.Action = NotificationCompat.Action.Builder(
            android.R.drawable.ic_media_next,
            "next".getCapitalized(), pendingIntentTrackControl2).build()

        val intentDissmiss = Intent(this, PlayerServiceBroadcastReceiver::class.java)
            .apply {
                putExtra("action", "delete")
            }
        val pendingIntentDissmiss = PendingIntent.getBroadcast(
            this, 4, intentDissmiss, PendingIntent.FLAG_IMMUTABLE)

        // Channel id "player_control" selects the channel the notification posts to on Android O
        // and later.
        val notification =
            NotificationCompat.Builder(this, "player_control").apply {
                // Uses the current track when it is neither null nor blank, otherwise the radio
                // title, otherwise an empty string.
                val title =
                    when (playerHandler.currentTrack.value.isNotNullOrBlank()) {
                        true ->
                            playerHandler.currentTrack.value
                        false ->
                            currentRadio?.title ?: ""
                    }
                // Actions go in as previous (0), play/stop (1) and next (2), and the compact view
                // shows all three indices. Ongoing follows isPlaying, so the notification can be
                // swiped away only when stopped, and a swipe sends the "delete" broadcast.
                setSmallIcon(
                    R.mipmap.ic_launcher
                )
                    .setContentTitle(title)
                    .setTicker(title)
                    .setSound(null)
                    .addAction(action2)
                    .addAction(action1)
                    .addAction(action3)
                    .setDeleteIntent(pendingIntentDissmiss)
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setOngoing(isPlaying)
                    .setAutoCancel(false)
                    .setStyle(
                        MediaStyle()
                            .setShowActionsInCompactView(
                                0,
                                1,
                                2
                            )
                    )
                priority = NotificationCompat.PRIORITY_LOW
            }
        verbose("Notification builder created, now downloading cover", TAG)

        // With a track, onComplete runs later from a Glide callback once the cover loads or fails;
        // without one it runs synchronously below.
        if (playerHandler.currentTrack.value.isNotNullOrBlank()) {
            val coverUrl =
                "https://cdn.covers.example/web/${playerHandler.currentTrack.value}.jpg"
            Glide.with(application)
                .load(coverUrl)
                .listener(object : RequestListener<Drawable> {
                    // A missing cover still produces a notification, just without a large icon.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        warn("Cover not found: $coverUrl", TAG)
                        notification.setLargeIcon(null)
                        if (onComplete != null) {
                            onComplete(notification.build())
                        }
                        // Returning true tells Glide the event is handled, so no target is
                        // notified; preload() only fetches the image, and this listener delivers
                        // the result.
                        return true
                    }

                    // The loaded drawable becomes the large icon, and the finished notification
                    // goes to onComplete.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        verbose(
                            "Cover found ${
                                SimpleDateFormat(
                                    "HH:mm:ss.SSS",
                                    Locale.getDefault()
                                )
                                    .format(
                                        Date()
                                    )
                            }",
                            TAG)
                        notification.setLargeIcon(resource.toBitmap())
                        onComplete?.invoke(notification.build())
                        return true
                    }
                })
                .preload()
        } else if (onComplete != null) {
            onComplete(notification.build())
        }
    }

    /**
     * Notification channels exist only from Android O, so older versions skip this.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PlatformUtils.noOpFirst()
            // The channel is configured through the helper calls and then registered with the
            // system NotificationManager.
            val channel = NotificationAudioHelper.createPlayerControlChannel()
            NotificationAudioHelper.describeChannel(channel)
            NotificationAudioHelper.silenceChannel(channel)
            NotificationAudioHelper.showOnLockscreen(channel)
            PlatformUtils.hideBadge(channel)
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }
    }

    /**
     * The callback may run after the cover download, so it reads notificationEnabled and isPlaying
     * at that point, not when the build started.
     */
    private fun createAndShowNotification() {
        createNotification { notification ->
            if (notificationEnabled) {
                showNotification(notification)
            }
            // Leaves foreground mode when notifications are off or nothing is playing.
            if (!notificationEnabled || !isPlaying) {
                stopForeground(STOP_FOREGROUND_REMOVE)
            }
        }
    }

    /**
     * Clears the flag first so any notification build still pending does not show it again.
     */
    private fun disableNotification() {
        notificationEnabled = false
        cancelNotification()
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    /**
     * startForeground() builds the notification asynchronously and enters the foreground only if
     * playback is running by then.
     */
    private fun enableNotification() {
        notificationEnabled = true
        startForeground()
    }

    /**
     * currentRadio is set before setStreamUrl so the notification title fallback names the new
     * station; a null urlHD stores a null URL and starts nothing.
     */
    private fun play(radio: Radio, listener: PlayerServiceListener?) {
        info("Listen to station ${radio.title}", TAG)
        // Restarts the listening-time counters for the new station.
        listeningTime = 0L
        lastTimeCheck = System.currentTimeMillis() / 1000
        enableNotification()
        requestAudioFocus()
        currentRadio = radio
        listener?.let { addListener(it) }
        // Triggers play() when the URL is non-null, so one call to listenToStation can build the
        // notification more than once.
        setStreamUrl(radio.urlHD)
    }

    /**
     * Android O and later use an AudioFocusRequest with media/music attributes; older versions use
     * the stream-based request. Both report changes to onAudioFocusChange.
     */
    private fun requestAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            val focusRequest = NotificationAudioHelper.acceptDelayedFocusGain(
                NotificationAudioHelper.createFocusBuilder().setAudioAttributes(attributes)
            )
                .setOnAudioFocusChangeListener(this)
                .build()
            (getSystemService(Context.AUDIO_SERVICE) as AudioManager?)?.let { NotificationAudioHelper.requestFocus(it, focusRequest) }
        } else {
            (getSystemService(Context.AUDIO_SERVICE) as AudioManager?)?.requestAudioFocus(
                this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN
            )
        }
    }

    /**
     * The URL is stored even when null; playback starts only for a non-null one.
     */
    private fun setStreamUrl(url: String?) {
        streamUrl = url
        streamUrl?.let {
            log("URL: $it", TAG)
            verbose("Handler: ${playerHandler.hashCode()}", TAG)
            play()
        }
    }

    /**
     * Stores the built notification so startForeground(666, n) can reuse it; 666 is the same id
     * used by notify and cancel.
     */
    private fun showNotification(notification: Notification) {
        info("Show notification", TAG)
        this.notification = notification
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(666, notification)

        // When not playing, detaches the notification from the foreground state so it stays
        // visible without keeping the service foreground.
        if (!notificationEnabled || !isPlaying) {
            stopForeground(STOP_FOREGROUND_DETACH)
        }
    }

    /**
     * Duplicates are ignored, so a listener is never registered twice with the handler.
     */
    fun addListener(listener: PlayerServiceListener) {
        if (!playerListeners.contains(listener)) {
            verbose("Add listener: ${listener.getTag()}", TAG)
            playerListeners.add(listener)
            playerHandler.addListener(listener)
        }
    }

    /**
     * Also called from onCreate so no earlier player notification is left showing.
     */
    fun cancelNotification() {
        log("Cancel notification", TAG)
        stopForeground(STOP_FOREGROUND_DETACH)
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(666)
        notification = null
    }

    /**
     * Safe to call with no timer set; it still logs and clears the field.
     */
    fun cancelTimer() {
        info("Cancel timer", TAG)
        timer?.cancel()
        timer = null
    }

    /**
     * Replaces any earlier timer. Example: millis 90000 logs 90 seconds and calls pause() 90 s
     * later.
     */
    fun launchTimer(millis: Long) {
        info("Stop music in ${millis / 1000} seconds", TAG)
        timer?.cancel()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // Cleared before pausing so hasTimer reads false once the timer has fired; run
                // executes on the Timer's own thread.
                timer = null
                pause()
            }
        }, millis)
    }

    /**
     * Stops current playback and blocks the calling thread for 500 ms before starting the new
     * station.
     */
    fun listenToStation(
        radio: Radio,
        listener: PlayerServiceListener? = null
    ) {
        pause()
        Thread.sleep(500)
        play(radio, listener)
    }

    fun next() {
        log("Next", TAG)
        log("Current station: $currentRadio", TAG)
        // Stations are taken in declaration order; a null current station counts as the first one.
        val stations = Radio.values()
        if (stations.isEmpty()) return
        if (currentRadio == null) {
            currentRadio = stations[0]
        }
        // Wraps around to the first station when the current one is the last
        var nextRadio: Radio? = stations[0]
        // Trace with stations A, B, C: current B sets getNext, so the loop picks C; current C ends
        // the loop with nextRadio still A.
        var getNext = false
        for (radio in stations) {
            if (getNext) {
                nextRadio = radio
                break
            }
            if (radio == currentRadio) {
                getNext = true
            }
        }
        nextRadio?.let {
            log("Next station: ${it.title}", TAG)
            listenToStation(it)
        }
    }

    /**
     * Only the four listed focus changes are handled; any other value is ignored.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // Ducking is handled like a transient loss: playback pauses and is marked for resume
            // if it was playing.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                if (isPlaying) {
                    shouldResume = true
                }
                pause()
            }
            // A permanent loss pauses and clears shouldResume, so a later gain does not restart
            // playback.
            AudioManager.AUDIOFOCUS_LOSS -> {
                shouldResume = false
                pause()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                if (isPlaying) {
                    shouldResume = true
                }
                pause()
            }
            // Resumes through play() with shouldForce false.
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (shouldResume) {
                    shouldResume = false
                    play()
                }
            }
        }
    }

    /**
     * Each bind returns a new binder object, but every binder exposes this same service.
     */
    override fun onBind(intent: Intent): IBinder {
        mDispatcher.onServicePreSuperOnBind()
        return PlayerServiceBinder()
    }

    override fun onCreate() {
        mDispatcher.onServicePreSuperOnCreate()
        super.onCreate()
        // Removes any player notification before the channel is set up.
        cancelNotification()
        createNotificationChannel()
        // The observer is bound to this service's lifecycle and rebuilds the notification on each
        // track change, but only while playing.
        playerHandler.currentTrack.observe(this) {
            if (isPlaying) {
                createAndShowNotification()
            }
        }
    }

    /**
     * Stops observing and shuts down the handler before removing the notification and lifecycle
     * dispatch.
     */
    override fun onDestroy() {
        playerHandler.currentTrack.removeObservers(this)
        playerHandler.onExit()
        cancelNotification()
        notificationEnabled = false
        mDispatcher.onServicePreSuperOnDestroy()
        log("Service destroyed", TAG)
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onStart(intent: Intent?, startId: Int) {
        mDispatcher.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed, with a null intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        return START_STICKY
    }

    /**
     * Removing the app's task from recents stops playback and the service.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        cancelNotification()
        playerHandler.stop()
        log("Task removed", TAG)
        stopSelf()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        log("Service unbound", TAG)
        return super.onUnbind(intent)
    }

    /**
     * Marks the notification as stopped, records the pause time in seconds, stops the handler and
     * removes the notification and foreground state.
     */
    fun pause() {
        info("Pause", TAG)
        notificationStatePlaying = false
        pausedAt = (System.currentTimeMillis() / 1000)
        playerHandler.stop()
        disableNotification()

        val bundle = Bundle()
        bundle.putString("radioCurrent", currentRadio?.name)
    }

    /**
     * Does nothing while canPlay is false; otherwise clears pausedAt, requests focus, starts the
     * stored URL with every registered listener and rebuilds the notification.
     */
    fun play(shouldForce: Boolean = false) {
        if (!canPlay) {
            warn("Can't Play", TAG)
            return
        }
        pausedAt = -1
        info("Play ($shouldForce)", TAG)
        notificationStatePlaying = true
        this.shouldForce = shouldForce
        requestAudioFocus()
        streamUrl?.let { playerHandler.play(it, playerListeners) }
        // Both enableNotification and createAndShowNotification build a notification, and each
        // build's callback acts independently.
        enableNotification()

        createAndShowNotification()
    }

    /**
     * Stations are walked in declaration order; a null current station counts as the first one.
     */
    fun previous()
    {
        log("Previous", TAG)
        log("Current station: $currentRadio", TAG)
        val stations = Radio.values()

        if (stations.isEmpty()) return
        if (currentRadio == null) {
            currentRadio = stations[0]
        }
        // Wraps around to the last station when the current one is the first
        var previousRadio: Radio? = null
        // candidate always holds the station before the one being checked. Trace with A, B, C:
        // current A gives C, current C gives B.
        var candidate = stations.last()
        for (radio in stations) {
            if (radio == currentRadio) {
                previousRadio = candidate
                break
            }
            candidate = radio
        }
        previousRadio?.let {
            log("Previous station: ${it.title}", TAG)
            listenToStation(it)
        }
    }

    /**
     * Removes the listener from both the handler and the local list, in the reverse order of
     * addListener.
     */
    fun removeListener(listener: PlayerServiceListener) {
        verbose("Remove listener: ${listener.getTag()}", TAG)
        playerHandler.removeListener(listener)
        playerListeners.remove(listener)
    }

    /**
     * Does nothing while notifications are disabled.
     */
    fun startForeground() {
        if (notificationEnabled) {
            createNotification {
                showNotification(it)

                // Enters the foreground with the stored notification only when enabled and playing
                // at the time the callback runs; otherwise the service leaves foreground mode.
                if (notificationEnabled && isPlaying) {
                    notification?.let { n -> startForeground(666, n) }
                } else {
                    stopForeground(STOP_FOREGROUND_REMOVE)
                }
            }
        }
    }

    companion object {
        /**
         * Log tag built lazily from the class's simple name.
         */
        val TAG by lazy { PlayerService::class.java.simpleName }
    }
}
