/*
 * Base item that adds an isEditable flag, true by default, for subclasses.
 */
package com.calmeno.mj_fleet.ui.items

import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem

abstract class EditableItem<VB: ViewBinding>: BindableItem<VB>() {
  var isEditable: Boolean = true
}
