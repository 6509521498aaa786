/*
 * Holds direct references to the views of the customers screen layout. inflate creates the layout
 * without attaching it and passes the root to bind. bind looks up each required child by ID in a
 * fixed order and builds the holder only when all ten are found. The first missing view stops the
 * search and throws a NullPointerException naming that view's resource, so a layout that drops or
 * renames an ID fails at bind time.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mj_fleet.positif.R;
import com.reddit.indicatorfastscroll.FastScrollerThumbView;
import com.reddit.indicatorfastscroll.FastScrollerView;

public final class FragmentCustomersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonAdd;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView customersContainerView;

  @NonNull
  public final LinearLayout emptyListView;

  @NonNull
  public final MaterialButton fab;

  @NonNull
  public final FastScrollerView fastScroller;

  @NonNull
  public final FastScrollerThumbView fastscrollerThumb;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView titleEmptyListView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentCustomersBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonAdd, @NonNull LinearLayout content,
      @NonNull RecyclerView customersContainerView, @NonNull LinearLayout emptyListView,
      @NonNull MaterialButton fab, @NonNull FastScrollerView fastScroller,
      @NonNull FastScrollerThumbView fastscrollerThumb,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull SearchView searchView,
      @NonNull TextView titleEmptyListView) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.content = content;
    this.customersContainerView = customersContainerView;
    this.emptyListView = emptyListView;
    this.fab = fab;
    this.fastScroller = fastScroller;
    this.fastscrollerThumb = fastscrollerThumb;
    this.progressIndicator = progressIndicator;
    this.searchView = searchView;
    this.titleEmptyListView = titleEmptyListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the parent still supplies layout params. Attaching separately below
    // means the returned root is the inflated view, not the parent.
    View root = inflater.inflate(R.layout.fragment_customers, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomersBinding bind(@NonNull View rootView) {
    // id always holds the ID being searched, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block. Reaching the code after the block means
    // some view was not found.
    missingId: {
      id = R.id.button_add;
      // findChildViewById searches the descendants of rootView; a null result means the layout has
      // no view with this ID.
      MaterialButton buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.customers_container_view;
      RecyclerView customersContainerView = ViewBindings.findChildViewById(rootView, id);
      if (customersContainerView == null) {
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

      id = R.id.fast_scroller;
      FastScrollerView fastScroller = ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.fastscroller_thumb;
      FastScrollerThumbView fastscrollerThumb = ViewBindings.findChildViewById(rootView, id);
      if (fastscrollerThumb == null) {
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

      // The root is cast to ConstraintLayout, so binding a view of another type throws a
      // ClassCastException.
      return new FragmentCustomersBinding((ConstraintLayout) rootView, buttonAdd, content,
          customersContainerView, emptyListView, fab, fastScroller, fastscrollerThumb,
          progressIndicator, searchView, titleEmptyListView);
    }
    // Example: if fast_scroller is absent, id still equals R.id.fast_scroller and the message ends
    // with that resource's full name. The thumb and later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
