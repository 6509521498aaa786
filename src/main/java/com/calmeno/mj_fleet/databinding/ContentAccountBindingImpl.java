/*
 * Pushes the user held by MainViewModel into the account screen's four text views and keeps them
 * current. mapBindings collects the layout's views into a 15-slot array that the constructor hands
 * to the base class fields, and invalidateAll then schedules the first pass. setViewModel and the
 * two change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits, re-reads viewModel.getUser() and its value, re-registers both as
 * observed fields, and writes email, phone, first name and last name. All flag access is
 * synchronized on this, while the view writes happen outside the lock.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ContentAccountBindingImpl extends ContentAccountBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.mj_fleet.positif.R.id.scrollable_content, 5);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.vehicles_view_pager, 6);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.vehicles_progress_bar, 7);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.dots_indicator, 8);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.vehicle_documents_list, 9);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.clearances_list, 10);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.account_password, 11);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.account_agency, 12);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.logout_button, 13);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.version, 14);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public ContentAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the slot array, one slot per view: the root at 0, the four bound text
        // views at 1 to 4, and the ten id-mapped views at 5 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ContentAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed fields: slot 0 for the current User and slot 1 for the
        // LiveData holding it, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.tbuonomo.viewpagerdotsindicator.DotsIndicator) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            , (android.widget.TextView) bindings[14]
            );
        // These bound views carried tags that mapBindings used to find them. Once their slots are
        // filled, the tags are cleared.
        this.accountEmail.setTag(null);
        this.accountFirstName.setTag(null);
        this.accountLastName.setTag(null);
        this.accountPhone.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view so the binding can be found from the
        // view later.
        setRootTag(root);
        // Sets the initial dirty state so the first executeBindings fills every text view, even
        // before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns flag 3 (0x8) rather than OR-ing it in. Any nonzero value makes
                // executeBindings run a full pass, because every flag falls under its 0xf mask.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending. The initial all-ones value counts as pending
            // until the first executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26 is the variable id this binding answers to, and setViewModel notifies with the same
        // id. Any other id returns false, telling the caller the variable does not belong to this
        // layout. A value that is not a MainViewModel throws ClassCastException in the cast.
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
        // The field is written before the flag is set, so a pass that sees bit 0x4 also reads the
        // new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // requestRebind schedules executeBindings rather than running it inline.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration in
        // executeBindings. A true return tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserGetValue((com.calmeno.mj_fleet.model.entities.User) object, fieldId);
            case 1 :
                return onChangeViewModelUser((androidx.lifecycle.MutableLiveData<com.calmeno.mj_fleet.model.entities.User>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserGetValue(com.calmeno.mj_fleet.model.entities.User ViewModelUserGetValue, int fieldId) {
        // Only fieldId 0 dirties the views. A change reported under any other field id returns
        // false and leaves the text views unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUser(androidx.lifecycle.MutableLiveData<com.calmeno.mj_fleet.model.entities.User> ViewModelUser, int fieldId) {
        // When the LiveData holds a new User, setting 0x2 makes executeBindings read that value
        // and move the slot 0 registration onto it.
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
        // Flags are copied and reset under the lock. A change arriving while views are being
        // written sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserGetValueEmail = null;
        java.lang.String viewModelUserGetValuePhone = null;
        java.lang.String viewModelUserGetValueFirstName = null;
        com.calmeno.mj_fleet.model.entities.User viewModelUserGetValue = null;
        java.lang.String viewModelUserGetValueLastName = null;
        androidx.lifecycle.LiveData<com.calmeno.mj_fleet.model.entities.User> viewModelUser = null;
        com.calmeno.mj_fleet.viewmodel.MainViewModel viewModel = mViewModel;

        // Every flag falls inside 0xf, so any change re-reads the whole chain from the model down.
        // For example, dirtyFlags 0x1 still calls getUser() again.
        if ((dirtyFlags & 0xfL) != 0) {



                if (viewModel != null) {
                    // read viewModel.user
                    viewModelUser = viewModel.getUser();
                }
                // Called even when viewModelUser is null, so an earlier LiveData registration in
                // slot 1 is dropped when the model or its user goes away.
                updateLiveDataRegistration(1, viewModelUser);


                if (viewModelUser != null) {
                    // read viewModel.user.getValue()
                    viewModelUserGetValue = viewModelUser.getValue();
                }
                // Registers whichever User is current in slot 0, replacing the previous one, so
                // its later changes arrive through onFieldChange case 0.
                updateRegistration(0, viewModelUserGetValue);


                // A null model, LiveData or User leaves all four strings null, and the text views
                // then receive null text.
                if (viewModelUserGetValue != null) {
                    // read viewModel.user.getValue().getEmail()
                    viewModelUserGetValueEmail = viewModelUserGetValue.getEmail();
                    // read viewModel.user.getValue().getPhone()
                    viewModelUserGetValuePhone = viewModelUserGetValue.getPhone();
                    // read viewModel.user.getValue().getFirstName()
                    viewModelUserGetValueFirstName = viewModelUserGetValue.getFirstName();
                    // read viewModel.user.getValue().getLastName()
                    viewModelUserGetValueLastName = viewModelUserGetValue.getLastName();
                }
        }
        // Uses the same mask as above, so the text views are written exactly when their values
        // were re-read.
        if ((dirtyFlags & 0xfL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountEmail, viewModelUserGetValueEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountFirstName, viewModelUserGetValueFirstName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountLastName, viewModelUserGetValueLastName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountPhone, viewModelUserGetValuePhone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.user.getValue()
        flag 1 (0x2L): viewModel.user
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
