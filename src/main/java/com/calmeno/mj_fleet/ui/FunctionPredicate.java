/*
 * Turns a Kotlin Function1 into a raw java.util.function.Predicate, so it can be handed to Java
 * APIs that expect a Predicate. The action code chosen at construction selects which static helper
 * evaluates the function against each tested value. Those helpers belong to screens that upload
 * pictures, manage attachments and URIs, or delete inspection items. test receives the raw value,
 * passes it along with the function, and returns the helper's boolean unchanged.
 */
package com.calmeno.mj_fleet.ui;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

// Applies one of several predicate callbacks, selected by action.
public final class FunctionPredicate implements Predicate {
    /**
     * Routing code for test. 0 through 25 have their own cases, and every other value uses the
     * vehicle-state delete helper.
     */
    public final int action;
    /**
     * The wrapped callback, stored as given and passed to whichever helper the action selects.
     */
    public final Function1 function;

    public FunctionPredicate(int action, Function1 function) {
        this.action = action;
        this.function = function;
    }

    @Override
    public final boolean test(Object value) {
        // Reads the fields into locals before branching. Nothing changes between calls, so one
        // instance always routes every tested value to the same helper.
        int action = this.action;
        Function1 function = this.function;
        // For example, actions 9 and 10 both go to MarkerActivity but to different helpers, while
        // action 26 and action -1 both reach the default branch.
        switch (action) {
            case 0:
                return AssignmentActivity$setupAssignmentDetail$1$1$builder$1$1$1.testPredicate(function, value);
            case 1:
                return CheckpointInspectionActivity$uploadPicture$1.testPredicateResult(function, value);
            case 2:
                return PlaceActivity$uploadPicture$1.invokePredicate(function, value);
            case 3:
                return ReportCheckpointActivity$uploadPicture$1.applyPicturePredicate(function, value);
            case 4:
                return ReportProductActivity$uploadPicture$1.invokeAttachmentPredicate(function, value);
            case 5:
                return AssignmentActivity.testPredicate(function, value);
            case 6:
                return CheckpointInspectionActivity.applyFileFilter(function, value);
            case 7:
                return CheckpointInspectionActivity.applyUriFilter(function, value);
            case 8:
                return CheckpointInspectionActivity$setupInspectionDetail$1$4$1$item$1.testDeleteFilter(function, value);
            case 9:
                return MarkerActivity.testFirst(function, value);
            case 10:
                return MarkerActivity.testSecond(function, value);
            case 11:
                return MarkersMapActivity.invokePredicate(function, value);
            case 12:
                return PlaceActivity.matchesPredicate(function, value);
            case 13:
                return PlaceActivity.matchesFilter(function, value);
            case 14:
                return ReportActivity.testActivityResult(function, value);
            case 15:
                return ReportActivity.applyResultPredicate(function, value);
            case 16:
                return ReportActivity.applyActivityResult(function, value);
            case 17:
                return ReportActivity.matchesFilter(function, value);
            case 18:
                return ReportCheckpointActivity.applyUriPredicate(function, value);
            case 19:
                return ReportCheckpointActivity.applyAttachmentPredicate(function, value);
            case 20:
                return ReportCheckpointActivity.applyInspectionPredicate(function, value);
            case 21:
                return ReportCheckpointActivity$setupCheckpointDetail$1$4$switchItem$1.applyChangePredicate(function, value);
            case 22:
                return ReportProductActivity.applyAttachmentRemovalFilter(function, value);
            case 23:
                return ReportProductActivity.applyUriRemovalFilter(function, value);
            case 24:
                return VehicleStateActivity.testAttachmentPath(function, value);
            case 25:
                return VehicleStateActivity.testUriPath(function, value);
            default:
                return VehicleStateActivity$setupStateDetail$1$5$1$item$1.testDeleteUri(function, value);
        }
    }
}
