/*
 * Bundles three callbacks of the campaign assignments list screen into one object. The same
 * instance can then be registered as the groupie item click listener, the swipe-to-refresh
 * listener and the search view close listener. Each method passes the stored activity to the
 * matching static handler, with no mode switch.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calmeno.mj_fleet.ui.CampaignAssignmentsListActivity;
import com.xwray.groupie.Item;
import com.xwray.groupie.OnItemClickListener;

public final class CampaignAssignmentsListListener implements OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, SearchView.OnCloseListener {
    public final CampaignAssignmentsListActivity activity;

    public CampaignAssignmentsListListener(final CampaignAssignmentsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Item item, View view) {
        CampaignAssignmentsListActivity.onItemClick(activity, item, view);
    }

    @Override
    public void onRefresh() {
        CampaignAssignmentsListActivity.onRefresh(activity);
    }

    @Override
    public boolean onClose() {
        // The boolean goes back to SearchView unchanged: true tells the view the close was
        // handled, so it skips its default clearing and collapsing.
        return CampaignAssignmentsListActivity.onSearchClose(activity);
    }
}
