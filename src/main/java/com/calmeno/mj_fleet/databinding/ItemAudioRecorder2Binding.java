/*
 * Data-binding holder for the audio recorder layout. It keeps typed references to the add button
 * and the recordings list. Its static bind methods attach a binding to a view of that layout that
 * is already inflated, and ItemAudioRecorder2BindingImpl supplies the concrete instance.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mj_fleet.positif.R;

/**
 * Audio notes block: the list of recordings and the add button.
 */
public abstract class ItemAudioRecorder2Binding extends ViewDataBinding {
  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final RecyclerView list;

  protected ItemAudioRecorder2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonAdd, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAdd = buttonAdd;
    this.list = list;
  }

  @NonNull
  public static ItemAudioRecorder2Binding bind(@NonNull View view) {
    // Passes the app-wide default binding component, which stays null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAudioRecorder2Binding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAudioRecorder2Binding)bind(component, view, R.layout.item_audio_recorder2);
  }
}
