/*
 * Adapts a MainActivity to Play Core's install state listener, forwarding each install state
 * update, together with the activity, to a single static handler.
 */
package com.calmeno.mj_fleet.ui;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class AppUpdateListener implements InstallStateUpdatedListener {
    public final MainActivity activity;

    public AppUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        MainActivity$appUpdatedListener$2.onInstallStateChanged(activity, state);
    }
}
