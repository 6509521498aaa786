/*
 * Binds a general assignment row made of several optional parts: a plain icon, a rounded icon that
 * a URL image can replace, three label/value pairs (type, item, data) and an action button. Null
 * constructor arguments mark parts that are absent. The icons and text pairs are shown or hidden
 * again on every bind, and roundedIcon doubles as the placeholder while a URL image loads or when
 * it fails.
 */
package com.calmeno.mj_fleet.ui.items.assignments

import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat

import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemAssignmentBaseBinding
import com.calmeno.mj_fleet.utils.error
import com.calmeno.mj_fleet.utils.loadImageUrlIn
import com.calmeno.mj_fleet.utils.log
import com.xwray.groupie.viewbinding.BindableItem

open class AssignmentBaseItem(
    private val typeLabel: String?=null,
    private val typeValue: String?=null,
    private val itemLabel: String?=null,
    private val itemValue: String?=null,
    private val dataLabel: String?=null,
    private val dataValue: String?=null,
    private val icon: Drawable?=null,
    internal val roundedIcon: Drawable?=null,
    private val icon_url: String?=null,
    private val buttonIcon: Drawable?=null,
    private val buttonEnable: Boolean=true,
    private val iconTint: Int?=null,
    private val backgroundColor: Int = R.color.tertiaryLighterColor,
    private val listener: View.OnClickListener?=null
): BindableItem<ItemAssignmentBaseBinding>() {

    companion object {
        /**
         * Simple class name, computed once on first use and used as the log tag below.
         */
        val TAG: String by lazy { AssignmentBaseItem::class.java.simpleName }
    }

    override fun bind(
        viewBinding: ItemAssignmentBaseBinding,
        position: Int
    ) {

        viewBinding.apply {

            // backgroundColor holds a color resource id, not a color value, which is why it goes
            // through setBackgroundResource.
            root.setBackgroundResource(backgroundColor)

            roundedIcon.run {

                // The qualified name reads the constructor field, because inside this block the
                // bare name refers to the binding's roundedIcon view.
                if(this@AssignmentBaseItem.roundedIcon != null) {

                    setImageDrawable(this@AssignmentBaseItem.roundedIcon)
                    visibility = View.VISIBLE

                }
                else visibility = View.GONE

            }

            icon.run {

                if (this@AssignmentBaseItem.icon == null)
                    visibility = View.GONE
                else {
                    setImageDrawable(this@AssignmentBaseItem.icon)
                    // iconTint is a color resource id, resolved through the row's context; when it
                    // is null no color filter call is made.
                    iconTint?.let { tint ->
                        icon.setColorFilter(ContextCompat.getColor(root.context, tint))
                    }
                    visibility = View.VISIBLE
                }

            }

            roundedIcon.run {

                // The tag is written on every bind, even as null, and the load callback reads it
                // later, so the callback sees whatever the latest bind of this view wrote.
                tag = icon_url

                icon_url?.let { url ->
                    loadImageUrlIn(
                        imageUrl = url,
                        imageView = this
                    ) { isLoadedSuccessful ->

                        if (isLoadedSuccessful) {

                            log(String.format("icon tag: %s", tag), TAG)

                            // Without a tag, fall back to the placeholder drawable
                            if (tag == null) visibility = this@AssignmentBaseItem.roundedIcon?.let { drawable ->
                                setImageDrawable(drawable)
                                View.VISIBLE
                            } ?: View.GONE
                            else visibility = View.VISIBLE

                        } else {
                            // The explicit import of the utils error helper takes precedence over
                            // Kotlin's default error function, so this call resolves to that
                            // helper.
                            error("Error ($tag)", TAG)
                            // A failed load restores the placeholder if there is one, otherwise
                            // the view is hidden.
                            if (this@AssignmentBaseItem.roundedIcon == null) visibility = View.GONE
                            else {
                                setImageDrawable(this@AssignmentBaseItem.roundedIcon)
                                visibility = View.VISIBLE
                            }
                        }

                    }
                }

            }

            typeLabel.text = this@AssignmentBaseItem.typeLabel
            typeValue.run {
                text = this@AssignmentBaseItem.typeValue ?: ""
            }
            // A label or value that is null or blank is hidden, so a typeValue of "  " is hidden.
            typeLabel.visibility = if (this@AssignmentBaseItem.typeLabel.isNullOrBlank()) View.GONE else View.VISIBLE
            typeValue.visibility = if (this@AssignmentBaseItem.typeValue?.isBlank() == false) View.VISIBLE else View.GONE
            // The type row is hidden only when both texts are null or blank. With label "Type" and
            // value null, the row stays visible and shows only the label.
            typeLayout.run {
                visibility = if (
                    this@AssignmentBaseItem.typeValue.isNullOrBlank() &&
                    this@AssignmentBaseItem.typeLabel.isNullOrBlank()
                ) View.GONE else View.VISIBLE
            }

            // Unlike the type row, the data label's own visibility is never set here; only the
            // value and the whole row are toggled.
            dataLabel.text = this@AssignmentBaseItem.dataLabel
            dataValue.run {
                text = this@AssignmentBaseItem.dataValue ?: ""
                visibility = if (this@AssignmentBaseItem.dataValue?.isBlank() == false) View.VISIBLE
                else View.GONE
            }
            dataLayout.visibility = if (this@AssignmentBaseItem.dataValue.isNullOrBlank() && this@AssignmentBaseItem.dataLabel.isNullOrBlank()) View.GONE
                    else View.VISIBLE


            itemLabel.text = this@AssignmentBaseItem.itemLabel
            itemValue.run {
                text = this@AssignmentBaseItem.itemValue ?: ""
                visibility = if (this@AssignmentBaseItem.itemValue?.isBlank() == false) View.VISIBLE
                else View.GONE
            }
            itemLayout.visibility = if (this@AssignmentBaseItem.itemValue.isNullOrBlank() && this@AssignmentBaseItem.itemLabel.isNullOrBlank()) View.GONE
                    else View.VISIBLE

            // The button is shown only when buttonIcon is set, and only then are its enabled state
            // (default true) and its listener applied.
            actionButton.run {
                visibility = buttonIcon?.let { icon ->
                    isEnabled = buttonEnable
                    setImageDrawable(icon)
                    setOnClickListener(listener)
                    View.VISIBLE
                } ?: View.GONE
            }

        }

    }

    override fun initializeViewBinding(view: View): ItemAssignmentBaseBinding {
        return ItemAssignmentBaseBinding.bind(view)
    }

    override fun getLayout(): Int = R.layout.item_assignment_base

}
