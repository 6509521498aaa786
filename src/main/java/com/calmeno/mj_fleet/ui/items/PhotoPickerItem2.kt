/*
 * A Groupie list item that shows a row of photo thumbnails drawn from a shared, mutable attachment
 * list. It has an add button that opens the CropImage picker and, when editable, a delete button
 * on each thumbnail. bind stores the binding and then redraws the button and thumbnails. A delete
 * removes the entry from the list, redraws, and passes the remaining list to onDelete. The picker
 * result must be passed to onPictureSelected, which copies and compresses the image and appends an
 * Attachment without redrawing, so the new photo appears only after the next bind.
 */
package com.calmeno.mj_fleet.ui.items

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.core.view.isVisible
import com.canhub.cropper.CropImage
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemPhotoPicker2Binding
import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.ui.BaseActivity
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.setVisible
import com.xwray.groupie.viewbinding.GroupieViewHolder
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PhotoPickerItem2(
	private val activity: BaseActivity<*>,
	private val attachments: MutableList<Attachment> = mutableListOf(),
	private val singlePhoto: Boolean = false,
	private val max: Int = -1,
	private val onSelect: (() -> Unit)? = null,
	private val onDelete: ((List<Attachment>) -> Unit)? = null,
) : EditableItem<ItemPhotoPicker2Binding>() {

	/**
	 * Set in bind; updateAddButton, updateImages and deleteAttachment read it, so they must not
	 * run before the first bind.
	 */
	private lateinit var binding: ItemPhotoPicker2Binding

	private fun updateAddButton() {
		if (isEditable) {
			// With max = 3 and three attachments, isEmpty is false, so the button hides; in
			// single-photo mode it shows only while the list is empty. The default max of -1 turns
			// off the limit.
			if (singlePhoto || (max > 0 && attachments.size >= max)) {
				binding.buttonAddPhoto.setVisible(attachments.isEmpty())
			} else {
				binding.buttonAddPhoto.setVisible(true)
			}
		} else {
			binding.buttonAddPhoto.setVisible(false)
		}
	}

	private fun updateImages() {
		val views = binding.images
		// Clearing first keeps a redraw from adding the same thumbnails twice.
		views.removeAllViews()
		val inflater = activity.layoutInflater
		attachments.forEachIndexed { index, attachment ->
			val view = inflater.inflate(R.layout.item_photo_picker2_image, null, false)
			with(view.findViewById<ImageView>(R.id.image_view)) {
				scaleType = ImageView.ScaleType.CENTER_CROP
				attachment.glideIntoImageView(activity, this)
				setOnClickListener { v ->
					showFullScreenPhoto(attachment, v)
				}
			}

			val deleteButton = view.findViewById<ImageButton>(R.id.button_delete)
			if (!isEditable) {
				deleteButton.isVisible = false
			} else {
				with(deleteButton) {
					setOnClickListener {
						// The index is captured when the row is drawn; deleteAttachment redraws
						// every row, so the captured indices match the list again after each
						// removal.
						deleteAttachment(index, it)
					}
				}
			}
			binding.images.addView(view)
		}
	}

	private fun showFullScreenPhoto(attachment: Attachment, view: View) {
		FullScreenPhotoFragment(activity, attachment).show(
			activity.supportFragmentManager,
			"FullScreenPhotoFragment"
		)
	}

	private fun deleteAttachment(index: Int, view: View) {
		attachments.removeAt(index)
		updateImages()
		updateAddButton()
		onDelete?.let {
			it(attachments)
		}
	}

	private fun launchPicker(view: View) {
		// The callback runs before the picker activity starts.
		onSelect?.let { it() }
		CropImage.startPickImageActivity(activity)
	}

	// Copies the picked image into app storage, compresses it and adds it to the attachments
	suspend fun onPictureSelected(intent: Intent) {
		val imagePath = CropImage.getPickImageResultUriFilePath(activity, intent)
		log("imagePath: $imagePath", TAG)
		// The name has one-second resolution, so two picks within the same second write to the
		// same file name.
		val now = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
		val formatted = "$now.png"
		// The whole source file is read into memory and written to the app's private files
		// directory, which is why the later File lookup uses filesDir.
		activity.openFileOutput(formatted, Context.MODE_PRIVATE).use { output ->
			val input = FileInputStream(File(imagePath))
			output.write(input.readBytes())
			input.close()
			output.close()
		}
		val file = File(activity.filesDir, formatted)
		// Compresses the private copy using width 1280 and quality 75, and returns the file whose
		// path is stored.
		val compressed = Compressor.compress(activity, file) {
			default(width = 1280, quality = 75)
		}
		attachments.add(Attachment(0L, 0L, compressed.absolutePath))

		log("onPictureSelected done", "ObservationActivity")
	}

	override fun bind(viewBinding: ItemPhotoPicker2Binding, position: Int) {
		binding = viewBinding
		with(binding) {
			// When the item is not editable, the add button is both disabled and hidden by
			// updateAddButton.
			buttonAddPhoto.isEnabled = isEditable
			updateAddButton()
			buttonAddPhoto.setOnClickListener(::launchPicker)
			updateImages()
		}
	}

	override fun initializeViewBinding(view: View) = ItemPhotoPicker2Binding.bind(view)

	override fun onViewAttachedToWindow(viewHolder: GroupieViewHolder<ItemPhotoPicker2Binding>) {
		super.onViewAttachedToWindow(viewHolder)
	}

	override fun getLayout() = R.layout.item_photo_picker2

	companion object {
		val TAG by lazy { PhotoPickerItem2::class.java.simpleName }

		// Copies the picked image into app storage, compresses it and adds it to the given list
		suspend fun onPictureSelected(
			activity: BaseActivity<*>,
			intent: Intent,
			attachments: MutableList<Attachment>,
		) {
			// Runs the same copy-and-compress steps as the instance method, but appends to the
			// caller's list, so it needs no item instance.
			val imagePath = CropImage.getPickImageResultUriFilePath(activity, intent)
			log("imagePath: $imagePath", TAG)
			val now = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
			val formatted = "$now.png"
			activity.openFileOutput(formatted, Context.MODE_PRIVATE).use { output ->
				val input = FileInputStream(File(imagePath))
				output.write(input.readBytes())
				input.close()
				output.close()
			}
			val file = File(activity.filesDir, formatted)
			val compressed = Compressor.compress(activity, file) {
				default(width = 1280, quality = 75)
			}
			attachments.add(Attachment(0L, 0L, compressed.absolutePath))

			log("onPictureSelected done", "ObservationActivity")
		}
	}
}
