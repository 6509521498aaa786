/*
 * Records up to one minute of microphone audio into an AAC file in the activity's external cache
 * directory, lets the user play it back, and hands the file path to a listener when OK is pressed.
 * One button drives everything: recorderState picks which start or stop method runs, and each of
 * those methods moves the state on. The recorder and player are created on start and released and
 * nulled on stop. Every one of these methods writes to the binding, so onCreateDialog must have
 * run first. OK and Cancel both stop recording and playback before dismissing.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.DialogAudioRecorderBinding
import com.calmeno.mj_fleet.utils.error
import com.calmeno.mj_fleet.utils.log
import io.github.muddz.styleabletoast.StyleableToast
import java.io.IOException
import java.util.Date

/**
 * DialogFragment responsible for
 * recording a sound and then listening to it
 */
class AudioRecorderDialogFragment(
    private val listener: AudioRecorderListener? = null
) : DialogFragment() {

    /**
     * Callback when the recording is finished
     */
    interface AudioRecorderListener {
        fun onRecordFinished(fileName: String?)
    }

    companion object {
        private const val TAG = "AudioRecorderDialogFragment"

        /**
         * The title goes into the arguments bundle under "title", where the lazy title property
         * reads it; the listener is passed only through the constructor.
         */
        fun newInstance(@StringRes title: Int, listener: AudioRecorderListener): AudioRecorderDialogFragment {
            val audioRecorderDialog = AudioRecorderDialogFragment(listener)
            // Supply the title as an argument.
            val args = Bundle().apply {
                putInt("title", title)
            }
            audioRecorderDialog.arguments = args
            return audioRecorderDialog
        }
    }

    // Binding
    private lateinit var binding: DialogAudioRecorderBinding

    // recorder states
    enum class RecorderState {
        WAITING_FOR_RECORD,
        RECORDING,
        STOPPED,
        PLAYING
    }
    /**
     * Nothing sets the state back to WAITING_FOR_RECORD, so each dialog records at most once and
     * then toggles between STOPPED and PLAYING.
     */
    private var recorderState: RecorderState = RecorderState.WAITING_FOR_RECORD

    // The filename
    private val fileName: String? by lazy {
        // Lazy, so the timestamp is taken on first access and recording and playback share one
        // path; a Date().time of 123456 gives "<cache>/rec_123456.m4a". It is null when there is
        // no activity or no external cache directory.
        activity?.externalCacheDir?.absolutePath?.let {
            "$it/rec_%d.m4a".format(Date().time)
        }
    }

    // As a parameter
    val title: Int? by lazy {
        // getInt returns 0 for a missing key, so this is null only when the fragment has no
        // arguments.
        arguments?.getInt("title")
    }

    // Recorder and player
    private var recorder: MediaRecorder? = null
    private var player: MediaPlayer? = null

    private fun newRecorder(): MediaRecorder? {
        // From API 31 the constructor takes a context; with no context this returns null, and
        // startRecording then does nothing.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            context?.let {
                MediaRecorder(it)
            }
        } else MediaRecorder()
    } // newRecorder

    private fun startRecording() {
        fileName?.let { fileName ->
            recorder = newRecorder()?.apply {
                // Fires when the 60000 ms limit set below is reached, ending the recording as if
                // the button had been pressed.
                setOnInfoListener { _, what, _ ->
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        stopRecording()
                    }
                }
                // MediaRecorder requires this order: source, then output format, then encoder and
                // output file, all before prepare().
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setMaxDuration(60000)
                setOutputFile(fileName)

                // If prepare() or start() throws, the state stays WAITING_FOR_RECORD, so the next
                // press tries again.
                try {
                    prepare()
                    log("Start recording on $fileName", TAG)
                    start()
                    binding.timing.start()
                    recorderState = RecorderState.RECORDING
                    binding.recStopPlayButton.setImageResource(R.drawable.ic_stop)
                    context?.also { c ->
                        binding.recStopPlayButton.setColorFilter(
                            ContextCompat.getColor(c, R.color.stopColor)
                        )
                    }
                } catch (e: Exception) {
                    error("Failed to start recording: %s".format(e.message), TAG)
                    e.printStackTrace()
                }
            }
        } ?: run {
            // No output path could be built, so only an error toast is shown and the state is left
            // unchanged.
            context?.also { c ->
                StyleableToast.makeText(
                    c,
                    getString(R.string.toast_recording_error),
                    Toast.LENGTH_LONG,
                    R.style.AppTheme_ToastStyle_Error
                ).show()
            }
        }
    } // startRecording

    private fun stopRecording() {
        try {
            // stop() throws a RuntimeException when no valid audio was captured, for example when
            // it is called right after start().
            recorder?.apply {
                stop()
            }
        } catch (e: RuntimeException) {
            error("release() failed: %s".format(e.message), TAG)
            e.printStackTrace()
        } finally {
            // The finally block releases the recorder and resets the UI even when stop() failed.
            // It also runs when no recording is active (OK, Cancel), and still sets STOPPED and
            // the "done" label.
            recorder?.release()
            recorder = null
            binding.timing.stop()
            recorderState = RecorderState.STOPPED
            binding.label.setText(R.string.note_record_done)
            binding.recStopPlayButton.setImageResource(R.drawable.ic_play)
            context?.also { c ->
                binding.recStopPlayButton.setColorFilter(
                    ContextCompat.getColor(c, R.color.playColor)
                )
            }
        }
    } // stopRecording

    private fun startPlaying() {
        // A new player is built on each press. The completion listener is set before start() so
        // that the end of the clip returns the state to STOPPED.
        player = MediaPlayer().apply {
            try {
                setOnCompletionListener {
                    stopPlaying()
                }
                setDataSource(fileName)
                prepare()
                start()
                // Resetting the base makes the chronometer count playback time from zero.
                binding.timing.base = SystemClock.elapsedRealtime()
                binding.timing.start()
                recorderState = RecorderState.PLAYING
                binding.recStopPlayButton.setImageResource(R.drawable.ic_stop)
                context?.also { c ->
                    binding.recStopPlayButton.setColorFilter(
                        ContextCompat.getColor(c, R.color.stopColor)
                    )
                }
            } catch (e: IOException) {
                // Only IOException is caught, and the state stays STOPPED, so pressing again
                // retries playback.
                error("prepare() failed", TAG)
            }
        }
    } // startPlaying

    private fun stopPlaying() {
        // Does nothing when no player exists, which is what OK and Cancel rely on when nothing is
        // playing.
        player?.release()
        player = null
        binding.timing.stop()
        recorderState = RecorderState.STOPPED
        binding.recStopPlayButton.setImageResource(R.drawable.ic_play)
        context?.also { c ->
            binding.recStopPlayButton.setColorFilter(
                ContextCompat.getColor(c, R.color.playColor)
            )
        }
    } // stopPlaying

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_AlertDialog)
    } // onCreate

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Runs on back press or a touch outside the dialog, whatever the current state.
        stopRecording()
        stopPlaying()
    } // onCancel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.run {
            // The binding is created here, before any click handler or start or stop method can
            // touch it.
            binding = DialogAudioRecorderBinding.inflate(this@AudioRecorderDialogFragment.layoutInflater)

            title?.let {
                binding.alertTitle.setText(it)
            }

            binding.recStopPlayButton.setOnClickListener { view ->
                when (recorderState) {
                    RecorderState.WAITING_FOR_RECORD -> startRecording()
                    RecorderState.RECORDING -> stopRecording()
                    RecorderState.STOPPED -> startPlaying()
                    RecorderState.PLAYING -> stopPlaying()
                }
            }

            // Use the Builder class for convenient dialog construction
            val builder = AlertDialog.Builder(this, R.style.AppTheme_AlertDialog)
            builder.setView(binding.root)
                .setPositiveButton(android.R.string.ok) { dialog, id ->
                    stopRecording()
                    stopPlaying()
                    // The path is passed whether or not a recording succeeded, so the file may not
                    // exist.
                    listener?.onRecordFinished(fileName)
                    dismiss()
                }
                .setNegativeButton(android.R.string.cancel) { dialog, id ->
                    stopRecording()
                    stopPlaying()
                    dismiss()
                }

            // Create the AlertDialog object and return it
            builder.create().also { alertDialog ->
                val background = ContextCompat.getDrawable(this, R.drawable.bg_dialog)
                // The drawable is tinted white before it becomes the window background.
                background?.setTint(ContextCompat.getColor(this, R.color.color_white))
                alertDialog.window?.setBackgroundDrawable(background)
            }
        } ?: throw IllegalStateException(TAG)
    } // onCreateDialog

} // AudioRecorderDialogFragment
