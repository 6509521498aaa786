/*
 * Forwards a tap to one of three unrelated static handlers, each taking a target object and a
 * position. Mode 0 casts the target to NewCustomerActivity for a contact click, and 1 casts it to
 * PhotoPickerItem2 to delete an attachment. Mode 2 or any other value passes it to
 * DotsIndicator.d. Because the target is cast only on click, a wrong type fails at tap time.
 */
package app.ui.listeners;

import android.view.View;

import com.calmeno.mj_fleet.ui.NewCustomerActivity;
import com.calmeno.mj_fleet.ui.items.PhotoPickerItem2;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class PhotoOrCustomerClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final int position;

    public PhotoOrCustomerClickListener(Object target, final int position, int mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                NewCustomerActivity.onContactClick((NewCustomerActivity) target, position, view);
                break;

            case 1:
                PhotoPickerItem2.deleteAttachment((PhotoPickerItem2) target, position, view);
                break;

            default:
                DotsIndicator.d((DotsIndicator) target, position, view);
                break;
        }
    }
}
