/*
 * Gives typed access to the my_material_switch layout: a ConstraintLayout root holding a text view
 * and two MaterialButtons, yes and no. inflate builds the layout, optionally adds it to the given
 * parent, and passes the root to bind. bind looks up the three children in a fixed order and
 * throws a NullPointerException naming the first id it can't find.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mj_fleet.positif.R;

public final class MyMaterialSwitchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton noButton;

    @NonNull
    public final TextView text;

    @NonNull
    public final MaterialButton yesButton;

    private MyMaterialSwitchBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull MaterialButton noButton, @NonNull TextView text,
                                    @NonNull MaterialButton yesButton) {
        this.rootView = rootView;
        this.noButton = noButton;
        this.text = text;
        this.yesButton = yesButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyMaterialSwitchBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params even when attachToParent is false. Adding the view by
        // hand afterwards keeps root as the inflated view rather than the parent.
        View root = inflater.inflate(R.layout.my_material_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyMaterialSwitchBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order decides which id is reported: if both no_button and text are missing,
        // the message names no_button.
        missingId: {
            id = R.id.no_button;
            MaterialButton noButton = ViewBindings.findChildViewById(rootView, id);
            if (noButton == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.yes_button;
            MaterialButton yesButton = ViewBindings.findChildViewById(rootView, id);
            if (yesButton == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout.
            return new MyMaterialSwitchBinding((ConstraintLayout) rootView, noButton, text, yesButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
