/*
 * Shows every Radio entry as a tile in a two-column grid and lets the user start or pause a
 * station by tapping it. The fragment registers playerListener with the application's player
 * service in onResume and removes it in onPause. Every player event rebuilds the whole list
 * through showRadios, which marks the station the service reports as current and playing and puts
 * the latest track title on that tile. Taps go to onItemClick, which either pauses or asks the
 * service to play the tapped station.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.databinding.FragmentRadioListBinding
import com.calmeno.mj_fleet.databinding.ItemRadioStationBinding
import com.calmeno.mj_fleet.model.entities.Radio
import com.calmeno.mj_fleet.services.PlayerService
import com.calmeno.mj_fleet.services.TrackingService
import com.calmeno.mj_fleet.ui.MainActivity
import com.calmeno.mj_fleet.utils.setVisible
import com.calmeno.mj_fleet.utils.info
import com.calmeno.mj_fleet.utils.verbose
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class RadioListFragment : BaseFragment<FragmentRadioListBinding>() {

    companion object {
        val TAG by lazy { "RadioListFragment" }
    }

    private val radioListAdapter = GroupieAdapter()
    /**
     * Last title from onTrackChange; reset on a station change so the previous station's title
     * never appears on the new one.
     */
    private var currentTrack: String = ""

    /**
     * Each callback redraws the full list instead of patching one tile, so the tiles match the
     * service state at the moment of the event.
     */
    private val playerListener = object : PlayerService.PlayerServiceListener {

        override fun getTag(): String = TAG

        override fun onError() {
            verbose("onError", TAG)
        }

        override fun onMusicStart() {
            verbose("onMusicStart", TAG)
            showRadios()
            // The player bar is only shown here; onMusicStop leaves it as is, and only onResume
            // hides it.
            mainActivity.radioPlayer.setVisible(true)
        }

        override fun onMusicStop() {
            verbose("onMusicStop", TAG)
            showRadios()
        }

        override fun onPlayerBuffering() {
            verbose("onPlayerBuffering", TAG)
            showRadios()
        }

        override fun onRadioChange(radio: Radio?, url: String?) {
            verbose("onRadioChange (${radio?.title} - $url)", TAG)
            currentTrack = ""
            showRadios()
        }

        override fun onTrackChange(radio: Radio?, track: String) {
            verbose("onTrackChange (${radio?.title} - $track)", TAG)
            currentTrack = track
            showRadios()
        }
    }

    /**
     * Nothing happens if the item is not a RadioStationItem or the application has no player
     * service; listenToStation also receives playerListener.
     */
    private fun onItemClick(item: Item<*>, view: View) {
        (item as? RadioStationItem)?.radio?.let { radio ->
            (mainActivity.application as? MJFleetApplication)?.playerService?.let { playerService ->
                if (isPlaying(radio)) {
                    playerService.pause()
                } else {
                    playerService.listenToStation(radio, playerListener)
                }
            }
        }
    }

    /**
     * With no argument it answers whether anything is playing; with a radio, only whether that
     * radio is the service's current one and playing. It returns false when the service is
     * missing.
     */
    private fun isPlaying(radio: Radio? = null): Boolean {
        return (mainActivity.application as? MJFleetApplication)?.playerService?.let { playerService ->
            playerService.isPlaying && (playerService.currentRadio == radio || radio == null)
        } ?: false
    }

    /**
     * requireActivity throws once the fragment is detached, and the cast throws if the host is not
     * MainActivity.
     */
    private val mainActivity: MainActivity
        get() = requireActivity() as MainActivity

    /**
     * Adds one item per Radio value, in enum order. Example: if the second value is playing with
     * track "X", item two gets true and "X", and all others get false and an empty title.
     */
    private fun showRadios() {
        radioListAdapter.clear()
        Radio.values().forEach { radio ->
            val isPlaying = isPlaying(radio)
            radioListAdapter.add(
                RadioStationItem(
                    radio,
                    isPlaying,
                    if (isPlaying) currentTrack else ""
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainActivity.trackingService.logScreen(TrackingService.SCREEN_RADIO)
    }

    /**
     * Detach before pausing so player callbacks stop touching the activity while the fragment is
     * in the background; onResume attaches again.
     */
    override fun onPause() {
        (mainActivity.application as? MJFleetApplication)?.playerService?.let { playerService ->
            playerService.removeListener(playerListener)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        (mainActivity.application as? MJFleetApplication)?.playerService?.addListener(playerListener)
        info("Playing music ?: ${isPlaying()}", TAG)
        // Unlike the listener, this also hides the bar when nothing is playing.
        mainActivity.radioPlayer.visibility = if (isPlaying()) View.VISIBLE else View.GONE
    }

    override fun bind(inflater: LayoutInflater, parent: ViewGroup?): FragmentRadioListBinding =
        FragmentRadioListBinding.inflate(inflater, parent, false)

    override fun setupObservers() {
        radioListAdapter.setOnItemClickListener(::onItemClick)
    }

    override fun setupView() {
        binding.radioList.adapter = radioListAdapter
        // Two columns, scrolling vertically, not reversed.
        binding.radioList.layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
        showRadios()
    }

    override fun removeObservers() {
    }

    /**
     * A fixed snapshot of one tile; showRadios builds new ones on each change instead of changing
     * them.
     */
    class RadioStationItem(
        val radio: Radio,
        private val isPlaying: Boolean,
        private val currentTrack: String
    ) : BindableItem<ItemRadioStationBinding>() {

        override fun bind(viewBinding: ItemRadioStationBinding, position: Int) {
            viewBinding.stationIcon.setImageResource(radio.icon)
            viewBinding.stationName.text = radio.title
            viewBinding.stationCurrentTitle.text = currentTrack

            // Only the playing tile shows the pause overlay.
            viewBinding.pauseLayout.visibility = if (isPlaying) View.VISIBLE else View.GONE
        }

        override fun getLayout(): Int = R.layout.item_radio_station

        override fun initializeViewBinding(view: View): ItemRadioStationBinding = ItemRadioStationBinding.bind(view)
    }
}
