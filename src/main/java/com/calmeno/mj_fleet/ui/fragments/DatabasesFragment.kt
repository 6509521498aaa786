/*
 * Hosts three list pages (work markers, places and customers) in a ViewPager2 with icon tabs. It
 * routes activity results for a new marker or a filter back into those pages. Page fragments are
 * resolved lazily, preferring the ones the child FragmentManager restored. Each onResume attaches
 * click listeners that open detail screens through appNavigator. The host must be MainActivity.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.FragmentDatabasesBinding
import com.calmeno.mj_fleet.model.entities.Marker
import com.calmeno.mj_fleet.model.entities.MarkerFilter
import com.calmeno.mj_fleet.ui.MainActivity
import com.calmeno.mj_fleet.utils.RequestCodes
import com.calmeno.mj_fleet.utils.log

class DatabasesFragment : BaseFragment<FragmentDatabasesBinding>() {

    companion object {
        val TAG by lazy { "DatabasesFragment" }
    }

    /**
     * Taken from the pages the adapter restored, or else created once and returned by the adapter,
     * so these references are the pages shown and can take filter updates.
     */
    private val worksFragment by lazy {
        // FragmentStateAdapter tags each page "f" plus its item id, which by default equals the
        // position, so "f0" is page 0.
        childFragmentManager.findFragmentByTag("f0") as? MarkersListFragment
            ?: MarkersListFragment.newInstance(null, false)
    }
    private val placesFragment by lazy {
        childFragmentManager.findFragmentByTag("f1") as? PlacesFragment
            ?: PlacesFragment.newInstance(true)
    }
    private val customersFragment by lazy {
        childFragmentManager.findFragmentByTag("f2") as? CustomersFragment
            ?: CustomersFragment.newInstance(true)
    }
    /**
     * Casts on every read; throws ClassCastException if the host is another activity.
     */
    private val mainActivity: MainActivity
        get() = requireActivity() as MainActivity

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results other than RESULT_OK, such as a cancel, are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                RequestCodes.NEW_MARKER.code -> {
                    if (null != data) {
                        // API 33 added the typed getSerializableExtra overload. Older releases use
                        // the untyped call with a safe cast, which gives null on a wrong type.
                        val marker = if (Build.VERSION.SDK_INT >= 33) {
                            data.getSerializableExtra("marker", Marker::class.java)
                        } else {
                            data.getSerializableExtra("marker") as? Marker
                        }

                        // The marker is null when the extra is missing or of another type, and
                        // then nothing is queued.
                        if(marker != null) {
                            // Queuing before syncEverything lets this sync include the new marker.
                            mainActivity.syncService.addMarkerToMarkersToSave(marker)
                            mainActivity.syncService.syncEverything()
                        }

                    }
                }

                RequestCodes.SET_FILTER.code -> {
                    // The filter goes to the page shown when the result arrives. Page 0 takes a
                    // MarkerFilter, and page 1 takes a search string, which may be null. Page 2
                    // takes nothing.
                    when (binding.viewPager.currentItem) {
                        0 -> {

                            val markerFilter = if (Build.VERSION.SDK_INT >= 33) {
                                data?.getSerializableExtra(
                                    "marker_filter",
                                    MarkerFilter::class.java
                                )

                            } else {
                                data?.getSerializableExtra("marker_filter") as? MarkerFilter
                            }
                            worksFragment.updateFilters(markerFilter!!)
                        }
                        1 -> {
                            val filterString = data?.getStringExtra("search_string")
                            placesFragment.updateFilters(filterString)

                        }
                    }
                }
            }


        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        mainActivity.showBottomNav()

        // Listeners are set again on every resume, on the same instances the adapter returned as
        // pages.
        worksFragment.setOnClickListener { marker ->
            appNavigator.goToMarkerDetail(requireActivity(), marker)
        }

        customersFragment.setOnClickListener { customer ->
            appNavigator.goToCustomerDetail(requireContext(), customer)
        }
        // Loads the place's contacts first. On success it opens the updated place; on error it
        // opens the original one, so the detail screen opens either way.
        placesFragment.setOnClickListener { place ->
            mViewModel.getPlaceContacts(
                place,
                callback = { _, updatedPlace, _ ->
                    appNavigator.goToPlaceDetail(
                        context,
                        updatedPlace
                    )
                },
                errorCallback = { _, _ ->
                    appNavigator.goToPlaceDetail(context, place)
                })
        }
    }

    override fun setupView() {

        binding.apply {
            viewPager.apply {
                // Bound to this fragment, so pages live in its childFragmentManager, which is
                // where the lazy lookups search.
                adapter = object : FragmentStateAdapter(this@DatabasesFragment) {
                    override fun getItemCount(): Int =
                        3

                    override fun createFragment(position: Int): Fragment {
                        log("Creating fragment #$position", TAG)
                        return when (position) {
                            // Returns the single lazy instance each time. With a count of 3, the
                            // else branch is unreachable.
                            0 -> worksFragment
                            1 -> placesFragment
                            2 -> customersFragment
                            else -> worksFragment
                        }
                    }
                }
                // false jumps to the page without a scroll animation.
                setCurrentItem(0, false)

            }
            // Labels and icons are indexed by page position, so their order must match
            // createFragment.
            val tabs = listOf(
                R.string.label_works,
                R.string.label_places,
                R.string.label_customers
            )

            val images = listOf(
                R.drawable.ic_flag,
                R.drawable.ic_place,
                R.drawable.ic_customers
            )

            // attach links tabs to pages and runs this callback once per tab to set its label and
            // icon.
            TabLayoutMediator(dbTabLayout, viewPager) { tab, position ->
                tab.setText(tabs[position])
                tab.setIcon(images[position])

                this@DatabasesFragment.binding.viewPager.setCurrentItem(tab.position, true)
            }.attach()
        }


    }

    override fun bind(inflater: LayoutInflater, container: ViewGroup?): FragmentDatabasesBinding {

        return FragmentDatabasesBinding.inflate(inflater, container, false)
    }

    override fun setupObservers() {

    }

    override fun removeObservers() {

    }
}
