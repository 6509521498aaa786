/*
 * Holds the tab bar and page pager of the databases screen layout. inflate creates the root
 * without attaching it, and bind resolves both children by ID, returning the holder only when both
 * exist.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.mj_fleet.positif.R;

public final class FragmentDatabasesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout dbTabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentDatabasesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout dbTabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.dbTabLayout = dbTabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDatabasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_databases, parent, false);
    // Attaching after inflation means the inflated root, not the parent, is returned. parent must
    // be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDatabasesBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to that view, so the exception names the
    // exact missing resource. For example, a missing pager after a found tab layout reports
    // view_pager.
    missingId: {
      id = R.id.db_tab_layout;
      TabLayout dbTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (dbTabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentDatabasesBinding((ConstraintLayout) rootView, dbTabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
