/*
 * Forwards taps on the checkpoint inspection screen to its static handlers. Mode 0 runs
 * validation, and any other value runs the audio note button handler. One instance is built per
 * button, and the stored activity becomes the handler's first argument.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.CheckpointInspectionActivity;

public final class CheckpointInspectionClickListener implements View.OnClickListener {
    public final int mode;
    public final CheckpointInspectionActivity activity;

    public CheckpointInspectionClickListener(final CheckpointInspectionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                CheckpointInspectionActivity.onValidateClick(activity, v);
                break;

            default:
                CheckpointInspectionActivity.onAudioNoteButtonClick(activity, v);
                break;
        }
    }
}
