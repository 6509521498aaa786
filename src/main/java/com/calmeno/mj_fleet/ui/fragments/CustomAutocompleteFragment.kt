/*
 * Restyles the Places library's autocomplete bar after the parent builds it. The text input is
 * centred vertically with its padding removed. The search icon button gets a fixed width and
 * padding computed with toPx from 48, 8 and 16.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageButton
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.utils.toPx

class CustomAutocompleteFragment : AutocompleteSupportFragment() {

    companion object {
        fun newInstance(): CustomAutocompleteFragment = CustomAutocompleteFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Asserts the parent view is non-null; both lookups below use view ids from the Places
        // library layout.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!

        view.findViewById<EditText>(R.id.places_autocomplete_search_input).run {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(0, 0, 0, 0)
        }

        view.findViewById<AppCompatImageButton>(R.id.places_autocomplete_search_button).run {
            // The existing params are changed, then assigned back so the button requests a new
            // layout with the new width.
            val params = this.layoutParams.apply {
                width = 48.toPx()
            }
            minimumWidth = 48.toPx()
            layoutParams = params
            setPadding(8.toPx(), 16.toPx(), 8.toPx(), 16.toPx())
        }

        return view
    }
}
