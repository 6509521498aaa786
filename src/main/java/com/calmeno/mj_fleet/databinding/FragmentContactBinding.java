/*
 * Declares the two views and three bindable values (a Contact, an icon tint and a state icon) for
 * a contact item; the subclass implements setContact and decides how the values reach the views.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calmeno.mj_fleet.model.entities.Contact;

abstract public class FragmentContactBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton buttonCall;

    @NonNull
    public final CardView itemContainer;

    @Bindable
    protected Contact mContact;

    /**
     * mIconTint and mStateIcon have no getter or setter declared here, so only subclass code
     * writes them.
     */
    @Bindable
    protected Integer mIconTint;

    @Bindable
    protected Integer mStateIcon;

    public FragmentContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton buttonCall, CardView itemContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonCall = buttonCall;
        this.itemContainer = itemContainer;
    }

    public abstract void setContact(@Nullable Contact contact);

    @Nullable
    public Contact getContact() {
        return mContact;
    }
}
