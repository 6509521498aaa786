/*
 * A list row for one marker, showing an optional 1-based counter, a title, an emptied value field
 * and an optional more button. Equality and getId both use marker.id, so rows for the same marker
 * count as the same item, while hashCode uses the whole marker.
 */
package com.calmeno.mj_fleet.ui.items

import android.view.View
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ItemMarkerBinding
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.utils.setVisible

class MarkerItem(
	private val marker: Marker,
	private val title: String,
	private val position: Int = 0,
	private val onClickListener: View.OnClickListener? = null,
	private val onButtonClickListener: View.OnClickListener? = null
) :
	EditableItem<ItemMarkerBinding>() {
	override fun getLayout(): Int {
		return R.layout.item_marker
	}

	override fun initializeViewBinding(view: View): ItemMarkerBinding {
		return ItemMarkerBinding.bind(view)
	}

	override fun bind(viewBinding: ItemMarkerBinding, position: Int) {
		// -1 hides the counter; otherwise it shows position + 1, so the default 0 shows "1" and 4
		// shows "5".
		if (this.position != -1) {
			viewBinding.itemCount.text = String.format("%d", this.position + 1)
			setVisible(viewBinding.itemCount, true)
		} else {
			setVisible(viewBinding.itemCount, false)
		}
		viewBinding.itemTitle.text = title
		viewBinding.itemValue.text = ""
		viewBinding.root.setOnClickListener(onClickListener)
		// The button is shown only when a listener was given and the inherited isEditable is true.
		viewBinding.buttonMore.visibility = when (onButtonClickListener != null && isEditable) {
			true -> View.VISIBLE
			false -> View.GONE
		}
		viewBinding.buttonMore.setOnClickListener(onButtonClickListener)
	}

	override fun equals(other: Any?): Boolean {
		// Requires an exact class match, so a subclass instance never equals a MarkerItem.
		if (MarkerItem::class.java != other?.javaClass) return false
		other as MarkerItem
		return marker.id == other.marker.id
	}

	override fun getId(): Long {
		return marker.id
	}

	override fun hashCode(): Int {
		return marker.hashCode()
	}

}
