/*
 * Receives an activity result and forwards it, cast to ActivityResult, to one of two
 * MarkerLogReport static handlers along with the held report; a kind code fixed at construction
 * chooses the handler.
 */
package app.result;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.calmeno.mj_fleet.ui.interventions.MarkerLogReport;

public final class ResultCallbackAdapter implements ActivityResultCallback {
    public final int kind;
    public final MarkerLogReport report;

    public ResultCallbackAdapter(MarkerLogReport markerLogReport, int i) {
        this.kind = i;
        this.report = markerLogReport;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int i = this.kind;
        MarkerLogReport markerLogReport = this.report;
        switch (i) {
            case 0:
                // The cast throws ClassCastException if the delivered object is not an
                // ActivityResult.
                MarkerLogReport.onMarkerLogResult(markerLogReport, (ActivityResult) obj);
                return;
            default:
                MarkerLogReport.onMarkerPickerResult(markerLogReport, (ActivityResult) obj);
                return;
        }
    }
}
