/*
 * Binds a change-password screen. The layout's views are mapped into fields, and the password text
 * field is kept in two-way sync with the view model's password LiveData; no other view is bound.
 * setViewModel and LiveData change events set bits in mDirtyFlags and ask for a rebind.
 * executeBindings then takes and clears those bits, re-reads the password value and pushes it into
 * the field. On a full rebind it also installs the text watcher whose listener writes edits back.
 * mDirtyFlags is only read or written inside synchronized(this) blocks.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityChangePasswordBindingImpl extends ActivityChangePasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry gives a view id its slot in the bindings array that mapBindings fills. Slots
        // 0 and 1 are absent here; the constructor takes the root from slot 0 and the password
        // field from slot 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.mj_fleet.positif.R.id.app_bar_layout, 2);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.warning_message, 3);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.toolbar, 4);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.change_password_title, 5);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.change_password_subtitle, 6);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.password_input_layout, 7);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.password_verification_input_layout, 8);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.field_password_verification, 9);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.change_password_button, 10);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.label_version, 11);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.loader, 12);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.loader_image, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener fieldPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.getPassword()
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(fieldPassword);
            // viewModel.getPassword()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getPassword() != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel
            com.calmeno.mj_fleet.viewmodel.MainViewModel viewModel = mViewModel;

            // If the view model or its password LiveData is null, the typed text is dropped, so
            // edits made before a view model is set are not stored anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    // A non-null viewModelPassword leads here, so the LiveData's value always
                    // follows the field's current text, including an empty string.
                    viewModelPassword.setValue(((java.lang.String) text));
                }
            }
        }
    };

    // 0x1: viewModel.getPassword() changed, 0x2: viewModel changed, 0x4: full rebind
    private long mDirtyFlags = -1L;

    public ActivityChangePasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the bindings array, slots 0 through 13, matching the highest index 13
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityChangePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the password LiveData, registered as
        // local field 0 in executeBindings.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The password field and the root have no sViewsWithIds entry; their tags are set to null
        // once they have been mapped.
        this.fieldPassword.setTag(null);
        this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootConstraintLayout.setTag(null);
        setRootTag(root);
        // Starting from the full-rebind bit makes the first executeBindings both set the text and
        // attach the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces pending bits, but 0x4 alone still passes
                // the 0x7 test in executeBindings, so the text is re-read too.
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
        // Only id 26 is accepted. Any other id returns false and leaves the binding unchanged.
        if (26 == variableId) {
            setViewModel((com.calmeno.mj_fleet.viewmodel.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.calmeno.mj_fleet.viewmodel.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Marks bit 0x2 and notifies listeners of id 26 before requesting the rebind that re-reads
        // the password through the new view model.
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
        // Only fieldId 0 marks the password bit and returns true. Any other fieldId returns false,
        // so it causes no rebind.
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
        // Copying and clearing under one lock means a bit set while this pass runs is kept for the
        // next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPasswordGetValue = null;
        com.calmeno.mj_fleet.viewmodel.MainViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;

        // 0x7 covers all three bits, so any change re-reads the value. Example: after
        // setViewModel(null) the flags are 0x2, viewModelPassword stays null, the registration is
        // dropped and the field text is set to null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getPassword()
                    viewModelPassword = viewModel.getPassword();
                }
                // This runs even when viewModelPassword is null, so a LiveData from a previous
                // view model stops being observed.
                updateLiveDataRegistration(0, viewModelPassword);


                if (viewModelPassword != null) {
                    // read viewModel.getPassword().getValue()
                    viewModelPasswordGetValue = viewModelPassword.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fieldPassword, viewModelPasswordGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The watcher is attached only on a full rebind (0x4), because it does not depend on
            // the view model. It calls fieldPasswordandroidTextAttrChanged after each edit.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fieldPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldPasswordandroidTextAttrChanged);
        }
    }
}
