/*
 * Exposes the photo viewer's delete button, photo ImageView and toolbar as final fields, set once
 * in the constructor, plus a MainViewModel that a subclass stores and getViewModel returns. Until
 * a model is set, getViewModel returns null.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calmeno.mj_fleet.viewmodel.MainViewModel;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of the photo viewer: the photo, the toolbar and the delete button.
 */
public abstract class ActivityPhotoViewerBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton deletePictureButton;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final MaterialToolbar toolbar;

  @Bindable
  protected MainViewModel mViewModel;

  protected ActivityPhotoViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton deletePictureButton, ImageView photoView, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deletePictureButton = deletePictureButton;
    this.photoView = photoView;
    this.toolbar = toolbar;
  }

  /**
   * The implementation assigns the model, marks it dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }
}
