/*
 * Declares the main screen binding. The drawer layout, navigation view, bottom layout and radio
 * player container are plain view fields, while the app bar and tab bar are held as bindings of
 * their own. All six are set once in the constructor, and a bindable view model field is set by
 * subclasses and read by getViewModel.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.calmeno.mj_fleet.viewmodel.MainViewModel;
import com.google.android.material.navigation.NavigationView;

/**
 * Views of the main screen: the drawer with its navigation view, the app bar include, and the
 * bottom block with the radio player and the tab bar.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * A nested binding rather than a view; its views are reached through its own fields.
   */
  @NonNull
  public final AppBarMainBinding appBarMain;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final MainTabBinding mainTabContainer;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final FragmentContainerView radioPlayer;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * appBarMain and mainTabContainer arrive as bindings built by the subclass; the other four are
   * views.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarMainBinding appBarMain, LinearLayout bottomLayout, DrawerLayout drawerLayout,
      MainTabBinding mainTabContainer, NavigationView navView, FragmentContainerView radioPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarMain = appBarMain;
    this.bottomLayout = bottomLayout;
    this.drawerLayout = drawerLayout;
    this.mainTabContainer = mainTabContainer;
    this.navView = navView;
    this.radioPlayer = radioPlayer;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }
}
