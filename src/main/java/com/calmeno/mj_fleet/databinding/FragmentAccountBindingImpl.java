/*
 * Binds the account layout. mapBindings collects the view tree into a ten-slot array, the included
 * content_account binding is registered as a child, and a bit set of pending changes is kept.
 * Setting the view model, or a change reported by the child, raises a dirty bit and schedules a
 * rebind. executeBindings then takes and clears the bits under the lock. It pushes the view model
 * into the child only when the view-model or invalidate-all bit is set, and it runs the child's
 * own pending bindings on every pass.
 */
package com.calmeno.mj_fleet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.mj_fleet.positif.R;

public class FragmentAccountBindingImpl extends FragmentAccountBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 10 matches the slot count given to mapBindings; slot 1 (the container) includes
        // content_account, whose binding lands in slot 2.
        sIncludes = new IncludedLayouts(10);
        sIncludes.setIncludes(1
            , new String[] {"content_account"}
            , new int[] {2}
            , new int[] {R.layout.content_account});
        // Views found only by id go to fixed slots 3 to 9, and the constructor reads them back by
        // those same indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.resume_block, 3);
        sViewsWithIds.put(R.id.status_warning, 4);
        sViewsWithIds.put(R.id.user_picture, 5);
        sViewsWithIds.put(R.id.fab_edit_picture, 6);
        sViewsWithIds.put(R.id.account_label, 7);
        sViewsWithIds.put(R.id.account_type, 8);
        sViewsWithIds.put(R.id.account_activated_date_label, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: the included content binding is observed as local field 0, which is
        // the case onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (com.calmeno.mj_fleet.databinding.ContentAccountBinding) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.calmeno.mj_fleet.ui.views.StatusWarningView) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
            );
        this.container.setTag(null);
        setContainedBinding(this.contentAccountContainer);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because the single 0x4 bit already means rebind
                // everything. The child is invalidated as well, so its views refresh on the next
                // pass.
                mDirtyFlags = 0x4L;
        }
        contentAccountContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contentAccountContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26: viewModel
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
            // Sets bit 0x2 and only requests a rebind, so several setters called in a row collapse
            // into one executeBindings pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        contentAccountContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContentAccountContainer((com.calmeno.mj_fleet.databinding.ContentAccountBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentAccountContainer(ContentAccountBinding contentAccountContainer, int fieldId) {
        // 0: any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 records a change in the child; returning true tells the base class
                    // that a rebind is needed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass sets fresh
        // bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calmeno.mj_fleet.viewmodel.MainViewModel viewModel = mViewModel;
        // 0x6 is viewModel (0x2) or invalidate-all (0x4). For example, after setViewModel
        // dirtyFlags is 0x2, 0x2 & 0x6 is non-zero, and the child receives the model. A change
        // from the child alone (0x1) skips this call.
        if ((dirtyFlags & 0x6L) != 0) {

                this.contentAccountContainer.setViewModel(viewModel);
        }
        executeBindingsOn(contentAccountContainer);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces the value with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentAccountContainer
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
