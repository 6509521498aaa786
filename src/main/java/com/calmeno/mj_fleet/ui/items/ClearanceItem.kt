/*
 * Binds an authorization row with a title, a validity line chosen by which dates exist, and
 * comment and attachment icons. A null authorization still binds: the validity is empty and both
 * icons are hidden.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemClearanceBinding
import com.calmeno.mj_fleet.model.entities.Authorization
import java.text.SimpleDateFormat
import java.util.Locale

class ClearanceItem(
    private val authorization: Authorization?,
    private val onClickListener: View.OnClickListener?
) : EditableItem<ItemClearanceBinding>() {

    override fun bind(viewBinding: ItemClearanceBinding, position: Int) {
        val context = viewBinding.root.context

        // Cases are checked in order. Both dates use the two-argument template, only "to" uses the
        // ending template, and only "from" uses the starting template; for example, from set and
        // to null gives the starting text with from as dd/MM/yyyy. Neither date, or no
        // authorization, gives an empty string.
        val validity = when {
            // A non-null authorization?.to proves authorization is non-null, which lets the later
            // accesses skip safe calls.
            authorization?.to != null && authorization.from != null -> {
                context.getString(
                    R.string.template_validity,
                    SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(authorization.from),
                    SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(authorization.to)
                )
            }
            // This template is filled with String.format on the resource text rather than through
            // getString arguments.
            authorization?.to != null -> {
                context.getString(R.string.template_validity_ending)
                    .format(SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(authorization.to))
            }
            authorization?.from != null -> {
                context.getString(R.string.template_validity_starting)
                    .format(
                        SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(authorization.from)
                    )
            }
            else -> ""
        }

        // The title falls back to id. If both are null, "%s" formats the result as the text
        // "null".
        viewBinding.itemTitle.text = String.format("%s", authorization?.title ?: authorization?.id)
        viewBinding.itemValidity.text = validity

        viewBinding.root.setOnClickListener(onClickListener)

        viewBinding.iconComment.visibility = when {
            // The icon is visible only for a non-null, non-blank comment. A null authorization or
            // comment makes the comparison false, so the icon is GONE.
            authorization?.comment?.isNullOrBlank() == false -> View.VISIBLE
            else -> View.GONE
        }

        viewBinding.iconAttachment.visibility = when {
            // The icon is shown only when the attachments list exists and its first element is
            // non-null.
            authorization?.attachments?.firstOrNull() != null -> View.VISIBLE
            else -> View.GONE
        }
    }

    override fun getLayout(): Int = R.layout.item_clearance

    override fun initializeViewBinding(view: View): ItemClearanceBinding {
        return ItemClearanceBinding.bind(view)
    }
}
