/*
 * Displays one Marker through the data-bound FragmentMarkerBinding layout and forwards taps on its
 * item container to the given click listener. Both come from constructor properties, so a fragment
 * rebuilt through the default arguments has no marker and no listener.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calmeno.mj_fleet.databinding.FragmentMarkerBinding
import com.calmeno.mj_fleet.model.entities.Marker

class MarkerFragment(private val marker: Marker? = null, private val onClickListener: View.OnClickListener? = null):
    BaseFragment<FragmentMarkerBinding>() {
    override fun setupView() {
        binding.itemContainer.setOnClickListener(onClickListener)
    }

    override fun setupObservers() {

    }

    override fun bind(inflater: LayoutInflater, container: ViewGroup?): FragmentMarkerBinding {
        return FragmentMarkerBinding.inflate(inflater, container, false).also {
            it.marker = marker
        }
    }

    override fun removeObservers() {

    }
}
