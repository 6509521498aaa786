/*
 * Wraps one shared ExoPlayer that streams a URI and relays its events to PlayerServiceListener
 * objects. play stores the URI and posts startPlayer to the main-thread handler, which stops any
 * current playback, builds a progressive HTTP source and prepares it with playWhenReady. Player
 * events return through the listener added in init: state changes are posted to stateChanged and
 * mapped to listener calls, and ICY metadata titles go to currentTrack and to the listeners. The
 * player is built on the main looper, so start and stop calls are posted through
 * mainThreadHandler.
 */
package com.calmeno.mj_fleet.utils

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.icy.IcyInfo
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.calmeno.mj_fleet.services.PlayerService
import com.calmeno.mj_fleet.services.PlayerService.PlayerServiceListener
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PlayerTaskHandler(context: PlayerService) {
	
	/**
	 * Latest ICY title from onMetadata; it starts empty and becomes "" when the first metadata
	 * entry has no IcyInfo title.
	 */
	val currentTrack = MutableLiveData("")
	
	/**
	 * Last state passed to stateChanged; isPlaying treats the initial null as not playing.
	 */
	private var playbackState: Int? = null
	
	private var shouldChange = false
	
	private var shouldQuit = false
	
	private var shouldStop = false
	
	private var streamUri: Uri? = null
	
	private val mediaPlayer: ExoPlayer by lazy {
		// All four buffer durations (min, max, for playback, after rebuffer) are 1500 ms, so
		// playback starts once 1.5 s is buffered.
		SimpleExoPlayer.Builder(context).setTrackSelector(
			DefaultTrackSelector(
				context, AdaptiveTrackSelection.Factory()
			)
		).setLoadControl(
			DefaultLoadControl.Builder().setBufferDurationsMs(
				(1.5 * 1000).toInt(),
				(1.5 * 1000).toInt(),
				(1.5 * 1000).toInt(),
				(1.5 * 1000).toInt()
			).build()
		).setLooper(
			mainThreadHandler.looper
		).build()
	}
	
	/**
	 * Held weakly; the track and metadata callbacks notify no one once the service has been
	 * collected.
	 */
	private var weakContext: WeakReference<PlayerService> = WeakReference(context)
	
	private var listeners = mutableListOf<PlayerServiceListener>()
	
	private fun notifyOfState() {
		// Codes match Player.STATE_IDLE (1) through STATE_ENDED (4); idle and ended both report
		// onMusicStop.
		when (playbackState) {
			1 -> {//Idle
				log("Idle (listeners: ${listeners.size})", TAG)
				for (listener in listeners) {
					listener.onMusicStop()
				}
			}
			2 -> {//Buffering
				log("Buffering (listeners: ${listeners.size})", TAG)
				for (listener in listeners) {
					listener.onPlayerBuffering()
				}
			}
			3 -> {//Ready
				log("Ready (listeners: ${listeners.size})", TAG)
				for (listener in listeners) {
					listener.onMusicStart()
				}
			}
			4 -> {//Complete
				log("Complete (listeners: ${listeners.size})", TAG)
				for (listener in listeners) {
					listener.onMusicStop()
				}
			}
		}
	}
	
	private fun playNow(): PlayerTaskHandler {
		shouldStop = false
		streamUri?.let { streamUri ->
			log("Play NOW", TAG)
			try {
				mediaPlayer.let { player ->
					mainThreadHandler.post {
						startPlayer(
							instance = this, player = player, uri = streamUri
						)
					}
				}
			} catch (e: Exception) {
				warn("Error: ${e.message}", TAG)
			}
		}
		return this
	}
	
	fun stateChanged(state: Int) {
		playbackState = state
		notifyOfState()
	}
	
	/**
	 * Posts a stop only while the state is buffering or ready; otherwise it does nothing.
	 */
	private fun stopNow() = mediaPlayer.let { player ->
		if (isPlaying()) {
			mainThreadHandler.post {
				stopPlayer(player)
			}
		}
	}
	
	fun addListener(listener: PlayerServiceListener) {
		// Duplicates are ignored, so each listener hears an event once.
		if (!listeners.contains(listener)) {
			verbose("Add listener: ${listener.getTag()}", TAG)
			listeners.add(listener)
		}
	}
	
	fun isPlaying(): Boolean = playbackState != Player.STATE_ENDED && playbackState != Player.STATE_IDLE && playbackState != null
	
	fun onExit() {
		log("Quit", TAG)
		shouldQuit = true
	}
	
	fun play(s: String, listeners: List<PlayerServiceListener>?): PlayerTaskHandler {
		// A non-null list replaces all current listeners; null keeps them.
		listeners?.let {
			this.listeners.clear()
			this.listeners.addAll(it)
		}
		return play(s)
	}
	
	fun removeListener(listener: PlayerServiceListener) {
		verbose("Remove listener: ${listener.getTag()}", TAG)
		listeners.remove(listener)
	}
	
	fun stop() {
		log("Stop", TAG)
		shouldStop = true
		stopNow()
	}
	
	private fun play(s: String): PlayerTaskHandler {
		log("Play", TAG)
		streamUri = Uri.parse(s)
		shouldChange = true
		return playNow()
	}
	
	init {
		mediaPlayer.let {
			it.addListener(object : Player.Listener {
				override fun onPlayerError(error: PlaybackException) {
					super.onPlayerError(error)
					warn("Error: {${error.message}} ($streamUri)", TAG)
					mediaPlayer.pause()
					for (l in listeners) {
						l.onError()
					}
				}
				
				override fun onPlaybackStateChanged(state: Int) {
					super.onPlaybackStateChanged(state)
					// Posted so that stateChanged and the listener loops run through the main
					// handler.
					mainThreadHandler.post {
						stateChanged(state)
					}
				}
				
				override fun onTracksChanged(tracks: Tracks) {
					super.onTracksChanged(tracks)
					val ayTrackList = listeners
					log(
						"Track changed (${ayTrackList.size}) ${
							SimpleDateFormat(
								"HH:mm:ss.SSS", Locale.getDefault()
							).format(Date())
						}", TAG
					)
					weakContext.get()?.let { wkCtx ->
						for (l in listeners) {
							l.onRadioChange(wkCtx.getStation(), streamUri?.toString())
						}
					}
				}
				
				override fun onMetadata(metadata: Metadata) {
					weakContext.get()?.let { wkCtx ->
						val ayTrackList = listeners
						log(
							"Track metadata updated (${ayTrackList.size}) ${
								SimpleDateFormat(
									"HH:mm:ss.SSS", Locale.getDefault()
								).format(Date())
							}", TAG
						)
						for (l in ayTrackList) {
							// Only the first metadata entry is read. The title is posted once per
							// listener, so with no listeners currentTrack is not updated.
							val current = metadata[0] as? IcyInfo
							val track = current?.title ?: ""
							currentTrack.postValue(track)
							l.onTrackChange(wkCtx.getStation(), track)
						}
					}
				}
			})
		}
	}
	
	companion object {
		
		private var playerHandler: PlayerTaskHandler? = null
		
		val TAG by lazy { "PlayerTaskHandler" }
		
		val mainThreadHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
		
		/**
		 * Creates the instance only on the first call; later contexts are ignored, so the first
		 * PlayerService stays the weak context.
		 */
		fun getInstance(context: PlayerService): PlayerTaskHandler {
			if (playerHandler == null) {
				playerHandler = PlayerTaskHandler(context)
			}
			return playerHandler!!
		}
		
		private fun startPlayer(instance: PlayerTaskHandler, player: ExoPlayer, uri: Uri) =
			with(instance) {
				// Within with(instance), isPlaying reads that handler's state, and a running
				// stream is stopped before the new source is set.
				if (isPlaying()) {
					stopPlayer(player)
				}
				player.let {
					val httpDataSourceFactory = DefaultHttpDataSource.Factory()
					httpDataSourceFactory.setUserAgent("mj_fleet-android")
					val mediaItem = MediaItem.Builder().setUri(uri).build()
					val mediaSource = ProgressiveMediaSource.Factory(httpDataSourceFactory).createMediaSource(mediaItem)
					it.playWhenReady = true
					it.setMediaSource(mediaSource)
					it.prepare()
				}
			}
		
		private fun stopPlayer(player: ExoPlayer) = player.stop()
		
	}
	
}
