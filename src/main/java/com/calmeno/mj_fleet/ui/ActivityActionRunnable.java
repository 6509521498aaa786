/*
 * Bundles an activity with an integer action code, so that one Runnable type can trigger any of
 * several per-screen callbacks, such as refreshing a section, hiding a progress indicator or
 * showing a toast. run reads both fields and picks the static helper by code. It casts the stored
 * BaseActivity to the subclass that helper expects.
 */
package com.calmeno.mj_fleet.ui;

// Runs one of several activity callbacks, selected by action.
public final class ActivityActionRunnable implements Runnable {
    /**
     * Selects the callback. Values 0 to 10 have explicit cases, and any other value, such as 11 or
     * -1, falls to the product detail refresh.
     */
    public final int action;
    public final BaseActivity activity;

    public ActivityActionRunnable(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        BaseActivity activity = this.activity;
        // Most branches cast to a concrete activity type, so the code given at construction must
        // match the activity's class or the cast throws ClassCastException.
        switch (action) {
            case 0:
                AccountActivationActivity$setupObservers$2.refreshActivationButton((AccountActivationActivity) activity);
                return;
            case 1:
                CampaignAssignmentsListActivity$fetchCampaign$1.onCampaignFetched((CampaignAssignmentsListActivity) activity);
                return;
            case 2:
                CustomerActivity$fetchContacts$1.refreshContactSection((CustomerActivity) activity);
                return;
            case 3:
                MarkersMapActivity$fetchMarkers$1.hideProgressIndicator((MarkersMapActivity) activity);
                return;
            case 4:
                NewAssignmentActivity$saveAssignment$2.showSyncError((NewAssignmentActivity) activity);
                return;
            case 5:
                AccountVerificationActivity$setupObservers$1.runAfterTextChanged((AccountVerificationActivity) activity);
                return;
            case 6:
                AssignmentStatusDelayedActivity.showReasonNotSetToast((AssignmentStatusDelayedActivity) activity);
                return;
            case 7:
                BaseActivity.hideLoaderFor(activity);
                return;
            case 8:
                CheckpointInspectionActivity.refreshInspectionDetail((CheckpointInspectionActivity) activity);
                return;
            case 9:
                MarkerActivity.runOnDataChanged((MarkerActivity) activity);
                return;
            case 10:
                ReportCheckpointActivity.refreshCheckpointDetail((ReportCheckpointActivity) activity);
                return;
            default:
                ReportProductActivity.refreshProductDetail((ReportProductActivity) activity);
                return;
        }
    }
}
