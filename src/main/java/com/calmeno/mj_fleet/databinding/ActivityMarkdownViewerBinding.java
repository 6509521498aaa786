/*
 * Holds the markdown viewer's toolbar and MarkdownView as final fields, set once in the
 * constructor, plus a bindable MainViewModel that a subclass stores through setViewModel and
 * callers read back with getViewModel.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calmeno.mj_fleet.viewmodel.MainViewModel;
import com.google.android.material.appbar.MaterialToolbar;
import us.feras.mdv.MarkdownView;

/**
 * Views of the markdown viewer: the toolbar and the markdown view.
 */
public abstract class ActivityMarkdownViewerBinding extends ViewDataBinding {
  @NonNull
  public final MarkdownView markdownView;

  @NonNull
  public final MaterialToolbar toolbar;

  @Bindable
  protected MainViewModel mViewModel;

  protected ActivityMarkdownViewerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MarkdownView markdownView, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.markdownView = markdownView;
    this.toolbar = toolbar;
  }

  /**
   * The implementation stores the model, flags it dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }
}
