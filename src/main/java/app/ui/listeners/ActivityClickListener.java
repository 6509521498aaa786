/*
 * Forwards a view click to one of thirteen static screen handlers, picked by an action code fixed
 * at construction. The stored target is cast to that handler's type only when the click arrives,
 * so each code must be paired with an object of the matching type. Codes 0 to 11 each have their
 * own handler, and every other value goes to the fragment handler.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.AccountActivationActivity;
import com.calmeno.mj_fleet.ui.AccountVerificationActivity;
import com.calmeno.mj_fleet.ui.CauseSelectionActivity;
import com.calmeno.mj_fleet.ui.ChangePasswordActivity;
import com.calmeno.mj_fleet.ui.ContactActivity;
import com.calmeno.mj_fleet.ui.GenericDetailActivity;
import com.calmeno.mj_fleet.ui.NewCustomerActivity;
import com.calmeno.mj_fleet.ui.OperatingConstraintEditorActivity;
import com.calmeno.mj_fleet.ui.PasswordUpdateSuccessActivity;
import com.calmeno.mj_fleet.ui.PhotoViewerActivity;
import com.calmeno.mj_fleet.ui.ReportValuesActivity;
import com.calmeno.mj_fleet.ui.SignatureInputActivity;
import com.calmeno.mj_fleet.ui.VehicleDeclarationCompleteFragment;

import kotlin.jvm.functions.Function0;

public final class ActivityClickListener implements View.OnClickListener {
    // Selects which handler the click is forwarded to; also decides the type of the target.
    public final int action;
    /**
     * Typed as Object because the listener serves several unrelated screens, so a mismatched
     * pairing compiles and only fails with ClassCastException on click.
     */
    public final Object activity;

    /**
     * Nothing is checked here; the pairing of obj and action is first tested by the cast inside
     * onClick.
     */
    public ActivityClickListener(Object obj, int action) {
        this.action = action;
        this.activity = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AccountActivationActivity.onActivationButtonClick((AccountActivationActivity) this.activity, view);
                return;
            case 1:
                AccountVerificationActivity.onVerifyClick((AccountVerificationActivity) this.activity, view);
                return;
            case 2:
                CauseSelectionActivity.onValidateClicked((CauseSelectionActivity) this.activity, view);
                return;
            case 3:
                ChangePasswordActivity.onChangePasswordClicked((ChangePasswordActivity) this.activity, view);
                return;
            case 4:
                ContactActivity.onContactButtonClick((ContactActivity) this.activity, view);
                return;
            case 5:
                // Here the target is a Function0 callback rather than a screen, so code 5 must be
                // built with an object implementing Function0.
                GenericDetailActivity.runOnClick((Function0) this.activity, view);
                return;
            case 6:
                NewCustomerActivity.onAddContactClick((NewCustomerActivity) this.activity, view);
                return;
            case 7:
                OperatingConstraintEditorActivity.addTimeSpan((OperatingConstraintEditorActivity) this.activity, view);
                return;
            case 8:
                PasswordUpdateSuccessActivity.onConfirmButtonClick((PasswordUpdateSuccessActivity) this.activity, view);
                return;
            case 9:
                PhotoViewerActivity.showDeleteConfirmation((PhotoViewerActivity) this.activity, view);
                return;
            case 10:
                ReportValuesActivity.onValidateClick((ReportValuesActivity) this.activity, view);
                return;
            case 11:
                SignatureInputActivity.onClearClick((SignatureInputActivity) this.activity, view);
                return;
            // Reached by 12 and by any other value, negative or too large, so an out-of-range code
            // targets the fragment handler instead of failing.
            default:
                VehicleDeclarationCompleteFragment.onPositiveClicked((VehicleDeclarationCompleteFragment) this.activity, view);
                return;
        }
    }
}
