/*
 * Forwards a click on a marker log item to one of two editors on the item screen, passing the
 * title, subtitle and JSON path captured at construction. Action 0 opens the double-value editor
 * and any other value opens the string editor.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.MarkerLogItemActivity;
import com.calmeno.mj_fleet.utils.JSonPath;

public final class MarkerLogItemClickListener implements View.OnClickListener {
    // Selects which handler the click is forwarded to.
    public final int action;
    public final MarkerLogItemActivity activity;
    public final JSonPath path;
    public final String subtitle;
    public final String title;

    /**
     * Arguments keep the order in which the handlers take them (title, subtitle, activity, path),
     * with the action code added last.
     */
    public MarkerLogItemClickListener(String title, String subtitle, MarkerLogItemActivity markerLogItemActivity, JSonPath jSonPath, int action) {
        this.action = action;
        this.title = title;
        this.subtitle = subtitle;
        this.activity = markerLogItemActivity;
        this.path = jSonPath;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        String subtitle = this.subtitle;
        String title = this.title;
        JSonPath jSonPath = this.path;
        MarkerLogItemActivity markerLogItemActivity = this.activity;
        switch (action) {
            case 0:
                MarkerLogItemActivity.onDoubleItemClick(title, subtitle, markerLogItemActivity, jSonPath, view);
                return;
            default:
                MarkerLogItemActivity.onStringItemClick(title, subtitle, markerLogItemActivity, jSonPath, view);
                return;
        }
    }
}
