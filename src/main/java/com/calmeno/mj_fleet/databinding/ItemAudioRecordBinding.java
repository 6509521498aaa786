/*
 * Finds the play and delete buttons inside an audio-record row and wraps them with the row's
 * LinearLayout root. bind fails with a NullPointerException naming the first missing id; on
 * success the binding exposes both buttons and getRoot.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mj_fleet.positif.R;

/**
 * Row of one audio recording, with its play/stop and delete buttons.
 */
public final class ItemAudioRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final ImageButton playButton;

  private ItemAudioRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageButton deleteButton,
      @NonNull ImageButton playButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.playButton = playButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioRecordBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so after a break it names the missing view;
    // play_button is checked before delete_button.
    missingId: {
      id = R.id.play_button;
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other view type throws ClassCastException here.
      return new ItemAudioRecordBinding((LinearLayout) rootView, deleteButton, playButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
