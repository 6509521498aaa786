/*
 * Shows the station or track currently playing in a data-bound player bar, using callbacks from
 * the application's player service. Five LiveData holders are bound to the layout in onCreateView,
 * and the view lifecycle owner is set in onViewCreated so the bound views follow their changes.
 * The listener is added in onResume and removed in onPause, so player events reach this fragment
 * only while it is resumed. Because of that, onResume re-reads the current track itself. Cover art
 * is fetched through Glide and, like station icons, goes through setCover, which publishes both a
 * sharp and a blurred copy.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.databinding.FragmentRadioPlayerBinding
import com.calmeno.mj_fleet.model.entities.Radio
import com.calmeno.mj_fleet.services.PlayerService
import com.calmeno.mj_fleet.services.TrackingService
import com.calmeno.mj_fleet.utils.verbose
import com.calmeno.mj_fleet.utils.warn
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.wasabeef.blurry.internal.Blur
import jp.wasabeef.blurry.internal.BlurFactor

class RadioPlayerFragment : Fragment(R.layout.fragment_radio_player) {
    private var mBinding: FragmentRadioPlayerBinding? = null
    /**
     * Title of the last station reported by onRadioChange, or empty when it reported none; it is
     * used only as the label of the play and pause tracking events.
     */
    private var currentRadio = ""

    /**
     * Resolved on first use from the hosting application. The !! throws if there is no activity or
     * the application is not MJFleetApplication, so it must only be touched while the fragment is
     * attached.
     */
    val trackingService: TrackingService by lazy {
        (activity?.application as? MJFleetApplication )?.trackingService!!
    }

    /**
     * The callbacks update these holders with postValue, so they can be called from any thread;
     * the binding picks up the values on the main thread.
     */
    private val trackTitle = MutableLiveData<String>()
    private val trackArtist = MutableLiveData<String>()
    private val icon = MutableLiveData<Int>()
    private val cover = MutableLiveData<Drawable>()
    private val blurryCover = MutableLiveData<Drawable>()


    /**
     * Posts the drawable as the cover, then scales it to a 256x256 bitmap, blurs it tinted with
     * darkTransColor and posts the result as the blurred backdrop. It reads resources, so it needs
     * the fragment to be attached.
     */
    fun setCover(drawable: Drawable?) {
        cover.postValue(drawable)
        val blurryContext = context
        val rawBitmap = drawable?.toBitmap(256, 256)
        val blurFactor = BlurFactor()
        blurFactor.width = 100
        blurFactor.height = 100
        blurFactor.radius = 10
        blurFactor.sampling = 4
        blurFactor.color = resources.getColor(R.color.darkTransColor, null)
        val result = Blur.of(blurryContext, rawBitmap, blurFactor)
        blurryCover.postValue(BitmapDrawable(resources, result))
        mBinding?.executePendingBindings()
    }

    companion object {
        val TAG: String by lazy { "RadioPlayerFragment"  }
    }

    /**
     * A single instance is kept so that onPause removes the same object that onResume added.
     */
    private val playerListener : PlayerService.PlayerServiceListener = object : PlayerService.PlayerServiceListener {
        override fun getTag(): String = TAG

        override fun onRadioChange(radio: Radio?, errorText: String?) {
            currentRadio = radio?.title ?: ""
            verbose("onRadioChange (${radio?.title} - ${errorText})", TAG)
        }

        override fun onPlayerBuffering() {
            verbose("onPlayerBuffering", TAG)
            // While buffering, the station name and icon are shown with the mute icon until
            // onMusicStart switches it.
            showRadioInfo()
        }

        override fun onMusicStart() {
            verbose("onMusicStart", TAG)
            // Shows the playing icon and logs a play event labelled with the station title from
            // onRadioChange.
            icon.postValue(R.drawable.ic_volume_up)
            trackingService.logEvent(TrackingService.EVENT_RADIO_PLAY, currentRadio, "radio_lecture")
        }

        override fun onMusicStop() {
            verbose("onMusicStop", TAG)
            trackingService.logEvent(TrackingService.EVENT_RADIO_PAUSE, currentRadio, "radio_pause")
            showRadioInfo()
        }

        override fun onTrackChange(radio: Radio?, track: String) {
            verbose("onTrackChange (${radio?.title} - ${track})", TAG)
            showTrackInfo(track)
        }

        override fun onError() {
            verbose("onError", TAG)
        }
    }

    private fun showRadioInfo() {
        icon.postValue(R.drawable.ic_volume_mute)
        // This local shadows the currentRadio field and asks the player service directly for the
        // station, so it does not depend on onRadioChange having run.
        val currentRadio = (activity?.application as? MJFleetApplication )?.playerService?.getStation()
        if (currentRadio != null) {
            // The station's icon is a drawable resource id; with no context the cover becomes
            // null.
            setCover(context?.let { ContextCompat.getDrawable(it, currentRadio.icon) })
            trackTitle.postValue(currentRadio.title)
            trackArtist.postValue("")
            mBinding?.executePendingBindings()
            verbose("Radio info updated " + SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(Date()), TAG)
        }
    }

    private fun showTrackInfo(track: String) {
        // Splits on " - ". "Artist - Title" gives artist "Artist" and title "Title". Without the
        // separator both fields get the whole string, and "A - B - C" gives artist "A" and title
        // "C", dropping the middle.
        val info = track.split(" - ")
        trackArtist.postValue(info.first())
        trackTitle.postValue(info.last())
        // The cover address is built from the raw track string.
        val imgUrl = "https://cdn.radio-covers.example/web/${track}.jpg"
        context?.let {
            // preload fetches the image without a view target. Each listener method returns true,
            // which tells Glide the listener handled the result, so the cover reaches the UI only
            // through setCover.
            Glide.with(this@RadioPlayerFragment)
                .load(imgUrl)
                .listener(object : RequestListener<Drawable?> {
                    override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable?>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        verbose("Cover found " + SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(Date()), TAG)
                        setCover(resource)
                        return true
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                        warn("Cover not found: $imgUrl", TAG)
                        return true
                    }
                })
                .preload()
        }
        mBinding?.executePendingBindings()
        verbose("Track info updated " + SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(Date()), TAG)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_radio_player, container, false)
        mBinding?.title = trackTitle
        mBinding?.artist = trackArtist
        mBinding?.cover = cover
        mBinding?.blurryCover = blurryCover
        mBinding?.icon = icon
        // Toggles playback on the application's player service; without a service the tap does
        // nothing.
        mBinding?.muteButton?.setOnClickListener {
            val playerService = (activity?.application as? MJFleetApplication )?.playerService
            if (playerService?.isPlaying == true)
                playerService.pause()
            else
                playerService?.play()
        }
        // The full player opens as a child dialog, so it belongs to this fragment's child fragment
        // manager.
        mBinding?.playerLayout?.setOnClickListener {
            val dialog = RadioPlayerDialogFragment()
            dialog.show(childFragmentManager, "RadioPlayerDialogFragment")
        }
        return mBinding?.root
    }

    override fun onPause() {
        verbose("onPause", TAG)
        // The finally block makes sure super.onPause runs even if removing the listener throws;
        // Fragment requires that call.
        try {
            val mjFleetApplication = activity?.application as? MJFleetApplication
            mjFleetApplication?.playerService?.removeListener(playerListener)
        }
        finally {
            super.onPause()
        }
    }

    override fun onResume() {
        verbose("onResume", TAG)
        super.onResume()
        // Events missed while paused are not replayed, so the current track and playing icon are
        // restored here before listening again. Any failure is logged instead of thrown.
        try {
            val mjFleetApplication = activity?.application as? MJFleetApplication
            if (mjFleetApplication?.playerService?.isPlaying == true) {
                mjFleetApplication.playerService?.currentTrack?.let { showTrackInfo(it) }
                icon.postValue(R.drawable.ic_volume_up)
            }
            mjFleetApplication?.playerService?.addListener(playerListener)
        }
        catch (e: Exception) {
            warn("Error: ${e.message}", TAG)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a lifecycle owner, the LiveData-bound views would not update when the holders
        // change.
        mBinding?.lifecycleOwner = viewLifecycleOwner
    }
}
