/*
 * Asks the user for one text value in an alert dialog and hands the typed text, tagged with
 * requestCode, to an InputDialogListener. The dialog shows a title, an optional HTML comment, a
 * hint, a prefilled value and an input type. A listener passed to the constructor is used first;
 * otherwise the host context found at attach time must implement the interface. All settings are
 * constructor properties, and the dialog dismisses itself whenever the host pauses, so it is not
 * left open across backgrounding.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.InputType
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.DialogInputBinding

open class InputDialogFragment(
    private val title: String = "",
    private val hint: String? = null,
    private val value: String? = null,
    private val inputType: Int = InputType.TYPE_CLASS_TEXT,
    private val comment: String? = null,
    private val requestCode: Int = -1,
    private var listener: InputDialogListener? = null
) : DialogFragment() {

    private lateinit var binding: DialogInputBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is consulted only when the constructor gave no listener.
        if (listener == null) {
            listener =
                try {
                    // A host that does not implement the interface makes the cast fail, and it is
                    // rethrown with a message naming the host.
                    context as InputDialogListener?
                } catch (e: ClassCastException) {
                    throw ClassCastException(
                        "$context must implement InputDialogListener"
                    )
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_AlertDialog)
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog needs the activity as its context, so building it before attachment fails
        // here.
        val context = activity ?: throw IllegalStateException("Activity cannot be null")
        binding = DialogInputBinding.inflate(layoutInflater)

        binding.alertTitle.text = title
        comment?.let {
            // The comment is parsed as HTML, so tags in it are rendered rather than shown as text.
            binding.alertComment.text = Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
        }
        binding.inputLayout.hint = hint
        binding.inputLayout.editText?.requestFocus()
        binding.inputLayout.editText?.setText(value)
        binding.inputLayout.editText?.inputType = inputType

        val builder = AlertDialog.Builder(context)
        // OK sends the current text with requestCode; AlertDialog then closes itself. Cancel only
        // dismisses, so the listener hears nothing.
        builder.setView(binding.root)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                listener?.onValueSet(requestCode, binding.inputLayout.editText!!.text.toString())
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dismiss()
            }
        val dialog = builder.create()
        val background = ContextCompat.getDrawable(context, R.drawable.bg_dialog)
        background?.setTint(ContextCompat.getColor(context, R.color.color_white))
        dialog.window?.setBackgroundDrawable(background)

        dialog.setOnShowListener {
            // Places the cursor after the prefilled text so typing continues the given value.
            binding.inputLayout.editText?.setSelection(binding.inputLayout.editText?.text!!.length)
        }
        // Asks for the soft keyboard as soon as the dialog window appears, matching the focus
        // requested on the field above.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return dialog
    }

    /**
     * Dismissing before the pause means the dialog never has to be rebuilt from its
     * constructor-only state.
     */
    override fun onPause() {
        dismiss()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Left open so subclasses can report a different code.
     */
    open fun getRequestCode(): Int {
        return requestCode
    }

    interface InputDialogListener {
        fun onValueSet(requestCode: Int, value: String)
    }

}
