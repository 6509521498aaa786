/*
 * Gives typed, non-null access to the ten child views of the places screen's root
 * ConstraintLayout, among them a search view, a list with its count label, and an empty-list
 * panel. inflate inflates fragment_places without attaching it, adds it to the parent only on
 * request, and then delegates to bind. bind looks up the children by id in a fixed order and
 * builds the holder only once all of them are found. The first missing view aborts the bind with
 * an exception that names it.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

/**
 * Every field is final and set once in the private constructor, so a holder always refers to the
 * same views. Callers get instances only through inflate or bind.
 */
public final class FragmentPlacesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout emptyListView;

  @NonNull
  public final MaterialButton fab;

  @NonNull
  public final ImageButton mapButton;

  @NonNull
  public final RecyclerView placesContainerView;

  @NonNull
  public final TextView placesCountLabel;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView titleEmptyListView;

  @NonNull
  public final TextView titleEmptyListViewSub;

  /**
   * Private, so the only path to an instance is bind, which has already checked that every
   * argument is non-null.
   */
  private FragmentPlacesBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout emptyListView, @NonNull MaterialButton fab,
      @NonNull ImageButton mapButton, @NonNull RecyclerView placesContainerView,
      @NonNull TextView placesCountLabel, @NonNull LinearProgressIndicator progressIndicator,
      @NonNull SearchView searchView, @NonNull TextView titleEmptyListView,
      @NonNull TextView titleEmptyListViewSub) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.emptyListView = emptyListView;
    this.fab = fab;
    this.mapButton = mapButton;
    this.placesContainerView = placesContainerView;
    this.placesCountLabel = placesCountLabel;
    this.progressIndicator = progressIndicator;
    this.searchView = searchView;
    this.titleEmptyListView = titleEmptyListView;
    this.titleEmptyListViewSub = titleEmptyListViewSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so that the root's layout parameters come from
    // it; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_places, parent, false);
    if (attachToParent) {
      // parent is marked nullable, but a null parent with attachToParent true makes this call
      // throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlacesBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last value survives the break and identifies
    // the missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order; if several views are missing, only the first in this
      // order is reported.
      id = R.id.app_bar;
      // findChildViewById searches the root's descendants, and its result type comes from the
      // variable, so a view of another type throws ClassCastException at this assignment.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.empty_list_view;
      LinearLayout emptyListView = ViewBindings.findChildViewById(rootView, id);
      if (emptyListView == null) {
        break missingId;
      }

      id = R.id.fab;
      MaterialButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.map_button;
      ImageButton mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.places_container_view;
      RecyclerView placesContainerView = ViewBindings.findChildViewById(rootView, id);
      if (placesContainerView == null) {
        break missingId;
      }

      id = R.id.places_count_label;
      TextView placesCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (placesCountLabel == null) {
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

      id = R.id.title_empty_list_view;
      TextView titleEmptyListView = ViewBindings.findChildViewById(rootView, id);
      if (titleEmptyListView == null) {
        break missingId;
      }

      id = R.id.title_empty_list_view_sub;
      TextView titleEmptyListViewSub = ViewBindings.findChildViewById(rootView, id);
      if (titleEmptyListViewSub == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a ConstraintLayout. The argument order
      // must match the constructor's parameter order, since several parameters share the TextView
      // type and a swap would compile.
      return new FragmentPlacesBinding((ConstraintLayout) rootView, appBar, emptyListView, fab,
          mapButton, placesContainerView, placesCountLabel, progressIndicator, searchView,
          titleEmptyListView, titleEmptyListViewSub);
    }
    // Reached only through a break. For example, a missing search view leaves id equal to
    // R.id.search_view, and that id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
