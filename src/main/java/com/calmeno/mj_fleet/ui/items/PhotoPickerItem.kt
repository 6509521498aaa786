/*
 * Shows a list of photo URIs four at a time, in four image slots with previous/next paging buttons
 * and an add-photo button. bind collects the slot views and buttons, draws the current page
 * through showPictures, and attaches click handlers. Each handler turns a slot into a list index
 * as page * 4 + slot. The mutable page value is shared by those handlers, the paging methods and
 * showPictures. Until bind has run, imageViews is empty and the buttons are null, so drawing and
 * paging calls change no views.
 */
package com.calmeno.mj_fleet.ui.items

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemPhotoPickerBinding
import com.calmeno.mj_fleet.utils.log
import kotlin.math.ceil

class PhotoPickerItem(
    private val uris: List<Uri>,
    private var listener: ItemPhotoPickerListener?
) :
    EditableItem<ItemPhotoPickerBinding>() {

    /**
     * Slots in order 0 to 3. It is cleared at the start of each bind so that rebinding does not
     * append duplicate views.
     */
    private val imageViews = ArrayList<ImageView>()
    private var previousButton: ImageButton? = null
    private var nextButton: ImageButton? = null
    /**
     * Zero-based page index. bind does not reset it, so a rebound item keeps showing the same
     * page.
     */
    private var page = 0

    override fun getLayout(): Int {
        return R.layout.item_photo_picker
    }

    override fun bind(viewBinding: ItemPhotoPickerBinding, position: Int) {
        imageViews.clear();
        imageViews.add(viewBinding.notePhoto1)
        imageViews.add(viewBinding.notePhoto2)
        imageViews.add(viewBinding.notePhoto3)
        imageViews.add(viewBinding.notePhoto4)

        previousButton = viewBinding.buttonPrevious
        nextButton = viewBinding.buttonNext

        showPictures()

        previousButton?.setOnClickListener { previousPage() }
        nextButton?.setOnClickListener { nextPage() }
        // Each photo slot opens its picture if present, otherwise requests a new one
        viewBinding.notePhoto1.setOnClickListener {
            // For example, on page 1 this first slot maps to list index 4.
            val index = page * 4
            // getOrNull yields null past the end of the list. Empty slots therefore ask for a new
            // picture only when editable, and do nothing otherwise.
            if (uris.getOrNull(index) != null)
                listener?.onPictureClick(index)
            else if (isEditable) listener?.onPictureRequest(index)
        }
        viewBinding.notePhoto2.setOnClickListener {
            val index = page * 4 + 1
            if (uris.getOrNull(index) != null)
                listener?.onPictureClick(index)
            else if (isEditable) listener?.onPictureRequest(index)
        }
        viewBinding.notePhoto3.setOnClickListener {
            val index = page * 4 + 2
            if (uris.getOrNull(index) != null)
                listener?.onPictureClick(index)
            else if (isEditable) listener?.onPictureRequest(index)
        }
        viewBinding.notePhoto4.setOnClickListener {
            val index = page * 4 + 3
            if (uris.getOrNull(index) != null)
                listener?.onPictureClick(index)
            else if (isEditable) listener?.onPictureRequest(index)
        }

        viewBinding.buttonAddPhoto.setOnClickListener {
            if (isEditable) {
                // Requesting index uris.size asks for a picture appended after the last entry.
                val index = uris.size
                listener?.onPictureRequest(index)
            }
        }
        viewBinding.buttonAddPhoto.isEnabled = isEditable
        // When not editable, the add button is removed from the layout, not just disabled.
        viewBinding.buttonAddPhoto.visibility = when (isEditable) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    /**
     * position is a slot number 0 to 3, not a list index. Other values, or calls made before bind,
     * are ignored.
     */
    fun showPictureIn(uri: Uri?, position: Int) {
        imageViews.getOrNull(position)?.let { view ->
            showPictureIn(uri, view)
        }
    }

    private fun nextPage() {
        // This is the last page index, not a count. With 5 URIs, ceil(1.25) = 2, minus 1 gives 1,
        // so pages 0 and 1 exist. An empty list gives -1, so the page never advances.
        val pageCount = (ceil(uris.size / 4.0)) - 1
        if (page < pageCount) {
            page++
            showPictures()
        }
    }

    private fun previousPage() {
        if (page > 0) {
            page--
            showPictures()
        }
    }

    /**
     * Clearing the drawable leaves the slot blank.
     */
    private fun showDefaultPicture(imageView: ImageView) {
        imageView.setImageDrawable(null)
    }

    private fun showPictureIn(uri: Uri?, imageView: ImageView) {
        if (uri == null) showDefaultPicture(imageView)
        else {
            // Content and file URIs, and any URI text containing a slash, are loaded as a string
            // path.
            if (uri.scheme == "content"
                || uri.scheme == "file"
                || uri.toString().contains("/")
            ) {
                val path =
                    if (uri.scheme == "content") uri.toString()
                    else if (uri.toString().contains("/")) "file://${uri.path}" else uri.path
                log("Image loaded from uri: $uri", "PhotoPickerItem")
                Glide.with(imageView.context)
                    .load(path)
                    .dontAnimate()
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // On success the slot is tagged "set", its tint is removed and the
                            // image is centred. Returning false lets Glide put the drawable into
                            // the view itself.
                            imageView.tag = "set"
                            imageView.imageTintList = null
                            imageView.clearColorFilter()
                            imageView.scaleType = ImageView.ScaleType.CENTER
                            imageView.clearColorFilter()
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // A failed load blanks the slot. Returning false leaves Glide's own
                            // failure handling in place.
                            showDefaultPicture(imageView)
                            return false
                        }
                    })
                    .into(imageView)
            } else {
                // Any other URI is passed to Glide as the Uri object, with the same success and
                // failure handling.
                Glide.with(imageView.context)
                    .load(uri)
                    .dontAnimate()
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            imageView.tag = "set"
                            imageView.imageTintList = null
                            imageView.clearColorFilter()
                            imageView.scaleType = ImageView.ScaleType.CENTER
                            imageView.clearColorFilter()
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            showDefaultPicture(imageView)
                            return false
                        }
                    })
                    .into(imageView)
            }
        }
    }

    private fun showPictures() {
        val pageCount = (ceil(uris.size / 4.0)) - 1
        // The buttons are enabled by the same bounds that previousPage and nextPage check, so a
        // disabled button matches a click that would do nothing.
        previousButton?.isEnabled = page > 0
        nextButton?.isEnabled = page < pageCount
        // Slots past the end of the list get null and are blanked, so a partial last page shows
        // empty slots.
        showPictureIn(uris.getOrNull(page * 4 + 0), 0)
        showPictureIn(uris.getOrNull(page * 4 + 1), 1)
        showPictureIn(uris.getOrNull(page * 4 + 2), 2)
        showPictureIn(uris.getOrNull(page * 4 + 3), 3)
    }

    override fun initializeViewBinding(view: View): ItemPhotoPickerBinding {
        return ItemPhotoPickerBinding.bind(view)
    }

    /**
     * Both callbacks receive the index into the URI list, not the slot number.
     */
    interface ItemPhotoPickerListener {
        fun onPictureClick(index: Int)
        fun onPictureRequest(index: Int)
    }
}
