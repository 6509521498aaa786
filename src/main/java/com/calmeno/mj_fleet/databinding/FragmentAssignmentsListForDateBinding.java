/*
 * Gives direct references to the views of the per-date assignments page: the RecyclerView, the
 * date texts and the animated date view, the empty-list block with its title, subtitle and
 * illustration, a progress indicator, a separator and a SwipeRefreshLayout. inflate inflates
 * without attaching, optionally adds the root to parent, and passes it to bind. bind looks up
 * twelve children by id in a fixed order and stops at the first one missing with a
 * NullPointerException naming it. Only when all twelve are found does it build the binding, with
 * the root cast to ConstraintLayout.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mj_fleet.positif.R;

public final class FragmentAssignmentsListForDateBinding implements ViewBinding {

    /**
     * Returned by getRoot. It is the view passed to bind, not one of the looked-up children.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView assignmentsList;

    @NonNull
    public final ConstraintLayout dateAnimView;

    @NonNull
    public final TextView dateDayText;

    @NonNull
    public final TextView dateMonthText;

    @NonNull
    public final TextView dateView;

    /**
     * Like every public field, this is required: bind fails if the layout has no view with this
     * id.
     */
    @NonNull
    public final ConstraintLayout emptyListView;

    @NonNull
    public final ImageView illustration;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    @NonNull
    public final ImageView separator;

    @NonNull
    public final TextView subtitleEmptyListView;

    @NonNull
    public final SwipeRefreshLayout swRefreshLayout;

    @NonNull
    public final TextView titleEmptyListView;

    private FragmentAssignmentsListForDateBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView assignmentsList, @NonNull ConstraintLayout dateAnimView,
            @NonNull TextView dateDayText, @NonNull TextView dateMonthText,
            @NonNull TextView dateView, @NonNull ConstraintLayout emptyListView,
            @NonNull ImageView illustration,
            @NonNull LinearProgressIndicator progressIndicator, @NonNull ImageView separator,
            @NonNull TextView subtitleEmptyListView, @NonNull SwipeRefreshLayout swRefreshLayout,
            @NonNull TextView titleEmptyListView) {
        this.rootView = rootView;
        this.assignmentsList = assignmentsList;
        this.dateAnimView = dateAnimView;
        this.dateDayText = dateDayText;
        this.dateMonthText = dateMonthText;
        this.dateView = dateView;
        this.emptyListView = emptyListView;
        this.illustration = illustration;
        this.progressIndicator = progressIndicator;
        this.separator = separator;
        this.subtitleEmptyListView = subtitleEmptyListView;
        this.swRefreshLayout = swRefreshLayout;
        this.titleEmptyListView = titleEmptyListView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAssignmentsListForDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false so that bind receives the new root. With
        // attachToParent true, parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_assignments_list_for_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAssignmentsListForDateBinding bind(@NonNull View rootView) {
        // Tracks the id looked up last, so after a break it identifies the missing view in the
        // error.
        int id;
        // A break anywhere in this labeled block skips construction and falls through to the throw
        // below.
        missingId: {
            id = R.id.assignments_list;
            // findChildViewById searches below rootView, never rootView itself, and it returns
            // null when no view has the id; that null triggers the break.
            RecyclerView assignmentsList = ViewBindings.findChildViewById(rootView, id);
            if (assignmentsList == null) {
                break missingId;
            }

            id = R.id.date_anim_view;
            ConstraintLayout dateAnimView = ViewBindings.findChildViewById(rootView, id);
            if (dateAnimView == null) {
                break missingId;
            }

            id = R.id.date_day_text;
            TextView dateDayText = ViewBindings.findChildViewById(rootView, id);
            if (dateDayText == null) {
                break missingId;
            }

            id = R.id.date_month_text;
            TextView dateMonthText = ViewBindings.findChildViewById(rootView, id);
            if (dateMonthText == null) {
                break missingId;
            }

            id = R.id.date_view;
            TextView dateView = ViewBindings.findChildViewById(rootView, id);
            if (dateView == null) {
                break missingId;
            }

            id = R.id.empty_list_view;
            ConstraintLayout emptyListView = ViewBindings.findChildViewById(rootView, id);
            if (emptyListView == null) {
                break missingId;
            }

            id = R.id.illustration;
            ImageView illustration = ViewBindings.findChildViewById(rootView, id);
            if (illustration == null) {
                break missingId;
            }

            id = R.id.progress_indicator;
            LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = R.id.separator;
            // The separator is typed as ImageView here, so the view with this id must be an
            // ImageView or a subclass of it.
            ImageView separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.subtitle_empty_list_view;
            TextView subtitleEmptyListView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleEmptyListView == null) {
                break missingId;
            }

            id = R.id.sw_refresh_layout;
            SwipeRefreshLayout swRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swRefreshLayout == null) {
                break missingId;
            }

            id = R.id.title_empty_list_view;
            TextView titleEmptyListView = ViewBindings.findChildViewById(rootView, id);
            if (titleEmptyListView == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded, so every public field is non-null;
            // the cast requires the layout's root to be a ConstraintLayout.
            return new FragmentAssignmentsListForDateBinding((ConstraintLayout) rootView,
                    assignmentsList, dateAnimView, dateDayText, dateMonthText, dateView,
                    emptyListView, illustration, progressIndicator, separator,
                    subtitleEmptyListView, swRefreshLayout, titleEmptyListView);
        }
        // The numeric id is turned into its resource name for the message. For example, if the
        // progress indicator is absent, the message names the progress_indicator id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
