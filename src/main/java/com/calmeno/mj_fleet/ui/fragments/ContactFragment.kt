/*
 * Shows one Contact through a data-bound layout and forwards taps to a listener. A tap on the call
 * button reports onPhoneClick, and a tap on the rest of the root view reports onItemClick. Contact
 * and listener are plain properties set by newInstance before the view exists. Either may be null;
 * with a null listener, taps do nothing.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.FragmentContactBinding
import com.calmeno.mj_fleet.model.entities.Contact

class ContactFragment : Fragment(R.layout.fragment_contact) {

    companion object {
        fun newInstance(contact: Contact?, listener: ContactFragmentListener?): ContactFragment {
            val fragment = ContactFragment()
            fragment.contact = contact
            fragment.listener = listener
            return fragment

        }
    }

    var contact: Contact? = null
    var listener: ContactFragmentListener? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentContactBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_contact, container, false)
        // The layout gets the contact once here; later changes to the property are not pushed to
        // the binding.
        binding.contact = contact
        binding.buttonCall.setOnClickListener {
            listener?.onPhoneClick(contact)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root view is the one returned by onCreateView, so this covers the whole item apart
        // from the call button, which has its own listener.
        view.setOnClickListener {
            listener?.onItemClick(contact)
        }
    }

    interface ContactFragmentListener {
        fun onItemClick(contact: Contact?)
        fun onPhoneClick(contact: Contact?)
    }

}
