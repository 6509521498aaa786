/*
 * Wraps a FrameLayout root and its TabLayout child. bind expects an already inflated view, finds
 * the tab layout by id, and throws a NullPointerException naming main_tab_layout if the tab layout
 * is absent.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.mj_fleet.positif.R;

public final class MainTabBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TabLayout mainTabLayout;

    private MainTabBinding(@NonNull FrameLayout rootView, @NonNull TabLayout mainTabLayout) {
        this.rootView = rootView;
        this.mainTabLayout = mainTabLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainTabBinding bind(@NonNull View rootView) {
        int id;
        // If main_tab_layout isn't under the root, control leaves the block and falls to the throw
        // below with that id.
        missingId: {
            id = R.id.main_tab_layout;
            TabLayout mainTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainTabLayout == null) {
                break missingId;
            }

            // The cast requires the bound root itself to be a FrameLayout.
            return new MainTabBinding((FrameLayout) rootView, mainTabLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
