/*
 * Shows an attachment's image in an AlertDialog styled with rounded corners, and closes the dialog
 * when the image is tapped. The image is loaded only when both the activity and the attachment
 * passed to the constructor are non-null. Otherwise the dialog opens with an empty image view.
 */
package com.calmeno.mj_fleet.ui.items

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.DialogPhotoBinding
import com.calmeno.mj_fleet.model.entities.Attachment
import com.calmeno.mj_fleet.ui.BaseActivity

class FullScreenPhotoFragment(
    private val activity: BaseActivity<*>? = null,
    private val attachment: Attachment? = null
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(
            requireActivity(),
            R.style.RoundedCornersDialog
        )
        val binding = DialogPhotoBinding.inflate(layoutInflater)
        builder.setView(binding.root)
        activity?.let { attachment?.glideIntoImageView(it, binding.imageView) }
        binding.imageView.setOnClickListener {
            dismiss()
        }
        return builder.create()
    }
}
