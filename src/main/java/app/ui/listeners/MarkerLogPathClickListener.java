/*
 * Forwards a click on a marker log entry to the marker log screen, along with its label, JSON path
 * and value. The value is a String for actions 0 and 1 and a JsonArray for action 2, and onClick
 * casts it to match. Action 0 edits a string, 1 edits a double, and 2 or any other value parses
 * the array items.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.MarkerLogActivity;
import com.calmeno.mj_fleet.utils.JSonPath;

import kotlinx.serialization.json.JsonArray;

public final class MarkerLogPathClickListener implements View.OnClickListener {
    // Selects which handler the click is forwarded to; also decides the type of value.
    public final int action;
    public final MarkerLogActivity activity;
    public final JSonPath path;
    public final String text;
    public final Object value;

    /**
     * Stores a String value, so it suits actions 0 and 1; passing 2 or any other code sends the
     * String to the JsonArray cast, which throws ClassCastException on click.
     */
    public MarkerLogPathClickListener(String text, String valueText, MarkerLogActivity markerLogActivity, JSonPath jSonPath, int action) {
        this.action = action;
        this.text = text;
        this.value = valueText;
        this.activity = markerLogActivity;
        this.path = jSonPath;
    }

    /**
     * Fixes action 2, so the JsonArray value always meets the array cast.
     */
    public MarkerLogPathClickListener(MarkerLogActivity markerLogActivity, JSonPath jSonPath, String text, JsonArray jsonArray) {
        this.action = 2;
        this.activity = markerLogActivity;
        this.path = jSonPath;
        this.text = text;
        this.value = jsonArray;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        String text = this.text;
        JSonPath jSonPath = this.path;
        MarkerLogActivity markerLogActivity = this.activity;
        Object value = this.value;
        switch (action) {
            case 0:
                MarkerLogActivity.onStringItemClick(text, (String) value, markerLogActivity, jSonPath, view);
                return;
            case 1:
                MarkerLogActivity.onDoubleItemClick(text, (String) value, markerLogActivity, jSonPath, view);
                return;
            default:
                MarkerLogActivity.onParseItemsClick(markerLogActivity, jSonPath, text, (JsonArray) value, view);
                return;
        }
    }
}
