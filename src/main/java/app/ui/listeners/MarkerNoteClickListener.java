/*
 * Forwards a click on a marker note row to the marker screen, with the note key and row position
 * captured at construction. Action 0 calls the note handler and any other value calls the
 * note-value handler, and both receive the same three values plus the view.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.model.NoteKey;
import com.calmeno.mj_fleet.ui.MarkerActivity;

public final class MarkerNoteClickListener implements View.OnClickListener {
    // Selects which handler the click is forwarded to.
    public final int action;
    public final MarkerActivity activity;
    public final NoteKey noteKey;
    public final int position;

    public MarkerNoteClickListener(MarkerActivity markerActivity, NoteKey noteKey, int position, int action) {
        this.action = action;
        this.activity = markerActivity;
        this.noteKey = noteKey;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MarkerActivity.onNoteClick(this.activity, this.noteKey, this.position, view);
                return;
            default:
                MarkerActivity.onNoteValueClick(this.activity, this.noteKey, this.position, view);
                return;
        }
    }
}
