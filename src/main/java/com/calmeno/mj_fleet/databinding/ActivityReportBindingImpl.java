/*
 * Binds the report layout: the assignment's reference goes into an unnamed MaterialButton held in
 * slot 2, and the title string goes into reportSubTitle. setTitle and setAssignment store their
 * value, set dirty bit 0 or 1, notify property listeners and request a rebind. executeBindings
 * then takes the flags and writes only the texts whose bits are set; bit 3 forces both. Nothing is
 * observed, so later changes inside an Assignment reach the button only when setAssignment is
 * called again.
 */
package com.calmeno.mj_fleet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mj_fleet.positif.R;
import com.calmeno.mj_fleet.model.entities.Assignment;

public class ActivityReportBindingImpl extends ActivityReportBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 11 are found by view id. Slots 0, 1 and 2 (the root, reportSubTitle and the
        // reference button) have no entry here; the constructor clears their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_warning, 3);
        sViewsWithIds.put(R.id.app_bar, 4);
        sViewsWithIds.put(R.id.toolbar_layout, 5);
        sViewsWithIds.put(R.id.report_image, 6);
        sViewsWithIds.put(R.id.report_title, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.report_detail_list, 9);
        sViewsWithIds.put(R.id.report_button, 10);
        sViewsWithIds.put(R.id.new_assignment_button, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView2;

    public ActivityReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots cover indices 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange, which always returns false.
        // reportSubTitle comes from slot 1 and reportTitle from slot 7, and only the subtitle
        // receives a bound value.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (com.calmeno.mj_fleet.ui.views.StatusWarningView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // This button has no id entry and no public field; executeBindings writes the assignment
        // reference into it.
        this.mboundView2 = (com.google.android.material.button.MaterialButton) bindings[2];
        this.mboundView2.setTag(null);
        this.reportSubTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is bit 3, the full-rebind bit. Both masks used in executeBindings (0xa and
                // 0x9) include it, so the first pass rewrites every bound text.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 25 is title, 2 is assignment and 26 is viewModel, matching the ids passed to
        // notifyPropertyChanged in the setters; any other id returns false.
        if (25 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (2 == variableId) {
            setAssignment((com.calmeno.mj_fleet.model.entities.Assignment) variable);
        }
        else if (26 == variableId) {
            setViewModel((com.calmeno.mj_fleet.viewmodel.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0 (0x1) marks the title, which only mask 0x9 tests.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setAssignment(@Nullable Assignment Assignment) {
        this.mAssignment = Assignment;
        synchronized(this) {
            // Bit 1 (0x2) marks the assignment, which only mask 0xa tests.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.calmeno.mj_fleet.viewmodel.MainViewModel ViewModel) {
        // Stored only: it is never marked dirty, never notified and never read in executeBindings.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        com.calmeno.mj_fleet.model.entities.Assignment assignment = mAssignment;
        java.lang.String assignmentGetReference = null;

        // Mask 0xa is bit 1 plus bit 3. Example: after setTitle alone the flags are 0x1. Since 0x1
        // & 0xa = 0, the button keeps its text, while 0x1 & 0x9 = 0x1 updates the subtitle. A null
        // assignment writes null into the button.
        if ((dirtyFlags & 0xaL) != 0) {

                if (assignment != null) {
                    // read assignment.getReference()
                    assignmentGetReference = assignment.getReference();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, assignmentGetReference);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reportSubTitle, title);
        }
    }
    // dirty flag: bit 0 title, bit 1 assignment, bit 3 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
