/*
 * Gives typed access to the views of a dialog title layout: a title, a subtitle, a cancel button,
 * a separator, and a ScrollView that wraps a LinearLayout, all under a ConstraintLayout root. The
 * inflate methods create the layout and call bind. bind resolves the six required views by id in a
 * fixed order. A missing view makes bind throw with the first missing id, so a returned binding
 * has no null fields.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

public final class EnhancedDialogTitleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout scrollLinearLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private EnhancedDialogTitleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull LinearLayout scrollLinearLayout,
      @NonNull ScrollView scrollView, @NonNull View separator, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.scrollLinearLayout = scrollLinearLayout;
    this.scrollView = scrollView;
    this.separator = separator;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnhancedDialogTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnhancedDialogTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; attachToParent triggers an explicit addView, which
    // throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.enhanced_dialog_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnhancedDialogTitleViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Resolution order is cancel_button, scrollLinearLayout, scroll_view, separator, subtitle,
    // title; the first null result decides which id the error reports.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.scrollLinearLayout;
      LinearLayout scrollLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLinearLayout == null) {
        break missingId;
      }

      // The ids mix naming styles (scrollLinearLayout, scroll_view), so each lookup must use the
      // exact resource name from the layout.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // separator is typed as a plain View, so any view carrying this id passes the check.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All six lookups succeeded; the root cast requires the layout's top view to be a
      // ConstraintLayout, or ClassCastException is thrown here.
      return new EnhancedDialogTitleViewBinding((ConstraintLayout) rootView, cancelButton,
          scrollLinearLayout, scrollView, separator, subtitle, title);
    }
    // Reached only by a break; the resource name of the failed id is placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
