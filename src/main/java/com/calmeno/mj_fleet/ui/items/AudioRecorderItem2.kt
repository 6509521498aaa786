/*
 * Shows a list of recorded audio attachments with an add button that opens the recorder dialog.
 * The `attachments` list is the single source: each change rebuilds a nested adapter with one
 * AudioRecordItem per entry, and then passes the whole list to onFinished wrapped in Attachments.
 * Additions arrive through onRecordFinished from the dialog, and deletions come from the nested
 * items' listener.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemAudioRecorder2Binding
import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.model.entities.Attachments
import com.calmeno.mj_fleet.ui.BaseActivity
import com.calmeno.mj_fleet.ui.fragments.AudioRecorderDialogFragment
import com.xwray.groupie.GroupieAdapter

class AudioRecorderItem2(
    private val activity: BaseActivity<*>,
    val attachments: MutableList<Attachment> = mutableListOf(),
    val onFinished: ((Attachments) -> Unit)? = null,
) : EditableItem<ItemAudioRecorder2Binding>(), AudioRecorderDialogFragment.AudioRecorderListener {

    private var binding: ItemAudioRecorder2Binding? = null
    /**
     * A single adapter serves the item's lifetime and is attached to each newly bound view's list.
     */
    private val adapter = GroupieAdapter()

    override fun getLayout(): Int = R.layout.item_audio_recorder2
    override fun initializeViewBinding(view: View) = ItemAudioRecorder2Binding.bind(view)
    /**
     * Clear-then-refill means every captured index matches the current list after each rebuild.
     */
    private fun updateAudioNotes() {
        adapter.clear()
        // Update Views
        attachments.forEachIndexed { index, attachment ->
            adapter.add(
                AudioRecordItem(activity, attachment.fileUrl!!, object : AudioRecordItem.AudioRecordItemListener {
                    override fun onDeleteButtonClick(item: AudioRecordItem, uri: String) {
                        // Since each removal rebuilds all rows, the captured index stays current.
                        // For example, deleting b (index 1) from [a, b, c] leaves [a, c], and c
                        // becomes index 1.
                        attachments.removeAt(index)
                        updateAudioNotes()
                        onFinished?.invoke(Attachments(attachments))
                    }
                }).also {
                    it.isEditable = this.isEditable
                }
            )
        }
    }

    override fun bind(viewBinding: ItemAudioRecorder2Binding, position: Int) {
        binding = viewBinding
        viewBinding.buttonAdd.isEnabled = this.isEditable
        viewBinding.buttonAdd.visibility = if (this.isEditable) View.VISIBLE else View.GONE
        binding?.apply {
            buttonAdd.setOnClickListener {
                // This item is passed as the dialog's listener, so the finished recording comes
                // back to onRecordFinished.
                AudioRecorderDialogFragment.newInstance(R.string.title_audio_record, this@AudioRecorderItem2).show(activity.supportFragmentManager, "AudioRecorder")
            }
            list.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            list.adapter = adapter
        }
        updateAudioNotes()
    }

    override fun onRecordFinished(filePath: String?) {
        filePath?.let {
            // A null path changes nothing and fires no callback. The new attachment has zero ids,
            // and a path containing "/" is played directly by AudioRecordItem rather than looked
            // up as an id.
            attachments.add(Attachment(0L, 0L, filePath))
            updateAudioNotes()
            onFinished?.invoke(Attachments(attachments))
        }
    }

    companion object {
        private val TAG by lazy { "AudioRecorderItem2" }
    }

}
