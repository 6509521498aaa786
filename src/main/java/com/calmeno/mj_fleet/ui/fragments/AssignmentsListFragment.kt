/*
 * Shows assignments as a horizontally paged list, one page per offset, with a search box, a filter
 * button, a today button and a button that opens the new-assignment dialog. setupView builds the
 * pager first, then wires the search box and buttons, and finally logs the screen view. Search
 * text is lowercased with the default locale and posted into searchFilter. Drag sensitivity is
 * raised by reflection on ViewPager2's inner RecyclerView.
 */
package com.calmeno.mj_fleet.ui.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SearchView

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.FragmentAssignmentsListBinding
import com.calmeno.mj_fleet.services.TrackingService
import com.calmeno.mj_fleet.ui.MainActivity
import com.calmeno.mj_fleet.ui.NewAssignmentDialog
import com.calmeno.mj_fleet.ui.NewAssignmentDialogOrigin
import com.calmeno.mj_fleet.utils.setVisible
import com.calmeno.mj_fleet.utils.log

import java.util.Date
import java.util.Locale

class AssignmentsListFragment : BaseFragment<FragmentAssignmentsListBinding>() {
    /**
     * Starts as an empty string; it may later hold null when the search view reports null text,
     * and postValue delivers updates on the main thread.
     */
    internal val searchFilter = MutableLiveData<String>("")

    private val mainActivity: MainActivity by lazy { requireActivity() as MainActivity }

    override fun setupObservers() {
        // no obs for this screen
    }

    private fun onSearchClick(it: View) {
        binding.title.setVisible(false)
    }

    /**
     * Returning false keeps SearchView's default close handling, which clears the query and
     * collapses the field.
     */
    private fun onSearchClose(): Boolean {
        binding.title.setVisible(true)
        return false
    }

    private fun openFilters(it: View) {
        // Passes the activity's current assignmentFilter to the filter screen.
        appNavigator.goToAssignmentsFilters(requireActivity(), mainActivity.assignmentFilter)
    }

    private fun showNewAssignmentDialog(view: View) {
        NewAssignmentDialog.show(trackingService,
            mainActivity.supportFragmentManager, appNavigator, NewAssignmentDialogOrigin.ASSIGNMENTS)
    }

    private fun setupSearchQueryFilter() {
        binding.searchView.queryHint = getString(R.string.search_hint)
        binding.searchView.findViewById<EditText>(R.id.search_src_text)
            .setHintTextColor(resources.getColor(R.color.hintTextColor, null))

        binding.searchView.findViewById<View>(R.id.search_edit_frame).background = ResourcesCompat.getDrawable(resources, R.drawable.bg_search_view, null)

        // Set up listener for search close event
        binding.searchView.setOnCloseListener { onSearchClose() }
        binding.searchView.setOnSearchClickListener { onSearchClick(it) }
        binding.filterButton.setOnClickListener { openFilters(it) }

        // Set up listener for query text change
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener, androidx.appcompat.widget.SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false lets SearchView run its default submit action after the filter
                // is posted.
                searchFilter.postValue(query?.lowercase(Locale.getDefault()))
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                searchFilter.postValue(newText?.lowercase(Locale.getDefault()))
                // Returning true marks the change as handled, so SearchView shows no suggestions
                // for it.
                return true
            }
        })
    }

    private fun setupViewPager() {
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            // page 500 is the starting page; each page gets its offset from it
            override fun getItemCount(): Int = 1_000
            // Page 500 gets offset 0, page 499 gets -1 and page 502 gets 2, so the 1,000 pages
            // cover offsets -500 to 499.
            override fun createFragment(position: Int) = AssignmentsListForDateFragment.newInstance(position - 500)
        }
        // The jump to the middle page is made without scroll animation.
        binding.viewPager.setCurrentItem(500, false)

        // log event when page gets selected
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) { log("Page selected: $position", TAG) }
        })

        // reduce the view pager drag sensitivity
        binding.viewPager.reduceDragSensitivity(2)
    }

    /**
     * Multiplies the touch slop of the pager's private RecyclerView; a slop of 8 pixels with
     * factor 2 becomes 16, so a longer drag is needed before paging starts.
     */
    fun ViewPager2.reduceDragSensitivity(decreaseFactor: Int) =
        with(ViewPager2::class.java.getDeclaredField("mRecyclerView")) {
            isAccessible = true
            val recyclerView = get(this@reduceDragSensitivity) as RecyclerView
            with(RecyclerView::class.java.getDeclaredField("mTouchSlop")) {
                isAccessible = true
                val slop = get(recyclerView) as Int
                set(recyclerView, slop * decreaseFactor)
            }
        }

    override fun setupView() {
        setupViewPager()
        setupSearchQueryFilter()

        binding.todayButton.setDate(Date())
        binding.todayButton.setOnClickListener {
            // Goes back to the offset-0 page with no animation, whichever page is currently shown.
            binding.viewPager.setCurrentItem(500, false)
        }

        binding.fab.setVisible(true)
        binding.fab.setOnClickListener { showNewAssignmentDialog(it) }

        // Each time the view is set up, the screen view is logged.
        trackingService.logScreen(TrackingService.SCREEN_INTERVENTIONS_LISTE)
    }

    override fun bind(inflater: LayoutInflater, container: ViewGroup?)
        = FragmentAssignmentsListBinding.inflate(inflater, container, false)

    override fun removeObservers() {
        // no observers to remove for this screen
    }

    companion object {
        /**
         * Tag used for the page-selection log.
         */
        val TAG by lazy { "AssignmentsListFragment" }
    }
}
