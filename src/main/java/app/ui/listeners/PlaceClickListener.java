/*
 * Forwards taps on the place screen's fields to PlaceActivity's static handlers, along with the
 * text captured when the listener was built. Modes 0 to 5 are title, code, residence, site,
 * building and housing. Mode 6 and any other value go to the other handler. The text field is
 * final, so handing the handler a newer value needs a new listener.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.PlaceActivity;

public final class PlaceClickListener implements View.OnClickListener {
    public final int mode;
    public final PlaceActivity activity;

    public final String text;

    public PlaceClickListener(final PlaceActivity activity, String text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                PlaceActivity.onTitleClick(activity, text, v);
                break;

            case 1:
                PlaceActivity.onCodeClick(activity, text, v);
                break;

            case 2:
                PlaceActivity.onResidenceClick(activity, text, v);
                break;

            case 3:
                PlaceActivity.onSiteClick(activity, text, v);
                break;

            case 4:
                PlaceActivity.onBuildingClick(activity, text, v);
                break;

            case 5:
                PlaceActivity.onHousingClick(activity, text, v);
                break;

            default:
                PlaceActivity.onOtherClick(activity, text, v);
                break;
        }
    }
}
