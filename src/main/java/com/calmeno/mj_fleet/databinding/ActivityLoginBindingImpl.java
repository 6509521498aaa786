/*
 * Connects the password field to the view model's password LiveData. Forward, executeBindings
 * reads viewModel.getPassword(), registers it as observed field 0 and writes its value into the
 * field. Backward, a text watcher installed on the first full rebind calls
 * fieldPasswordandroidTextAttrChanged, which copies the edited text into that same LiveData. A
 * LiveData change comes back through onFieldChange, which sets bit 0x1 so the next rebind
 * refreshes the field.
 */
package com.calmeno.mj_fleet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mj_fleet.positif.R;

/**
 * Keeps field_password and viewModel.getPassword() in step, in both directions.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 1 is absent from this table; the password field fills it, and the constructor clears
    // that view's tag once it is held.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.login_logo, 2);
    sViewsWithIds.put(R.id.field_username, 3);
    sViewsWithIds.put(R.id.login_button, 4);
    sViewsWithIds.put(R.id.lost_password_button, 5);
    sViewsWithIds.put(R.id.account_activation_button, 6);
    sViewsWithIds.put(R.id.contact_button, 7);
    sViewsWithIds.put(R.id.label_version, 8);
  }

  @NonNull
  private final android.widget.ScrollView mboundView0;

  private androidx.databinding.InverseBindingListener fieldPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Writes the edited text back into viewModel.getPassword()
      java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(fieldPassword);
      // Reads mViewModel once into a local, so the null check and the use see the same object.
      com.calmeno.mj_fleet.viewmodel.MainViewModel viewModel = mViewModel;
      // With no view model or no password LiveData, the edit is dropped, not stored.
      if (viewModel != null) {
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = viewModel.getPassword();
        if (viewModelPassword != null) {
          viewModelPassword.setValue(text);
        }
      }
    }
  };

  public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 leaves room for one observed object, the password LiveData, at
    // index 0.
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[6]
        , (android.widget.Button) bindings[7]
        , (com.google.android.material.textfield.TextInputEditText) bindings[1]
        , (com.google.android.material.textfield.TextInputEditText) bindings[3]
        , (android.widget.TextView) bindings[8]
        , (android.widget.Button) bindings[4]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.Button) bindings[5]
        );
    this.fieldPassword.setTag(null);
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 lies inside both masks in executeBindings (0x7 and 0x4), so a full rebind both sets
      // the text and installs the watcher.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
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
      // Bit 0x2 makes the next rebind call getPassword() again, which picks up the LiveData of the
      // new view model.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
    // Only field id 0, the LiveData value change, marks the binding dirty; other ids return false.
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
    java.lang.String viewModelPasswordGetValue = null;
    com.calmeno.mj_fleet.viewmodel.MainViewModel viewModel = mViewModel;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
    // Mask 0x7 covers all three bits, so a password change (0x1), a new view model (0x2) or a full
    // rebind (0x4) each rewrite the text; for example, 0x1 & 0x7 = 0x1 runs the block, while 0
    // skips it.
    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        viewModelPassword = viewModel.getPassword();
      }
      // Replaces whatever was observed at index 0, even with null, so a previous view model's
      // password stops driving this binding.
      updateLiveDataRegistration(0, viewModelPassword);
      if (viewModelPassword != null) {
        viewModelPasswordGetValue = viewModelPassword.getValue();
      }
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fieldPassword, viewModelPasswordGetValue);
    }
    // Only a full rebind installs the watcher, so a new view model does not reinstall it; the
    // listener reads mViewModel at edit time and follows the new model anyway.
    if ((dirtyFlags & 0x4L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fieldPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldPasswordandroidTextAttrChanged);
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModelPassword
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}
