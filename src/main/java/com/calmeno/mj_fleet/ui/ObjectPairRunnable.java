/*
 * Holds two untyped objects and an action code so that a Runnable can later call a two-argument
 * helper: closing a dialog and finishing an activity, applying an updated paged list, or showing a
 * loader with a String.
 */
package com.calmeno.mj_fleet.ui;

import androidx.appcompat.app.AlertDialog;
import androidx.paging.PagedList;

// Runs one of several two-argument callbacks, selected by action.
public final class ObjectPairRunnable implements Runnable {
    public final int action;
    public final Object first;
    public final Object second;

    public ObjectPairRunnable(Object first, Object second, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int action = this.action;
        Object second = this.second;
        Object first = this.first;
        // Casts depend on the code. 0 expects an AlertDialog and an
        // AssignmentStatusDelayedActivity, 1 expects a PagedList and a MarkersListActivity, and
        // any other code expects a BaseActivity and a String. Mismatched objects throw
        // ClassCastException.
        switch (action) {
            case 0:
                AssignmentStatusDelayedActivity$sendAssignmentDelayed$2.dismissDialogAndFinish((AlertDialog) first, (AssignmentStatusDelayedActivity) second);
                return;
            case 1:
                MarkersListActivity$setupObservers$2.onPagedListUpdated((PagedList) first, (MarkersListActivity) second);
                return;
            default:
                BaseActivity.showLoaderFor((BaseActivity) first, (String) second);
                return;
        }
    }
}
