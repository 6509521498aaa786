/*
 * Serves one AssignmentsListForDateFragment as both the Groupie item-click listener and the
 * swipe-to-refresh listener, forwarding each event to the matching static handler on that
 * fragment. It has no kind selector, so each interface method always reaches the same handler.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calmeno.mj_fleet.ui.fragments.AssignmentsListForDateFragment;
import com.xwray.groupie.Item;
import com.xwray.groupie.OnItemClickListener;

public final class AssignmentsListForDateListener implements OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    public final AssignmentsListForDateFragment fragment;

    public AssignmentsListForDateListener(AssignmentsListForDateFragment fragment) {
        this.fragment = fragment;
    }

    @Override  // com.xwray.groupie.OnItemClickListener
    public final void onItemClick(Item item, View view) {
        // Passes the tapped Groupie item and its view through unchanged.
        AssignmentsListForDateFragment.onAssignmentItemClick(fragment, item, view);
    }

    @Override  // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        AssignmentsListForDateFragment.onSwipeRefresh(fragment);
    }
}
