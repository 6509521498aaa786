/*
 * Collects the progress indicator, toolbar and web view of the web page layout with a view model
 * reference. A subclass hands the views to the constructor once, and that subclass's setViewModel
 * writes the model that getViewModel returns.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calmeno.mj_fleet.viewmodel.MainViewModel;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Views of the web page screen: the toolbar, the loading progress and the web view.
 */
public abstract class ActivityWebViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final WebView webView;

  /**
   * Stays null until setViewModel is called.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * The parameter order is progress indicator, toolbar, web view; the subclass passes slots 2, 1
   * and 3 to match it.
   */
  protected ActivityWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearProgressIndicator progressIndicator, MaterialToolbar toolbar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressIndicator = progressIndicator;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }
}
