/*
 * Holds typed references to the operational-constraint layout's root ConstraintLayout and its two
 * TextViews. inflate always inflates detached, adds the view to the parent itself when asked, and
 * then goes through bind. bind looks up each child by id and either builds the holder or throws,
 * naming the first id that was not found.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

public final class FragmentOperationalConstraintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView constraintType;

  @NonNull
  public final TextView timespan;

  private FragmentOperationalConstraintBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView constraintType, @NonNull TextView timespan) {
    this.rootView = rootView;
    this.constraintType = constraintType;
    this.timespan = timespan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOperationalConstraintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so the returned view is the layout root,
    // not the parent. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_operational_constraint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOperationalConstraintBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out while id still holds the failing id, so
    // the error after the block can name it.
    missingId: {
      id = R.id.constraint_type;
      TextView constraintType = ViewBindings.findChildViewById(rootView, id);
      if (constraintType == null) {
        break missingId;
      }

      id = R.id.timespan;
      TextView timespan = ViewBindings.findChildViewById(rootView, id);
      if (timespan == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentOperationalConstraintBinding((ConstraintLayout) rootView, constraintType,
          timespan);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
