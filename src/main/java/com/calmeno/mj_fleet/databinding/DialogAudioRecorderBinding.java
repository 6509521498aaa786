/*
 * Binds dialog_audio_recorder, whose LinearLayout root holds a title, a label, the rec_stop_play
 * image button, a Chronometer, a divider and a top panel. inflate builds the tree and delegates to
 * bind. bind resolves the six children by id in a fixed order and wraps them, or throws a
 * NullPointerException with the resource name of the first missing id. The public final fields
 * keep pointing at the views found in bind.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

public final class DialogAudioRecorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageButton recStopPlayButton;

  @NonNull
  public final Chronometer timing;

  @NonNull
  public final ImageView titleDivider;

  @NonNull
  public final LinearLayout topPanel;

  private DialogAudioRecorderBinding(@NonNull LinearLayout rootView, @NonNull TextView alertTitle,
      @NonNull TextView label, @NonNull ImageButton recStopPlayButton,
      @NonNull Chronometer timing, @NonNull ImageView titleDivider,
      @NonNull LinearLayout topPanel) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.label = label;
    this.recStopPlayButton = recStopPlayButton;
    this.timing = timing;
    this.titleDivider = titleDivider;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView below rather than by the inflater, and it requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_audio_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioRecorderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns six null checks into one exit. The first failed lookup breaks out
    // with id still set to that view's id; for example, a missing timing view reports the timing
    // id, not topPanel.
    missingId: {
      id = R.id.alertTitle;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.rec_stop_play_button;
      ImageButton recStopPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (recStopPlayButton == null) {
        break missingId;
      }

      id = R.id.timing;
      Chronometer timing = ViewBindings.findChildViewById(rootView, id);
      if (timing == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      ImageView titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.topPanel;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so the layout root must be that type or a
      // ClassCastException follows.
      return new DialogAudioRecorderBinding((LinearLayout) rootView, alertTitle, label,
          recStopPlayButton, timing, titleDivider, topPanel);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
