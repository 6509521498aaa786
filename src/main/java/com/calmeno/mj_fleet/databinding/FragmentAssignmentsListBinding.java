/*
 * Gives direct references to the assignments list screen's app bar, buttons, search field, title,
 * date view and ViewPager2. inflate inflates without attaching, adds the root to parent itself
 * when asked, and passes the root to bind. bind looks up each required child by id in a fixed
 * order. At the first one missing it throws a NullPointerException naming that id's resource;
 * otherwise it builds the binding with the root cast to ConstraintLayout.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.mj_fleet.positif.R;
import com.calmeno.mj_fleet.ui.views.CalendarDateView;

public final class FragmentAssignmentsListBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout appBarLayout;

    @NonNull
    public final MaterialButton fab;

    @NonNull
    public final ImageButton filterButton;

    /**
     * Never looked up: bind uses the root view itself here, so this is the same object that
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final MaterialButton showMapButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final CalendarDateView todayButton;

    @NonNull
    public final ViewPager2 viewPager;

    private FragmentAssignmentsListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout appBarLayout, @NonNull MaterialButton fab,
            @NonNull ImageButton filterButton, @NonNull ConstraintLayout mainLayout,
            @NonNull SearchView searchView, @NonNull MaterialButton showMapButton,
            @NonNull TextView title, @NonNull CalendarDateView todayButton,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.fab = fab;
        this.filterButton = filterButton;
        this.mainLayout = mainLayout;
        this.searchView = searchView;
        this.showMapButton = showMapButton;
        this.title = title;
        this.todayButton = todayButton;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAssignmentsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attach set to false so that bind receives the new root itself. With
        // attachToParent true, parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_assignments_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAssignmentsListBinding bind(@NonNull View rootView) {
        // Holds the id looked up last, so after a break it names the view that was missing.
        int id;
        // Any break leaves this labeled block, skips the constructor call and falls through to the
        // error below.
        missingId: {
            id = R.id.app_bar_layout;
            ConstraintLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.fab;
            MaterialButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.filter_button;
            ImageButton filterButton = ViewBindings.findChildViewById(rootView, id);
            if (filterButton == null) {
                break missingId;
            }

            // The root itself serves as mainLayout; the cast throws ClassCastException if the
            // layout's root is not a ConstraintLayout.
            ConstraintLayout mainLayout = (ConstraintLayout) rootView;

            id = R.id.search_view;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.show_map_button;
            MaterialButton showMapButton = ViewBindings.findChildViewById(rootView, id);
            if (showMapButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.today_button;
            CalendarDateView todayButton = ViewBindings.findChildViewById(rootView, id);
            if (todayButton == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all eight lookups found a view, so every public field is non-null.
            return new FragmentAssignmentsListBinding((ConstraintLayout) rootView, appBarLayout, fab,
                    filterButton, mainLayout, searchView, showMapButton, title, todayButton,
                    viewPager);
        }
        // getResourceName turns the numeric id into its resource name for the message; an id
        // unknown to the resources makes this call throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
