/*
 * Binds the account verification layout and shows the phone number of the view model's current
 * user. Setting the model, or a change in the user LiveData or in the User object, sets a bit in a
 * dirty mask under the instance lock and asks for a rebind. executeBindings then takes and clears
 * the mask. It walks from the view model to the user and its value, re-registering listeners on
 * each, and writes the phone into its TextView.
 */
package com.calmeno.mj_fleet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mj_fleet.positif.R;

public class ActivityAccountVerificationBindingImpl extends ActivityAccountVerificationBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar_layout, 2);
    sViewsWithIds.put(R.id.warning_message, 3);
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.account_activation_title, 5);
    sViewsWithIds.put(R.id.code_input_layout, 6);
    sViewsWithIds.put(R.id.field_code, 7);
    sViewsWithIds.put(R.id.verification_button, 8);
    sViewsWithIds.put(R.id.loader, 9);
    sViewsWithIds.put(R.id.loader_image, 10);
  }
  // views
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityAccountVerificationBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // There are 11 slots: the root at 0, the phone text at 1 (found by its layout tag rather than
    // the id map), and the ids at 2 to 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ActivityAccountVerificationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two observed slots: 0 for the User value and 1 for the user LiveData, matching the cases in
    // onFieldChange.
    super(bindingComponent, root, 2
      , (android.widget.TextView) bindings[5]
      , (com.google.android.material.appbar.AppBarLayout) bindings[2]
      , (com.google.android.material.textfield.TextInputLayout) bindings[6]
      , (com.google.android.material.textfield.TextInputEditText) bindings[7]
      , (android.widget.FrameLayout) bindings[9]
      , (android.widget.ImageView) bindings[10]
      , (android.widget.TextView) bindings[1]
      , (androidx.appcompat.widget.Toolbar) bindings[4]
      , (android.widget.Button) bindings[8]
      , (android.widget.TextView) bindings[3]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The phone view's tag is cleared after mapping, because executeBindings sets its text.
    this.phoneNumber.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the refresh bit; flags 0x1, 0x2 and 0x4 belong to the user value, the user
        // LiveData and the view model.
        mDirtyFlags = 0x8L;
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (26 == variableId) {
      setViewModel((com.calmeno.mj_fleet.viewmodel.MainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(com.calmeno.mj_fleet.viewmodel.MainViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    // Notifies observers of this binding that id 26 changed, then schedules a pass; the 0x4 bit
    // makes the next executeBindings reread the whole chain.
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelUserGetValue((com.calmeno.mj_fleet.model.entities.User) object, fieldId);
      case 1 :
        return onChangeViewModelUser((androidx.lifecycle.MutableLiveData<com.calmeno.mj_fleet.model.entities.User>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelUserGetValue(com.calmeno.mj_fleet.model.entities.User ViewModelUserGetValue,
      int fieldId) {
    // Only fieldId 0 marks the value dirty; returning true makes the base class request a rebind,
    // and false causes none.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelUser(
      androidx.lifecycle.MutableLiveData<com.calmeno.mj_fleet.model.entities.User> ViewModelUser,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The mask is copied and cleared in one locked step, so a change that arrives during binding
      // sets fresh bits and triggers another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String stringValueViewModelUserGetValuePhone = null;
    com.calmeno.mj_fleet.viewmodel.MainViewModel viewModel = mViewModel;
    com.calmeno.mj_fleet.model.entities.User viewModelUserGetValue = null;
    androidx.lifecycle.MutableLiveData<com.calmeno.mj_fleet.model.entities.User> viewModelUser = null;

    // The mask 0xf covers all four flags, so any change rereads the whole chain. For example, with
    // only setViewModel pending, dirtyFlags is 0x4, and 0x4 & 0xf is 4.
    if ((dirtyFlags & 0xfL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.user
                        viewModelUser = viewModel.getUser();
                    }
                    // Registers the current LiveData in slot 1, so a new value posted to it later
                    // sets flag 0x2.
                    updateLiveDataRegistration(1, viewModelUser);


                    if (viewModelUser != null) {
                        // read viewModel.user.value
                        viewModelUserGetValue = viewModelUser.getValue();
                    }
                    // Slot 0 follows the User object itself, so a property change in it sets flag
                    // 0x1 through onChangeViewModelUserGetValue.
                    updateRegistration(0, viewModelUserGetValue);


                    if (viewModelUserGetValue != null) {
                        // read viewModel.user.value.phone
                        stringValueViewModelUserGetValuePhone = viewModelUserGetValue.getPhone();
                    }
    }
    if ((dirtyFlags & 0xfL) != 0) {

        // If the model, the user or its value is null, the phone string stays null and is passed
        // as is.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumber, stringValueViewModelUserGetValuePhone);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.user.value
      flag 1 (0x2L): viewModel.user
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
