/*
 * Shows a dialog that mirrors and controls the application's shared player service. It displays
 * the current station or track with a cover and a blurred copy of it, and offers play/pause, a
 * volume slider tied to the music stream, a sleep-timer picker, sharing and casting. All displayed
 * state lives in MutableLiveData fields bound to the layout, and the player listener fills them as
 * playback events arrive. Lifecycle order matters: onStart registers route discovery, and onResume
 * refreshes the UI from the player, attaches the listeners, takes over any current cast session
 * and sends the station to it. onPause and onStop undo these steps.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.common.images.WebImage
import com.google.android.material.slider.Slider
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.databinding.DialogRadioPlayerBinding
import com.calmeno.mj_fleet.model.entities.Radio
import com.calmeno.mj_fleet.services.PlayerService
import com.calmeno.mj_fleet.ui.fragments.SingleChoiceListDialogFragment.SingleChoiceItem
import com.calmeno.mj_fleet.utils.RadioTimerValues
import com.calmeno.mj_fleet.utils.VolumeObserver
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.verbose
import com.calmeno.mj_fleet.utils.warn

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import jp.wasabeef.blurry.internal.Blur
import jp.wasabeef.blurry.internal.BlurFactor

class RadioPlayerDialogFragment : DialogFragment() {

    /**
     * Set in onCreateDialog and null before it. Helpers use it only to flush pending bindings, so
     * they tolerate its absence.
     */
    private var mBinding: DialogRadioPlayerBinding? = null
    /**
     * Created in onCreateDialog only when a context exists. It is registered on the system
     * settings URI in onResume and unregistered in onPause.
     */
    private var volumeObserver: VolumeObserver? = null
    /**
     * Holds the station title while no track is known. showRadioInfo and showTrackInfo compare
     * against it to skip redundant updates, and the share message reads it.
     */
    private val trackTitle: MutableLiveData<String> = MutableLiveData()
    private val trackArtist: MutableLiveData<String> = MutableLiveData()
    /**
     * Drawable resource for the play button: ic_pause while music plays, ic_play after stop,
     * buffering or when idle.
     */
    private val icon: MutableLiveData<Int> = MutableLiveData()
    private val cover: MutableLiveData<Drawable> = MutableLiveData()
    /**
     * Always derived from cover by setCover and never set on its own.
     */
    private val blurryCover: MutableLiveData<Drawable> = MutableLiveData()
    /**
     * Kotlin lazy caches whatever the first call returns, so a null obtained while detached stays
     * null for this fragment instance.
     */
    private val audioManager: AudioManager? by lazy { context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager? }
    private val mediaRouter: MediaRouter? by lazy { context?.let { MediaRouter.getInstance(it) } }
    private val castSessionManager: SessionManager? by lazy { CastContext.getSharedInstance()?.sessionManager }
    private val castContext: CastContext? by lazy { CastContext.getSharedInstance() }
    /**
     * Filled when a session starts or in onResume from the session manager, and cleared in onStop.
     * castRadio does nothing while it is null.
     */
    private var castSession: CastSession? = null
    /**
     * Set true when a session starts or resumes and false when it ends.
     */
    private var castSessionEnabled = false
    /**
     * Discovery is limited to routes offering generic remote playback or the receiver named by
     * CAST_APP_ID. onStart uses it with a discovery request.
     */
    private val mediaRouteSelector: MediaRouteSelector = MediaRouteSelector.Builder()
        .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
        .addControlCategory(CastMediaControlIntent.categoryForCast(CAST_APP_ID))
        .build()
    private val namespace: String by lazy { "urn:x-cast:com.mj_fleet.positif" }

    /**
     * Only logs route and provider events. It is added in onStart and removed in onStop, so
     * discovery runs only while the dialog is visible.
     */
    private val mediaRouterCallback: MediaRouter.Callback = object : MediaRouter.Callback() {

        /** Called when a provider is added. */
        override fun onProviderAdded(router: MediaRouter, provider: MediaRouter.ProviderInfo) {
            super.onProviderAdded(router, provider)
            verbose("Cast provider added: ${provider.packageName}", TAG)
        }

        /** Called when a provider is changed. */
        override fun onProviderChanged(router: MediaRouter, provider: MediaRouter.ProviderInfo) {
            super.onProviderChanged(router, provider)
            verbose("Cast provider changed: ${provider.packageName}", TAG)
        }

        /** Called when a provider is removed. */
        override fun onProviderRemoved(router: MediaRouter, provider: MediaRouter.ProviderInfo) {
            super.onProviderRemoved(router, provider)
            verbose("Cast provider removed: ${provider.packageName}", TAG)
        }

        /** Called when a route is added. */
        override fun onRouteAdded(router: MediaRouter, route: MediaRouter.RouteInfo) {
            super.onRouteAdded(router, route)
            verbose("Cast route added: ${route.description}", TAG)
        }

        /** Called when a route is changed. */
        override fun onRouteChanged(router: MediaRouter, route: MediaRouter.RouteInfo) {
            super.onRouteChanged(router, route)
            verbose("Cast route changed: ${route.description}", TAG)
        }

        /** Called when a route is removed. */
        override fun onRouteRemoved(router: MediaRouter, route: MediaRouter.RouteInfo) {
            super.onRouteRemoved(router, route)
            verbose("Cast route removed: ${route.description}", TAG)
        }

        /** Called when a route is selected. */
        override fun onRouteSelected(
            router: MediaRouter,
            route: MediaRouter.RouteInfo,
            reason: Int
        ) {
            super.onRouteSelected(router, route, reason)
            verbose("Cast route selected: ${route.description}", TAG)
        }
    }

    /**
     * Registered in onResume and removed in onPause. Only start, resume and end change state; the
     * other events only log.
     */
    private val sessionManagerListener: SessionManagerListener<Session> =
        object : SessionManagerListener<Session> {

            override fun onSessionStarting(session: Session) {
                verbose("Cast session starting", TAG)
            }

            override fun onSessionStarted(session: Session, sessionId: String) {
                // A session that is not a CastSession leaves castSession null, so later casts are
                // skipped.
                castSession = session as? CastSession
                castSessionEnabled = true
                verbose("Cast session started", TAG)
            }

            override fun onSessionStartFailed(session: Session, error: Int) {
                verbose("Cast session start failed", TAG)
            }

            override fun onSessionEnding(session: Session) {
                verbose("Cast session ending", TAG)
            }

            override fun onSessionEnded(session: Session, error: Int) {
                castSessionEnabled = false
                verbose("Cast session ended", TAG)
            }

            override fun onSessionResuming(session: Session, sessionId: String) {
                verbose("Cast session resuming", TAG)
            }

            override fun onSessionResumed(session: Session, wasSuspended: Boolean) {
                castSessionEnabled = true
                verbose("Cast session resumed", TAG)
            }

            override fun onSessionResumeFailed(session: Session, error: Int) {
                verbose("Cast session resume failed", TAG)
            }

            override fun onSessionSuspended(session: Session, reason: Int) {
                verbose("Cast session suspended", TAG)
            }
        }

    /**
     * Attached to the player service in onResume and detached in onPause. Because updates go
     * through postValue, they reach the bound views on the main thread.
     */
    private val playerListener: PlayerService.PlayerServiceListener =
        object : PlayerService.PlayerServiceListener {
            override fun getTag(): String {
                return TAG
            }

            override fun onRadioChange(station: Radio?, url: String?) {
                verbose("onRadioChange (${station?.title} - $url)", TAG)
                // A new station is pushed to the cast receiver as soon as the player switches.
                castRadio()
            }

            override fun onTrackChange(station: Radio?, track: String) {
                verbose("onTrackChange (${station?.title} - $track)", TAG)
                showTrackInfo(track)
            }

            override fun onMusicStart() {
                verbose("onMusicStart", TAG)
                icon.postValue(R.drawable.ic_pause)
            }

            override fun onMusicStop() {
                verbose("onMusicStop", TAG)
                // Stop and buffering both fall back to station info and reset the icon to play.
                showRadioInfo()
            }

            override fun onPlayerBuffering() {
                verbose("onPlayerBuffering", TAG)
                showRadioInfo()
            }

            override fun onError() {
                verbose("onError", TAG)
            }
        }

    /**
     * Builds Cast metadata from the current title and artist, falling back to the player's
     * unknown-title and unknown-artist strings. It then loads station.urlHD as a buffered mp3
     * stream on the remote media client. Nothing happens without an MJFleetApplication, a player
     * service, a station, or a session with a remote client.
     */
    private fun castRadio() {
        ((activity?.application) as? MJFleetApplication)?.playerService?.let { player ->
            player.getStation()?.let { station ->
                info("Cast radio: ${station.title}", TAG)
                // Cover file name is "artist - title.jpg", the same form showTrackInfo uses. For
                // example, artist A and title B give "A - B.jpg". A null value is inserted as the
                // text null.
                val cover = "https://cdn.covers.example/web/${trackArtist.value} - ${trackTitle.value}.jpg"
                val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
                movieMetadata.putString(
                    MediaMetadata.KEY_TITLE,
                    trackTitle.value ?: player.getString(R.string.player_unknown_title)
                )
                movieMetadata.putString(
                    MediaMetadata.KEY_ARTIST,
                    trackArtist.value ?: player.getString(R.string.player_unknown_artist)
                )
                movieMetadata.addImage(WebImage(Uri.parse(cover)))

                val mediaInfo = MediaInfo.Builder(station.urlHD)
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setMetadata(movieMetadata)
                    .setContentType("audio/mp3")
                    .build()

                castSession?.remoteMediaClient?.apply {
                    val mediaLoadRequestData = MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).build()
                    load(mediaLoadRequestData)
                }
            }
        }
    }

    /**
     * Always sets the play icon. Cover and texts change only when the shown title differs from the
     * station title, so repeated stop or buffering events neither reload nor re-blur the station
     * icon.
     */
    private fun showRadioInfo() {
        icon.postValue(R.drawable.ic_play)
        ((activity?.application) as? MJFleetApplication)?.playerService?.let { player ->
            player.getStation()?.let { station ->
                if (trackTitle.value != station.title) {
                    // station.icon is treated as a drawable resource id. Without a context,
                    // setCover receives null.
                    setCover(context?.let { ContextCompat.getDrawable(it, station.icon) })
                    trackTitle.postValue(station.title)
                    // Clears the artist because only station information is known at this point.
                    trackArtist.postValue("")
                    mBinding?.executePendingBindings()
                }
            }
        }
    }

    /**
     * publicName is expected in the form "Artist - Title". The cover is fetched only when that
     * string differs from the one shown, while the texts are always reposted.
     */
    private fun showTrackInfo(publicName: String) {
        context?.let {
            if (publicName != "${trackArtist.value} - ${trackTitle.value}") {
                val cover = "https://cdn.covers.example/web/$publicName.jpg"
                // preload() downloads without a view target. The listener hands the result to
                // setCover, so the cover changes only once loading succeeds.
                Glide.with(it)
                    .load(cover)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            warn("Cover not found: $cover", TAG)
                            // Returning true marks the failure as handled. The previous cover
                            // stays on screen.
                            return true
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            verbose("Cover found ${SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(Date())}", TAG)
                            setCover(resource)
                            // Returning true stops Glide delivering to the preload target, because
                            // setCover has already used the drawable.
                            return true
                        }
                    })
                    .preload()
            }
            // Splits on " - " and keeps the first and last parts. "A - B - C" gives artist A and
            // title C, and text without the separator becomes both artist and title.
            val replaced = publicName.split(" - ")
            trackArtist.postValue(replaced.first())
            trackTitle.postValue(replaced.last())
            mBinding?.executePendingBindings()

            verbose("Track info updated ${SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(Date())}", TAG)
        }
    }

    /**
     * Posts the drawable together with a blurred, darkened copy. The source is first rasterised at
     * 256x256, then blurred with width 100, height 100, radius 10, sampling 4 and the
     * darkTransColor tint.
     */
    private fun setCover(value: Drawable?) {
        this.cover.postValue(value)
        this.blurryCover.postValue(
            BitmapDrawable(
                resources,
                Blur.of(context, value?.toBitmap(256, 256), BlurFactor().apply {
                    width = 100
                    height = 100
                    radius = 10
                    sampling = 4
                    color = resources.getColor(R.color.darkTransColor, null)
                })
            )
        )
        mBinding?.executePendingBindings()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.AppTheme_RadioPlayerDialog)
    }

    /**
     * Inflates the data-binding layout without a parent and binds the LiveData fields, then wires
     * every button and the volume slider. The view is wrapped in an AlertDialog with a transparent
     * window background.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Throws when the fragment is not attached, because the dialog needs an activity for the
        // inflater and theme.
        val activity = activity ?: throw IllegalStateException("Activity cannot be null")

        val inflater = requireActivity().layoutInflater
        val binding =
            DataBindingUtil.inflate<DialogRadioPlayerBinding>(
                inflater,
                R.layout.dialog_radio_player,
                null,
                false
            )
        mBinding = binding

        // Without a lifecycle owner, data binding would not observe the LiveData fields, and
        // posted values would never reach the views.
        binding.lifecycleOwner = this
        binding.title = trackTitle
        binding.artist = trackArtist
        binding.cover = cover
        binding.blurryCover = blurryCover
        binding.icon = icon
        binding.closeButton.setOnClickListener(::onCloseButtonClick)
        binding.playButton.setOnClickListener(::onPlayButtonClick)

        // Pushes system volume changes into the slider. Those updates are not from the user, so
        // onVolumeSliderChanged does not write them back.
        volumeObserver = context?.let { ctx ->
            VolumeObserver(ctx, object : VolumeObserver.VolumeObserverListener {
                override fun onVolumeChanged(value: Int) {
                    log("Set volume -> $value", TAG)
                    binding.volumeSlider.value = value.toFloat()
                }
            })
        }
        // The slider spans 0 to the stream maximum, with a fallback of 0 to 100 when no
        // AudioManager is available. At maximum 15, for example, position 7 is about half volume.
        binding.volumeSlider.value = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)?.toFloat() ?: 0f
        binding.volumeSlider.valueFrom = 0f
        binding.volumeSlider.valueTo = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)?.toFloat() ?: 100f
        binding.volumeSlider.addOnChangeListener(::onVolumeSliderChanged)
        binding.shareButton.setOnClickListener(::onShareButtonClick)
        binding.timerButton.setOnClickListener(::onTimerButtonClick)
        // Wires the cast button to Cast route selection when a context exists.
        context?.let{ CastButtonFactory.setUpMediaRouteButton(it, binding.castButton)}

        info("Cast namespace: $namespace", TAG)

        val builder = AlertDialog.Builder(activity, R.style.AppTheme_RadioPlayerDialog).setView(binding.root)
        val dialog: Dialog = builder.create()
        dialog.window?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                activity,
                R.drawable.bg_dialog_transparent
            )
        )
        return dialog
    }

    /**
     * Undoes the registrations onResume makes, so no callbacks reach the fragment while it is
     * paused.
     */
    override fun onPause() {
        verbose("onPause", TAG)
        ((activity?.application) as? MJFleetApplication)?.playerService?.let {
            it.removeListener(playerListener)
        }
        volumeObserver?.let {
            context?.contentResolver?.unregisterContentObserver(it)
        }
        castSessionManager?.removeSessionManagerListener(sessionManagerListener)
        super.onPause()
    }

    override fun onResume() {
        verbose("onResume", TAG)
        super.onResume()
        // Player access errors are logged and swallowed, so the volume observer and cast setup
        // below still run.
        try {
            ((activity?.application) as? MJFleetApplication)?.playerService?.let { player ->
                if (player.isPlaying) {
                    // While playing, the current track string drives the display; otherwise
                    // station info is shown.
                    player.currentTrack?.let {
                        showTrackInfo(it)
                    }
                    icon.postValue(R.drawable.ic_pause)
                } else {
                    showRadioInfo()
                }
                player.addListener(playerListener)
            }
        } catch (e: Exception) {
            warn("Error: ${e.message}", TAG)
        }
        volumeObserver?.let {
            // notifyForDescendants is true, so changes under any system settings URI reach the
            // observer.
            context?.contentResolver?.registerContentObserver(Settings.System.CONTENT_URI, true, it)
        }
        castSessionManager?.addSessionManagerListener(sessionManagerListener)
        // castSession is cleared in onStop, so after a restart the manager's current session is
        // taken over here.
        if (castSession == null) {
            castSession = castContext?.sessionManager?.currentCastSession
        }
        // Reloads the station on the receiver at every resume when a session exists.
        castRadio()
    }

    override fun onStart() {
        // Requesting discovery makes the router actively search for matching routes while the
        // dialog is started.
        mediaRouter?.addCallback(mediaRouteSelector, mediaRouterCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY)
        super.onStart()
    }

    override fun onStop() {
        // Dropping the session forces onResume to re-read the current session after a restart.
        castSession = null
        mediaRouter?.removeCallback(mediaRouterCallback)
        super.onStop()
    }

    private fun onVolumeSliderChanged(slider: Slider, value: Float, fromUser: Boolean) {
        try {
            // Only user drags change the system volume. The value is truncated, so 7.6 becomes 7,
            // and flag 0 shows no system volume UI. Any exception is ignored.
            if (fromUser) {
                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, value.toInt(), 0)
            }
        } catch (e: Exception) { }
    }

    /**
     * Only toggles playback. The icon then follows from the onMusicStart and onMusicStop
     * callbacks.
     */
    private fun onPlayButtonClick(view: View) {
        ((activity?.application) as? MJFleetApplication)?.playerService?.let { player ->
            if (player.isPlaying) {
                player.pause()
            } else {
                player.play()
            }
        }
    }

    private fun onCloseButtonClick(view: View) {
        dismiss()
    }

    /**
     * Lists one timer choice per RadioTimerValues constant, with its ordinal as id. When a timer
     * is running, a cancel entry is added with an id equal to the constant count. With four
     * constants, ids 0 to 3 launch timers and id 4 cancels.
     */
    private fun onTimerButtonClick(view: View) {
        val items: MutableList<SingleChoiceItem> = ArrayList()
        RadioTimerValues.values().forEach {
            items.add(SingleChoiceItem(it.ordinal, getString(it.label)))
        }
        if (((activity?.application) as? MJFleetApplication)?.playerService?.hasTimer == true) {
            items.add(
                SingleChoiceItem(
                    items.size,
                    getString(R.string.cancel_radio_timer),
                    color = R.color.warningColor
                )
            )
        }
        SingleChoiceListDialogFragment.newInstance(
            getString(R.string.title_radio_timer),
            getString(R.string.subtitle_radio_timer),
            items = items,
            listener = object : SingleChoiceListDialogFragment.OnItemSelectionListener {
                override fun onItemSelected(position: Int) {
                    info("Timer option selected: #$position", TAG)
                    // The extra entry after the timer values cancels the running timer
                    if (position != RadioTimerValues.values().size) {
                        // Ids were assigned from ordinals in order, so the selected position maps
                        // back to its constant. launchTimer receives that constant's ms.
                        RadioTimerValues.values().find { it.ordinal == position }?.let {
                            ((activity?.application) as? MJFleetApplication)?.playerService?.launchTimer(
                                it.ms
                            )
                        }
                    } else {
                        ((activity?.application) as? MJFleetApplication)?.playerService?.cancelTimer()
                    }
                }
            })
            .show(childFragmentManager, "TimerChoiceDialog")
    }

    /**
     * Sends the title and artist through the share template as plain text. startActivity is called
     * directly, without a chooser.
     */
    private fun onShareButtonClick(view: View) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_TEXT,
                getString(
                    R.string.share_message_template,
                    trackTitle.value,
                    trackArtist.value
                )
            )
            type = "text/plain"
        }
        startActivity(sendIntent)
    }

    companion object {
        /**
         * Used as the log tag everywhere and as the player listener's tag.
         */
        val TAG: String by lazy { RadioPlayerDialogFragment::class.java.simpleName }

        /**
         * Receiver application id passed to categoryForCast in the route selector.
         */
        private const val CAST_APP_ID = "YOUR_CAST_APP_ID"
    }
}
