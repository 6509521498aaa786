/*
 * Shows a dialog with a vertical slider for picking a fraction, shows it as a whole percent and
 * colours the track by level. It returns the chosen value with a request code to the host.
 * newInstance packs the title, an optional default and the request code into arguments. onAttach
 * requires the host context to implement SliderInputDialogListener. onCreateDialog seeds the
 * slider from the default and sends every progress change through updateSlider, which also stores
 * the value that OK sends.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.DialogSliderInputBinding
import com.calmeno.mj_fleet.ui.views.VerticalSlider

class SliderInputDialogFragment : DialogFragment() {

    /**
     * Set in onAttach, so it is in place before either button can fire.
     */
    internal lateinit var listener: SliderInputDialogListener

    /**
     * Holds the latest slider value, starting from the default argument; this is what OK reports.
     */
    private var value: Double? = null

    private val title: String by lazy {
        arguments?.getString(KEY_TITLE)?:""
    }

    /**
     * Gives -1 only when no arguments are set. With arguments present but the key missing,
     * Bundle.getInt gives 0.
     */
    private val requestCode: Int by lazy {
        arguments?.getInt(KEY_REQUEST_CODE)?:-1
    }

    /**
     * Stores the value and formats it as a percent with no decimals, so 0.756 becomes "76%". It
     * then picks the track colour: warning from 0.8 up, notice from 0.6 up to 0.8, and primary
     * below 0.6. For example, 0.65 gives notice.
     */
    private fun updateSlider(newValue: Float, binding: DialogSliderInputBinding) {
        value = newValue.toDouble()
        binding.label.text = "%.0f%%".format((value ?: 0.0) * 100)
        // Colours are skipped when the fragment has no context.
        context?.let {
            when {
                newValue >= 0.8f -> {
                    binding.slider.setTrackFgColor(ContextCompat.getColor(it, R.color.warningColor))
                }
                newValue >= 0.6f -> {
                    binding.slider.setTrackFgColor(ContextCompat.getColor(it, R.color.noticeColor))
                }
                else -> {
                    binding.slider.setTrackFgColor(ContextCompat.getColor(it, R.color.primaryColor))
                }
            }
        }
    }

    /**
     * Fails at once with a message naming the context if the host does not implement the listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as SliderInputDialogListener
        } catch (_: ClassCastException) {
            throw ClassCastException("$context must implement SliderInputDialogListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_AlertDialog)
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val ctx = activity?:throw IllegalStateException("Activity cannot be null")

        // When newInstance got no default the key is absent, and Bundle.getDouble then returns
        // 0.0. So value is null only when the arguments themselves are missing.
        value = arguments?.getDouble(KEY_DEFAULT_VALUE)

        val dialogBinding = DialogSliderInputBinding.inflate(layoutInflater)

        dialogBinding.alertTitle.text = title

        dialogBinding.slider.setProgress(value?.toFloat()?:0f)
        // Called once directly so the label and colour match the start value before any drag.
        updateSlider(value?.toFloat()?:0f, dialogBinding)
        dialogBinding.slider.setOnSliderProgressChangeListener(object : VerticalSlider.OnProgressChangeListener{
            override fun onProgress(progress: Float) {
                updateSlider(progress, dialogBinding)
            }
        })

        val builder = AlertDialog.Builder(ctx, R.style.AppTheme_AlertDialog)
        builder.setView(dialogBinding.root)

        // OK sends the last stored value with the request code. AlertDialog buttons close the
        // dialog after the click.
        builder.setPositiveButton(android.R.string.ok) { _, _ ->
            listener.onValueSet(requestCode, this.value)
        }

        builder.setNegativeButton(android.R.string.cancel) { _, _ ->
            dismiss()
        }
        val dialog = builder.create()
        // The white-tinted bg_dialog becomes the window background, and a null drawable skips only
        // the tint.
        val background = ContextCompat.getDrawable(ctx, R.drawable.bg_dialog)
        background?.setTint(ContextCompat.getColor(ctx, R.color.color_white))
        dialog.window?.setBackgroundDrawable(background)
        return dialog
    }

    interface SliderInputDialogListener {
        fun onValueSet(requestCode: Int, value: Double?)
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_DEFAULT_VALUE = "default_value"
        private const val KEY_REQUEST_CODE = "request_code"

        /**
         * The default is stored only when non-null, which onCreateDialog then reads as 0.0.
         */
        fun newInstance(title: String, defaultValue: Double? = null, requestCode: Int) = SliderInputDialogFragment().apply {
            val bundle = Bundle()
            bundle.putString(KEY_TITLE, title)
            if (defaultValue != null)
                bundle.putDouble(KEY_DEFAULT_VALUE, defaultValue)
            bundle.putInt(KEY_REQUEST_CODE, requestCode)
            arguments = bundle
        }
    }
}
