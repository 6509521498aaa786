/*
 * Declares the views of the messenger screen layout, from the agency selector and message box to
 * the message list and the image and audio buttons, along with a MainViewModel variable. The
 * static inflate methods build the binding from the fragment_messenger layout through
 * inflateInternal, which returns the binding mapped to that layout.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.mj_fleet.positif.R;
import com.calmeno.mj_fleet.viewmodel.MainViewModel;

public abstract class FragmentMessengerBinding extends ViewDataBinding {
  @NonNull
  public final Button agencySelector;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextInputEditText messageBox;

  @NonNull
  public final LinearLayout messageForm;

  @NonNull
  public final RecyclerView messagesContainerView;

  @NonNull
  public final ImageButton recordAudioButton;

  @NonNull
  public final ImageButton selectImageButton;

  /**
   * Protected so the concrete binding can read the view model; this class declares no setter for
   * it.
   */
  protected MainViewModel mViewModel;

  public FragmentMessengerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button agencySelector, AppBarLayout appBar, TextInputEditText messageBox,
      LinearLayout messageForm, RecyclerView messagesContainerView, ImageButton recordAudioButton,
      ImageButton selectImageButton) {
    // The base ViewDataBinding receives the component, the root and the count of observed local
    // fields before the view fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.agencySelector = agencySelector;
    this.appBar = appBar;
    this.messageBox = messageBox;
    this.messageForm = messageForm;
    this.messagesContainerView = messagesContainerView;
    this.recordAudioButton = recordAudioButton;
    this.selectImageButton = selectImageButton;
  }

  @NonNull
  public static FragmentMessengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the four-argument inflate with a null binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static FragmentMessengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // The cast holds when the layout is mapped to a FragmentMessengerBinding subclass.
    return (FragmentMessengerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_messenger, root, attachToRoot, _bindingComponent);
  }
}
