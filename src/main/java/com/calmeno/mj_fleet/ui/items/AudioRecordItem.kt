/*
 * Shows one recorded audio clip as a row with a play/stop toggle and a delete button. Playback
 * runs through a MediaPlayer that the item owns, and the `player` field doubles as the playing
 * flag: non-null means started or starting. Playback stops on completion, on a second tap, on
 * unbind and on a lifecycle ON_PAUSE delivered to this item. The listener hears about play, stop,
 * each tap and delete requests, while the actual removal of the row is left to whoever implements
 * it.
 */
package com.calmeno.mj_fleet.ui.items

import android.media.MediaPlayer
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemAudioRecordBinding
import com.calmeno.mj_fleet.ui.BaseActivity
import com.calmeno.mj_fleet.utils.error
import com.calmeno.mj_fleet.utils.info
import com.xwray.groupie.viewbinding.GroupieViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class AudioRecordItem(
    private val activity: BaseActivity<*>,
    private val uri: String,
    private val listener: AudioRecordItemListener?
) : EditableItem<ItemAudioRecordBinding>(), LifecycleEventObserver {

    /**
     * Last bound row, kept so that stopPlaying can reset the play icon when called from completion
     * or lifecycle events.
     */
    private var _binding: ItemAudioRecordBinding? = null
    /**
     * Null when idle. Each start creates a fresh player and each stop releases it.
     */
    private var player: MediaPlayer? = null

    /**
     * Only onDeleteButtonClick must be implemented. The other callbacks default to no-ops.
     */
    interface AudioRecordItemListener {
        fun onPlay(uri: String) {}
        fun onPlayStopButtonClick(uri: String) {}
        fun onDeleteButtonClick(item: AudioRecordItem, uri: String)
        fun onStop(uri: String) {}
    }

    // region Helper Methods
    private fun startPlaying() {
        // The player is assigned before preparation finishes, so a tap during loading already sees
        // it as non-null and stops it.
        player = MediaPlayer().apply {
            try {
                setOnCompletionListener {
                    stopPlaying()
                }
                // A URI containing "/" or "http" goes to MediaPlayer directly, prepared off the main
                // thread. Anything else is read as a numeric attachment id, and toLong throws on
                // non-digits.
                val isLocalFile = uri.contains("/")
                if (isLocalFile || uri.contains("http")){
                    setDataSource(uri)
                    // prepareAsync returns at once. Start and the onPlay callback wait until the
                    // player reports that it is prepared.
                    setOnPreparedListener {
                        start()
                        listener?.onPlay(uri)
                    }
                    prepareAsync()
                } else {
                    // Fetch file from DB async and create a Temporary file to play from. A failure
                    // there (unreadable data, a player released by stop meanwhile) is logged as above.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        try {
                            // A null result or a null second component ends the task without
                            // starting playback.
                            val (data, file) = activity.mViewModel.getAttachment(uri.toLong()) ?: return@launch
                            file ?: return@launch
                            // Every database clip is written to the same cache file name, so each
                            // play overwrites the previous temporary copy.
                            val audioFile = File(activity.cacheDir, "tmp.mp4")
                            FileOutputStream(audioFile).run {
                                write(data)
                                close()
                            }

                            // `this@apply` is the MediaPlayer. A blocking prepare is used here
                            // because this code already runs on the IO dispatcher.
                            with(this@apply) {
                                setDataSource(audioFile.absolutePath)
                                prepare()
                                start()
                            }
                            // Here onPlay receives the temporary file path rather than the
                            // attachment id, while onStop always receives the original uri.
                            listener?.onPlay(audioFile.absolutePath)
                        } catch (e: Exception) {
                            error("prepare() failed", "AudioRecorderDialogFragment")
                        }
                    }
                }
            } catch (e: IOException) {
                // This catches an IOException from setDataSource on the direct-path branch.
                error("prepare() failed", "AudioRecorderDialogFragment")
            }
        }
    }

    /**
     * Also runs when nothing is playing: the icon is still reset and onStop still fires.
     */
    private fun stopPlaying() {
        player?.release()
        player = null
        _binding?.playButton?.setImageResource(R.drawable.ic_play_circle_filled)
        listener?.onStop(uri)
    }
    // endregion
    override fun bind(viewBinding: ItemAudioRecordBinding, position: Int) {
        info("Audio record: $uri", "AudioRecorderDialogFragment")

        _binding = viewBinding
        // Tags the row with its clip so that the view can be matched to its uri.
        viewBinding.root.tag = uri

        // On rebind, the icon reflects this item's player, so a clip that is still playing shows
        // pause.
        if (player != null) {
            viewBinding.playButton.setImageResource(R.drawable.ic_pause_circle_filled)
        } else {
            viewBinding.playButton.setImageResource(R.drawable.ic_play_circle_filled)
        }
        viewBinding.playButton.setOnClickListener {
            if (player == null) {
                startPlaying()
                // The icon switches to pause immediately, before the player has actually started.
                viewBinding.playButton.setImageResource(R.drawable.ic_pause_circle_filled)
            } else {
                stopPlaying()
                viewBinding.playButton.setImageResource(R.drawable.ic_play_circle_filled)
            }
            listener?.onPlayStopButtonClick(uri)
        }

        // Delete is hidden when the item is not editable, and the click handler checks editability
        // again.
        viewBinding.deleteButton.visibility = if (isEditable) View.VISIBLE else View.GONE
        viewBinding.deleteButton.setOnClickListener {
            if (isEditable) {
                listener?.onDeleteButtonClick(this, uri)
            }
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemAudioRecordBinding>) {
        super.unbind(viewHolder)
        // Stopping here keeps playback from outliving the row's binding.
        stopPlaying()
    }

    override fun getLayout(): Int = R.layout.item_audio_record

    override fun initializeViewBinding(view: View): ItemAudioRecordBinding =
        ItemAudioRecordBinding.bind(view)

    /**
     * Only ON_PAUSE has an effect; all other events are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                stopPlaying()
            }
            else -> {}
        }
    }

}
