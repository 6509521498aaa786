/*
 * Binds the main screen, whose layout includes app_bar_main as a child binding and
 * main_tab_container as a separately bound view. mapBindings fills seven slots, building the
 * included app bar binding in slot 2. The constructor links that binding to this one with
 * setContainedBinding. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each pass through to the app bar binding, so it is refreshed along with the parent.
 */
package com.calmeno.mj_fleet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.mj_fleet.positif.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven slots: the root drawer is 0, the inner LinearLayout 1, the app bar include 2, and the
    // four ids 3 to 6.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    // The include named app_bar_main sits inside slot 1's layout and is bound into slot 2 from
    // R.layout.app_bar_main.
    sIncludes.setIncludes(1,
        new String[] {"app_bar_main"},
        new int[] {2},
        new int[] {R.layout.app_bar_main});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bottom_layout, 3);
    sViewsWithIds.put(R.id.radio_player, 4);
    sViewsWithIds.put(R.id.nav_view, 5);
    sViewsWithIds.put(R.id.main_tab_container, 6);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView1;

  public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The tab container is taken as a plain view from slot 6 and wrapped with MainTabBinding.bind,
    // giving null when that view is absent. It is not a contained binding, so the invalidate,
    // pending and lifecycle calls below do not reach it.
    super(bindingComponent, root, 1
        , (com.calmeno.mj_fleet.databinding.AppBarMainBinding) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
        , (bindings[6] != null) ? com.calmeno.mj_fleet.databinding.MainTabBinding.bind((View) bindings[6]) : null
        , (com.google.android.material.navigation.NavigationView) bindings[5]
        , (androidx.fragment.app.FragmentContainerView) bindings[4]
        );
    setContainedBinding(this.appBarMain);
    this.drawerLayout.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    // Invalidating the parent also invalidates the app bar, so both are rebound together.
    appBarMain.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The parent counts as pending while the app bar still has pending bindings, even when its own
    // flags are zero.
    if (appBarMain.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (26 == variableId) {
      setViewModel((com.calmeno.mj_fleet.viewmodel.MainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.calmeno.mj_fleet.viewmodel.MainViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner down, so LiveData used by the app bar's bindings follows the same
    // lifecycle.
    appBarMain.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeAppBarMain((com.calmeno.mj_fleet.databinding.AppBarMainBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeAppBarMain(com.calmeno.mj_fleet.databinding.AppBarMainBinding AppBarMain, int fieldId) {
    // Field id 0 on the app bar marks bit 0x1; other ids return false.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Nothing here reads the taken flags; the only work is running the app bar's pending bindings.
    executeBindingsOn(appBarMain);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): appBarMain
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}
