/*
 * Renders one error report as a Groupie list row through view binding. bind fills the row from the
 * report and from the flags and callbacks given to the constructor. It picks the delete-button
 * label from the report type and from whether the target id is positive. It shows the report's
 * data as an expandable JSON view only when that data is non-empty. It shows or hides the delete
 * and share buttons, and sends every button click to the matching optional callback, so the item
 * holds no state of its own.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.databinding.ListItemErrorReportBinding
import com.calmeno.mj_fleet.model.ErrorReport
import com.calmeno.mj_fleet.model.ErrorType
import com.calmeno.mj_fleet.utils.warn
import com.xwray.groupie.viewbinding.BindableItem

class ErrorReportItem(
    private val application: MJFleetApplication,
    private val errorReport: ErrorReport,
    private val showDeleteReportButton: Boolean,
    private val onDeleteReport: ((id: Long) -> Unit)?,
    private val onShareReport: ((report: ErrorReport) -> Unit)?,
    private val onDeleteErrorReport: ((errorReport: ErrorReport) -> Unit)?
) : BindableItem<ListItemErrorReportBinding>() {

    companion object {
        /**
         * The class's simple name, resolved lazily and used as the log tag for JSON binding
         * warnings.
         */
        private val TAG by lazy { ErrorReportItem::class.java.simpleName }
    }

    override fun bind(viewBinding: ListItemErrorReportBinding, position: Int) {
        viewBinding.error = errorReport

        // A positive targetId picks the edit wording, while a null or non-positive one picks the
        // create wording. For example, a MARKER report with targetId 12 gets
        // button_delete_edit_marker, and one with a null targetId gets
        // button_delete_create_marker. Any other type gets the generic label.
        viewBinding.deleteReportButton.text = when (errorReport.type) {
            ErrorType.MARKER -> application.getString(
                if ((errorReport.targetId ?: 0) > 0)
                    R.string.button_delete_edit_marker
                else
                    R.string.button_delete_create_marker
            )
            ErrorType.CUSTOMER -> application.getString(
                if ((errorReport.targetId ?: 0) > 0)
                    R.string.button_delete_edit_customer
                else
                    R.string.button_delete_create_customer
            )
            else -> application.getString(R.string.button_delete_report)
        }

        if (errorReport.data.isNullOrEmpty()) {
            viewBinding.errorData.setVisibility(View.GONE)
        } else {
            viewBinding.errorData.setVisibility(View.VISIBLE)
            // If parsing or binding the JSON fails, the error is only logged, so a malformed
            // payload does not stop the rest of the row from binding.
            try {
                viewBinding.errorData.bindJson(errorReport.data)
            } catch (e: Exception) {
                warn("Error: ${e.message}", TAG)
            }
        }
        viewBinding.errorData.textSize = 10F
        viewBinding.errorData.expandAll()
        viewBinding.deleteReportButton.setVisibility(if (!showDeleteReportButton) View.GONE else View.VISIBLE)
        viewBinding.shareErrorButton.setVisibility(if (onShareReport==null) View.GONE else View.VISIBLE)

        viewBinding.deleteReportButton.setOnClickListener {
            // When targetId is null a click does nothing, even if the button is visible.
            errorReport.targetId?.let { onDeleteReport?.invoke(it) }
        }
        viewBinding.shareErrorButton.setOnClickListener {
            onShareReport?.invoke(errorReport)
        }
        viewBinding.deleteErrorButton.setOnClickListener {
            onDeleteErrorReport?.invoke(errorReport)
        }
    }

    override fun initializeViewBinding(view: View): ListItemErrorReportBinding {
        return ListItemErrorReportBinding.bind(view)
    }

    override fun getLayout() = R.layout.list_item_error_report
}
