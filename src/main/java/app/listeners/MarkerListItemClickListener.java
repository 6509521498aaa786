/*
 * Forwards a click to one of two MarkerListItem static handlers, passing the held item and the
 * clicked view; the kind code given to the constructor picks the handler and never changes.
 */
package app.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.items.MarkerListItem;

public final class MarkerListItemClickListener implements View.OnClickListener {
    public final int kind;
    public final MarkerListItem item;

    public MarkerListItemClickListener(MarkerListItem markerListItem, int i) {
        this.kind = i;
        this.item = markerListItem;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        MarkerListItem markerListItem = this.item;
        // Kind 0 goes to the address handler, and any other value goes to the row handler.
        switch (i) {
            case 0:
                MarkerListItem.onAddressClick(markerListItem, view);
                break;
            default:
                MarkerListItem.onRowClick(markerListItem, view);
                break;
        }
    }
}
