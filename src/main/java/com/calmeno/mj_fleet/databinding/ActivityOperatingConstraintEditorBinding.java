/*
 * Exposes the toolbar of the operating constraint editor layout and a MainViewModel field. The
 * toolbar is assigned once in the constructor; the subclass stores the view model, and
 * getViewModel returns it, or null before any is set.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calmeno.mj_fleet.viewmodel.MainViewModel;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of activity_operating_constraint_editor: the toolbar that BaseActivity makes the action
 * bar, and the view model that BaseActivity sets.
 */
public abstract class ActivityOperatingConstraintEditorBinding extends ViewDataBinding {
  @NonNull
  public final MaterialToolbar toolbar;

  @Bindable
  protected MainViewModel mViewModel;

  protected ActivityOperatingConstraintEditorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  /**
   * The subclass implements this by storing the model and flagging a rebind.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }
}
