/*
 * Holds a view binding that exists only between onCreateView and onDestroyView, built by the
 * subclass's bind and then handed to setupView from onViewCreated. Observers are added on each
 * resume and removed on each pause. A flag keeps each of those hooks from running twice in a row.
 * The navigator, the shared MainViewModel and the tracking service are resolved lazily from the
 * host activity and application, so they can only be read while the fragment is attached.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.interfaces.AppNavigator
import com.calmeno.mj_fleet.services.TrackingService
import com.calmeno.mj_fleet.ui.BaseActivity
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.viewmodel.BaseViewModel
import com.calmeno.mj_fleet.viewmodel.MainViewModel

abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    companion object {
        val TAG by lazy {
            "BaseFragment"
        }
    }

    /** This property is only valid between onCreateView and
     * onDestroyView.  */
    private var _binding: VB? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, because the
     * backing field is null then.
     */
    val binding: VB get() = _binding!!

    /**
     * True from the setupObservers call in onResume until the matching removeObservers call in
     * onPause.
     */
    private var observersReady = false

    val appNavigator: AppNavigator by lazy {
        AppNavigator.getInstance(
            requireActivity().application as MJFleetApplication
        )
    }
    /**
     * The host is cast to BaseActivity, so the first access throws ClassCastException under any
     * other activity.
     */
    val mViewModel: MainViewModel by lazy {
        BaseViewModel.getInstance(requireActivity() as BaseActivity<*>, MainViewModel::class.java)
    }

    val trackingService: TrackingService by lazy {
        (requireActivity().application as MJFleetApplication).trackingService
    }

    abstract fun setupView()
    abstract fun bind(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Set before reading binding on the next line, which would otherwise throw.
        _binding = bind(inflater, container)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment, which can outlive its view, does not keep
        // them.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        log("onPause", TAG)

        if (observersReady) {
            removeObservers()
            observersReady = false
        }
    }

    open fun removeObservers() {

    }

    override fun onResume() {
        super.onResume()

        log("Setup Fragment Observers", TAG)

        if (!observersReady) {
            setupObservers()
            observersReady = true
        }
    }

    open fun setupObservers() {
        // OVERRIDE THIS IN CHILD
    }

    /**
     * setupView runs after onCreateView has set the binding, so subclasses may use binding there.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        log("View created ${this.javaClass}", TAG)

        setupView()
    }
}
