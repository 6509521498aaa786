/*
 * Holds references to the views of the markers list layout. inflate creates the layout unattached
 * and hands the root to bind. bind checks twelve child IDs one after another and constructs the
 * holder only when all are present. A missing view ends the search at that point and raises a
 * NullPointerException carrying the resource name, so the order of checks decides which view is
 * reported when several are missing.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mj_fleet.positif.R;

public final class FragmentMarkersBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, the only accessor for the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout backgroundFetchLayout;

  @NonNull
  public final ConstraintLayout emptyListView;

  @NonNull
  public final MaterialButton fab;

  @NonNull
  public final ImageButton filterButton;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final MaterialButton showMapButton;

  @NonNull
  public final TextView titleEmptyListView;

  @NonNull
  public final RecyclerView worksContainerView;

  @NonNull
  public final TextView worksCountLabel;

  /**
   * Only bind calls this constructor, after confirming that each view exists.
   */
  private FragmentMarkersBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout backgroundFetchLayout, @NonNull ConstraintLayout emptyListView,
      @NonNull MaterialButton fab, @NonNull ImageButton filterButton,
      @NonNull ImageView imageView2, @NonNull LinearProgressIndicator progressIndicator,
      @NonNull SearchView searchView, @NonNull MaterialButton showMapButton,
      @NonNull TextView titleEmptyListView, @NonNull RecyclerView worksContainerView,
      @NonNull TextView worksCountLabel) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backgroundFetchLayout = backgroundFetchLayout;
    this.emptyListView = emptyListView;
    this.fab = fab;
    this.filterButton = filterButton;
    this.imageView2 = imageView2;
    this.progressIndicator = progressIndicator;
    this.searchView = searchView;
    this.showMapButton = showMapButton;
    this.titleEmptyListView = titleEmptyListView;
    this.worksContainerView = worksContainerView;
    this.worksCountLabel = worksCountLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarkersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from the parent while
    // returning the inflated view itself. A null parent is allowed only when attachToParent is
    // false, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_markers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarkersBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, then breaks out of this labeled block on a null
    // result, skipping the return below.
    missingId: {
      id = R.id.app_bar;
      // The result is cast to the declared type on assignment, so a view of another class under
      // this ID throws ClassCastException rather than a missing-view error.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.background_fetch_layout;
      ConstraintLayout backgroundFetchLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundFetchLayout == null) {
        break missingId;
      }

      id = R.id.empty_list_view;
      ConstraintLayout emptyListView = ViewBindings.findChildViewById(rootView, id);
      if (emptyListView == null) {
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

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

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

      id = R.id.title_empty_list_view;
      TextView titleEmptyListView = ViewBindings.findChildViewById(rootView, id);
      if (titleEmptyListView == null) {
        break missingId;
      }

      id = R.id.works_container_view;
      RecyclerView worksContainerView = ViewBindings.findChildViewById(rootView, id);
      if (worksContainerView == null) {
        break missingId;
      }

      id = R.id.works_count_label;
      TextView worksCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (worksCountLabel == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root must itself be a ConstraintLayout
      // for the cast to hold.
      return new FragmentMarkersBinding((ConstraintLayout) rootView, appBar,
          backgroundFetchLayout, emptyListView, fab, filterButton, imageView2, progressIndicator,
          searchView, showMapButton, titleEmptyListView, worksContainerView, worksCountLabel);
    }
    // Example: with no show_map_button, the first eight lookups succeed and id is left at
    // R.id.show_map_button. The message is the prefix followed by that resource's full name, and
    // the last three views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
