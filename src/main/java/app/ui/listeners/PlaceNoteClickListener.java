/*
 * Forwards taps on a place's note rows to PlaceActivity, carrying the NoteKey and list position
 * fixed at construction. Mode 0 goes to the danger item handler and any other value to the
 * observation item handler, so one class serves both lists.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.model.NoteKey;
import com.calmeno.mj_fleet.ui.PlaceActivity;

public final class PlaceNoteClickListener implements View.OnClickListener {
    public final int mode;
    public final PlaceActivity activity;
    public final NoteKey key;
    public final int position;

    public PlaceNoteClickListener(final PlaceActivity activity, NoteKey key, final int position, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.key = key;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                PlaceActivity.onDangerItemClick(activity, key, position, v);
                break;

            default:
                PlaceActivity.onObservationItemClick(activity, key, position, v);
                break;
        }
    }
}
