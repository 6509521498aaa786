/*
 * Renders one chat message as a list row, picking the sender or contact half of a shared layout
 * from message.isSender and filling it with a picture, an audio play button, a file link or plain
 * text. The first attachment's URL decides which of these is used, and a message with no
 * attachment shows its content. Audio state lives in the item's own player field. Both
 * startPlaying and stopPlaying call notifyChanged so that bind runs again and redraws the play or
 * pause icon from that field. Picture taps go out through the optional listener, while generic
 * files open through an ACTION_VIEW intent.
 */
package com.calmeno.mj_fleet.ui.items

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemMessageBinding
import com.calmeno.mj_fleet.model.entities.Message
import com.calmeno.mj_fleet.ui.extensions.clearCompoundDrawables
import com.calmeno.mj_fleet.utils.FileTypes
import com.calmeno.mj_fleet.utils.error
import com.calmeno.mj_fleet.utils.isFileType
import com.calmeno.mj_fleet.utils.setVisible
import com.xwray.groupie.viewbinding.BindableItem
import java.io.IOException

/**
 * isLast decides whether the sender name is shown above the bubble; listener may be null, and then
 * picture taps do nothing.
 */
class MessageItem(
    private val message : Message,
    private val isLast : Boolean,
    private val listener: MessageItemListener?
) : BindableItem<ItemMessageBinding>() {

    /**
     * Non-null from the tap that starts playback until completion or a second tap. bind reads it
     * to choose the pause or play icon, and the tap handler reads it to choose start or stop.
     */
    private var player: MediaPlayer? = null

    private fun startPlaying(url : String) {
        // On completion the player is released and cleared, which rebinds the row back to the play
        // icon. The file is fetched and prepared off the main thread.
        player = MediaPlayer().apply {
            // Registered before preparing so that every playback that reaches the end releases
            // itself.
            setOnCompletionListener { stopPlaying() }
            try {
                // setDataSource is where an IOException can be thrown for an unreadable source.
                setDataSource(url)
                setOnPreparedListener {
                    start()
                    // Rebinds so the button switches to the pause icon.
                    notifyChanged()
                }
                // prepareAsync returns at once; the prepared listener then starts playback.
                prepareAsync()
            } catch (e: IOException) {
                // player is still assigned, so the next tap goes to stopPlaying.
                error("prepare() failed", "MessageItem")
            }
        }
    }

    private fun stopPlaying() {
        // Release frees the native player. Clearing the field afterwards is what makes the next
        // tap start a fresh player instead of stopping.
        player?.release()
        player = null
        notifyChanged()
    }

    override fun bind(viewBinding: ItemMessageBinding, position: Int) {
        // Only the file branches set a row click; a reused row loses the previous message's one.
        viewBinding.root.setOnClickListener(null)
        if (message.isSender) {
            viewBinding.myMessageContainer.setVisible(true)
            viewBinding.contactMessageContainer.setVisible(false)

            // Only the row flagged as last carries the sender name; other rows hide the label so
            // that a reused view does not keep an old name.
            if (isLast) {
                viewBinding.itemMyMessageSender.text = message.senderName
                viewBinding.itemMyMessageSender.setVisible(true)
            } else
                viewBinding.itemMyMessageSender.setVisible(false)

            // A reused row may still carry the file icon from an earlier file message, so it is
            // removed before any branch runs.
            viewBinding.itemMyMessageContent.clearCompoundDrawables()

            val fileUrl = message.attachments.firstOrNull()?.fileUrl

            // Order matters: image and audio are tested before the catch-all file branch, so only
            // URLs that match neither are shown as a generic file.
            when {
                fileUrl != null && isFileType(fileUrl, FileTypes.IMAGE) -> {
                    viewBinding.itemMyMessageContent.setVisible(false)
                    viewBinding.itemMyMessageAudio.setVisible(false)
                    viewBinding.itemMyMessagePicture.setVisible(true)
                    viewBinding.itemMyMessagePicture.setOnClickListener {
                        listener?.onPictureClick(fileUrl)
                    }
                    // Glide loads asynchronously and fills the view when the image arrives.
                    Glide.with(viewBinding.root.context).load(fileUrl).into(viewBinding.itemMyMessagePicture)
                }
                fileUrl != null && isFileType(fileUrl, FileTypes.AUDIO) -> {
                    viewBinding.itemMyMessageContent.setVisible(false)
                    viewBinding.itemMyMessagePicture.setVisible(false)
                    viewBinding.itemMyMessageAudio.setVisible(true)
                    // The pause icon also shows while the player is still preparing, because the
                    // field is set as soon as startPlaying runs.
                    if (player != null)
                        viewBinding.itemMyMessagePlayButton.setImageResource(R.drawable.ic_pause_circle_filled)
                    else
                        viewBinding.itemMyMessagePlayButton.setImageResource(R.drawable.ic_play_circle_filled)
                    viewBinding.itemMyMessagePlayButton.setOnClickListener {
                        if (player == null)
                            startPlaying(fileUrl)
                        else
                            stopPlaying()
                    }
                }
                fileUrl != null -> {
                    viewBinding.itemMyMessageContent.setVisible(true)
                    viewBinding.itemMyMessagePicture.setVisible(false)
                    viewBinding.itemMyMessageAudio.setVisible(false)
                    // The label is the last path segment, so a URL ending in /docs/report.pdf
                    // shows report.pdf, cut to one line with an ellipsis.
                    viewBinding.itemMyMessageContent.text = Uri.parse(fileUrl).lastPathSegment
                    viewBinding.itemMyMessageContent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_file, 0, 0, 0)
                    viewBinding.itemMyMessageContent.maxLines = 1
                    viewBinding.itemMyMessageContent.ellipsize = TextUtils.TruncateAt.END
                    // The whole row, not just the label, opens the file with whatever app handles
                    // the URL.
                    viewBinding.root.setOnClickListener {
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(fileUrl)
                        }
                        ContextCompat.startActivity(viewBinding.root.context, intent, null)
                    }
                }
                else -> {
                    // With no attachment, the message text is shown as is.
                    viewBinding.itemMyMessageContent.setVisible(true)
                    viewBinding.itemMyMessagePicture.setVisible(false)
                    viewBinding.itemMyMessageAudio.setVisible(false)
                    viewBinding.itemMyMessageContent.text = message.content
                }
            }
        } else {
            // Contact messages mirror the sender branch above using the contact views, so a change
            // to one branch usually needs the same change here.
            viewBinding.myMessageContainer.setVisible(false)
            viewBinding.contactMessageContainer.setVisible(true)

            if (isLast) {
                viewBinding.itemContactMessageSender.text = message.senderName
                viewBinding.itemContactMessageSender.setVisible(true)
            } else
                viewBinding.itemContactMessageSender.setVisible(false)

            viewBinding.itemContactMessageContent.clearCompoundDrawables()

            val fileUrl = message.attachments.firstOrNull()?.fileUrl

            when {
                fileUrl != null && isFileType(fileUrl, FileTypes.IMAGE) -> {
                    viewBinding.itemContactMessageContent.setVisible(false)
                    viewBinding.itemContactMessageAudio.setVisible(false)
                    viewBinding.itemContactMessagePicture.setVisible(true)
                    viewBinding.itemContactMessagePicture.setOnClickListener {
                        listener?.onPictureClick(fileUrl)
                    }
                    Glide.with(viewBinding.root.context).load(fileUrl).into(viewBinding.itemContactMessagePicture)
                }
                fileUrl != null && isFileType(fileUrl, FileTypes.AUDIO) -> {
                    viewBinding.itemContactMessageContent.setVisible(false)
                    viewBinding.itemContactMessagePicture.setVisible(false)
                    viewBinding.itemContactMessageAudio.setVisible(true)
                    if (player != null)
                        viewBinding.itemContactMessagePlayButton.setImageResource(R.drawable.ic_pause_circle_filled)
                    else
                        viewBinding.itemContactMessagePlayButton.setImageResource(R.drawable.ic_play_circle_filled)
                    viewBinding.itemContactMessagePlayButton.setOnClickListener {
                        if (player == null)
                            startPlaying(fileUrl)
                        else
                            stopPlaying()
                    }
                }
                fileUrl != null -> {
                    viewBinding.itemContactMessageContent.setVisible(true)
                    viewBinding.itemContactMessagePicture.setVisible(false)
                    viewBinding.itemContactMessageAudio.setVisible(false)
                    viewBinding.itemContactMessageContent.text = Uri.parse(fileUrl).lastPathSegment
                    viewBinding.itemContactMessageContent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_file, 0, 0, 0)
                    viewBinding.itemContactMessageContent.maxLines = 1
                    viewBinding.itemContactMessageContent.ellipsize = TextUtils.TruncateAt.END
                    viewBinding.root.setOnClickListener {
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(fileUrl)
                        }
                        ContextCompat.startActivity(viewBinding.root.context, intent, null)
                    }
                }
                else -> {
                    viewBinding.itemContactMessageContent.setVisible(true)
                    viewBinding.itemContactMessagePicture.setVisible(false)
                    viewBinding.itemContactMessageAudio.setVisible(false)
                    viewBinding.itemContactMessageContent.text = message.content
                }
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_message
    }

    override fun initializeViewBinding(view: View): ItemMessageBinding {
        return ItemMessageBinding.bind(view)
    }

    /**
     * Implemented by the screen that shows the list, to open a tapped picture by its URL.
     */
    interface MessageItemListener {
        fun onPictureClick(url: String)
    }
}
