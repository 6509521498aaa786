/*
 * Forwards a click on a report note row to the report screen, with the note key and row position
 * captured at construction. Action 0 calls the note handler and any other value calls the
 * note-value handler, the same split the marker note listener uses for the marker screen.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.model.NoteKey;
import com.calmeno.mj_fleet.ui.ReportActivity;

public final class ReportNoteClickListener implements View.OnClickListener {
    // Selects which handler the click is forwarded to.
    public final int action;
    public final ReportActivity activity;
    public final NoteKey noteKey;
    /**
     * Row index as given by the caller; it is not range-checked here.
     */
    public final int position;

    public ReportNoteClickListener(ReportActivity reportActivity, NoteKey noteKey, int position, int action) {
        this.action = action;
        this.activity = reportActivity;
        this.noteKey = noteKey;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ReportActivity reportActivity = this.activity;
        int position = this.position;
        NoteKey noteKey = this.noteKey;
        switch (action) {
            case 0:
                ReportActivity.onNoteClick(reportActivity, noteKey, position, view);
                return;
            default:
                ReportActivity.onNoteValueClick(reportActivity, noteKey, position, view);
                return;
        }
    }
}
