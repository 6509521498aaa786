/*
 * Forwards a click to a MapItem static handler with the held item and the clicked view, chosen by
 * a kind code fixed in the constructor.
 */
package app.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.items.MapItem;

public final class MapItemClickListener implements View.OnClickListener {
    public final int kind;
    public final MapItem item;

    public MapItemClickListener(MapItem mapItem, int i) {
        this.kind = i;
        this.item = mapItem;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        MapItem mapItem = this.item;
        // Only kind 0 reaches onMapClick; every other value goes to onMapRefreshClick.
        switch (i) {
            case 0:
                MapItem.onMapClick(mapItem, view);
                break;
            default:
                MapItem.onMapRefreshClick(mapItem, view);
                break;
        }
    }
}
