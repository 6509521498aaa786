/*
 * Shows a loading dialog that cannot be cancelled and displays a loading message and a progress
 * message. It is managed through one shared instance held weakly in the companion object.
 * showLoader creates or reuses that instance and shows it under the tag "LOADER_FRAG", unless the
 * static visible flag says a loader is already up. hideLoader looks the fragment up by that tag
 * and removes it. Both the flag and the weak reference are shared across activities and reset in
 * onDestroy. Messages must be set before showing, because the views read them only once.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.LoaderBinding
import java.lang.ref.WeakReference

class LoaderFragment : DialogFragment() {

    private var loadingMessage: String? = null
    private var progressMessage: String? = null
    private var loadingMessageViewRef: WeakReference<TextView>? = null
    private var progressMessageViewRef: WeakReference<TextView>? = null
    /**
     * As a colour int, 0 is fully transparent. newInstance normally sets this to white.
     */
    private var backgroundColor: Int = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With a context, the rounded dialog drawable is tinted with the colour. Without one, the
        // window gets a flat colour.
        context?.let {
            val background = ContextCompat.getDrawable(it, R.drawable.bg_dialog)
            background?.setTint(backgroundColor)
            dialog.window?.setBackgroundDrawable(background)
        } ?: kotlin.run {
            dialog.window?.setBackgroundDrawable(ColorDrawable(backgroundColor))
        }

        // Neither back nor an outside touch can close it; only hideLoader removes it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The messages are copied into the views once here, so later changes to the fields do not
        // update a loader already on screen.
        val binding = LoaderBinding.inflate(layoutInflater)
        binding.loadingMessage.text = loadingMessage ?: ""
        loadingMessageViewRef = WeakReference(binding.loadingMessage)

        binding.progressMessage.text = progressMessage ?: ""
        progressMessageViewRef = WeakReference(binding.progressMessage)
        return binding.root
    }

    /**
     * Resetting the shared state lets the next showLoader build a fresh fragment instead of
     * reusing a destroyed one.
     */
    override fun onDestroy() {
        loadingMessageViewRef?.clear()
        progressMessageViewRef?.clear()
        instance?.clear()
        visible = false
        super.onDestroy()
    }

    companion object {
        private var instance: WeakReference<LoaderFragment>? = null
        private var visible = false


        fun showLoader(
            activity: AppCompatActivity,
            loadingMessage: String?
        ): LoaderFragment? {
            var loaderInstance = instance?.get()
            // The visible flag blocks a second show. A call while a loader is up returns null and
            // leaves the current message unchanged.
            if (!visible) {
                if (loaderInstance == null) {
                    loaderInstance = newInstance(loadingMessage)
                } else {
                    // A reused instance gets only the new loading message; its progress message
                    // and colour keep their earlier values.
                    loaderInstance.loadingMessage = loadingMessage
                }

                loaderInstance.show(activity.supportFragmentManager, "LOADER_FRAG")
                visible = true

                return loaderInstance
            }
            return null
        }

        fun newInstance(
            loadingMessage: String? = null,
            progressMessage: String? = null,
            backgroundColor: Int? = Color.WHITE
        ): LoaderFragment {
            // Returns the live shared instance if there is one and overwrites its settings. For
            // example, newInstance("Saving", backgroundColor = null) on an existing loader sets
            // its colour to 0 and clears its progress message.
            val loaderInstance =  instance?.get() ?: LoaderFragment().also { instance = WeakReference(it) }
            loaderInstance.backgroundColor = backgroundColor ?: 0
            loaderInstance.loadingMessage = loadingMessage
            loaderInstance.progressMessage = progressMessage
            return loaderInstance
        }

        fun hideLoader(activity: AppCompatActivity) {
            // A show() committed just before may still be pending, so the tag lookup can miss it.
            // Flushing pending transactions applies it; if flushing throws, nothing is removed.
            if (activity.supportFragmentManager.findFragmentByTag("LOADER_FRAG") == null) {
                try {
                    activity.supportFragmentManager.executePendingTransactions()
                } catch (e: Exception) {
                    return
                }

                // Still absent means there is nothing to hide, and the visible flag is left as it
                // was.
                if (activity.supportFragmentManager.findFragmentByTag("LOADER_FRAG") == null) {
                    return
                }
            }

            val loaderInstance = activity.supportFragmentManager
                .findFragmentByTag("LOADER_FRAG")
            // Allowing state loss lets the loader be removed even after the activity has saved its
            // state.
            activity.supportFragmentManager.beginTransaction().remove(loaderInstance!!).commitAllowingStateLoss()

            visible = false
        }
    }

}
