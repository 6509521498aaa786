/*
 * Shows one picture in an editable list row, drawn from an in-memory bitmap, from a uri loaded
 * through Glide, or from a default drawable tinted with the secondary tint colour. The default is
 * used when neither bitmap nor uri is set, or when a remote load fails. bind first sizes the
 * layout, then picks the source in the order bitmap, uri, default, and finally wires the one click
 * listener to both the row and the close button. The close button can appear only when
 * closeButtonEnabled and the item's isEditable are both true and an image is loading or loaded;
 * non-editable items always end with it hidden.
 */
package com.calmeno.mj_fleet.ui.items

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemPictureBinding
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.setVisible
import com.calmeno.mj_fleet.utils.toPx

/**
 * When both bitmap and uri are given, the bitmap wins; defaultPicture is a drawable resource id
 * drawn as the fallback.
 */
class PictureItem(
    private var bitmap: Bitmap? = null,
    private var uri: Uri? = null,
    private val defaultPicture: Int = R.drawable.ic_signature,
    private val squarePicture: Boolean = false,
    internal val closeButtonEnabled: Boolean = false,
    private val onClickListener: View.OnClickListener? = null
) : EditableItem<ItemPictureBinding>() {

    override fun bind(viewBinding: ItemPictureBinding, position: Int) {
        // Square pictures wrap their content; otherwise the row fills the parent width at a fixed
        // height of 200 passed through toPx, and the picture container is stretched to fill that
        // row.
        viewBinding.constraintLayout.layoutParams = if (squarePicture) {
            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        } else {
            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 200.toPx())
        }
        if (!squarePicture) {
            viewBinding.pictureContainer.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        }

        when {
            // The bitmap is shown directly without Glide, and clearColorFilter removes a tint that
            // showDefaultPicture may have left on this view in an earlier bind.
            bitmap != null -> {
                log("Image loaded from bitmap", TAG)
                viewBinding.itemPicture.setImageBitmap(bitmap)
                viewBinding.itemPicture.clearColorFilter()
                viewBinding.itemPicture.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
            uri != null -> {
                // A uri with a scheme other than file, or with no scheme and no "/" in its text,
                // takes this branch; file uris and bare paths go to the file branch below.
                if (uri?.scheme != "file" && (uri?.scheme != null || !uri.toString().contains("/"))) {
                    // Remote image: fall back to the default picture if loading fails
                    log("Image loaded from uri: $uri", TAG)
                    Glide.with(viewBinding.root.context)
                        .load(uri)
                        .listener(object : RequestListener<Drawable> {
                            // On failure the close button is hidden and the tinted default is
                            // drawn; returning false leaves Glide to carry on with its own failure
                            // handling for the target.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                viewBinding.closeButton.setVisible(false)
                                viewBinding.itemPicture.showDefaultPicture()
                                return false
                            }
                            // On success the tint is cleared and the image is centred without
                            // scaling; returning false lets Glide put the drawable into the view
                            // itself.
                            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                viewBinding.itemPicture.clearColorFilter()
                                viewBinding.itemPicture.scaleType = ImageView.ScaleType.CENTER
                                if (closeButtonEnabled && isEditable) {
                                    viewBinding.closeButton.setVisible(true)
                                }
                                return false
                            }
                        })
                        .dontAnimate()
                        .into(viewBinding.itemPicture)
                } else {
                    val requestSpec = if (uri.toString().contains("/")) "file://${uri?.path}" else uri?.path
                    log("Image loaded from uri: $uri", TAG)
                    // Tint and colour filter are cleared before loading so a local image is not
                    // drawn with the default picture's tint.
                    viewBinding.itemPicture.imageTintList = null
                    viewBinding.itemPicture.scaleType = ImageView.ScaleType.CENTER
                    viewBinding.itemPicture.clearColorFilter()
                    // Disk caching is off for these local files, so each bind reads the file from
                    // storage unless Glide's memory cache already holds the result.
                    Glide.with(viewBinding.root.context)
                        .load(requestSpec)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate()
                        .into(viewBinding.itemPicture)
                    // Unlike the remote branch, the close button is shown here as soon as the load
                    // starts, without waiting for a result.
                    if (closeButtonEnabled && isEditable) {
                        viewBinding.closeButton.setVisible(true)
                    }
                }
            }
            else -> {
                // No bitmap and no uri: only the default picture is shown, and the close button
                // stays hidden.
                viewBinding.closeButton.setVisible(false)
                viewBinding.itemPicture.showDefaultPicture()
            }
        }

        // The same listener handles taps on the whole row and on the close button, so any
        // different handling must check which view was clicked.
        viewBinding.root.setOnClickListener(onClickListener)
        if (isEditable) {
            viewBinding.closeButton.setOnClickListener(onClickListener)
        } else {
            // This overrides any earlier branch that showed the button.
            viewBinding.closeButton.setVisible(false)
        }
    }

    /**
     * Shared fallback for the empty case and for failed remote loads: draws defaultPicture tinted
     * with secondaryTintColor, centred without scaling.
     */
    private fun ImageView.showDefaultPicture() {
        setImageResource(defaultPicture)
        setColorFilter(ContextCompat.getColor(context, R.color.secondaryTintColor))
        scaleType = ImageView.ScaleType.CENTER
    }

    override fun initializeViewBinding(view: View) = ItemPictureBinding.bind(view)

    override fun getLayout() = R.layout.item_picture

    companion object {
        private const val TAG = "PictureItem"
    }
}
