/*
 * Binds an assignment item. It copies the assignment's reference and type text into two TextViews,
 * and it shows the report button only when the report flag is true. Each setter that marks a bit
 * schedules a rebind. executeBindings reads and clears the bits, then recomputes and writes only
 * the values whose bit or the invalidate-all bit 0x8 is set. No observable fields are tracked, so
 * onFieldChange never asks for a rebind.
 */
package com.calmeno.mj_fleet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mj_fleet.positif.R;
import com.calmeno.mj_fleet.model.entities.InterventionType;

public class FragmentAssignmentBindingImpl extends FragmentAssignmentBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 4 to 7 hold views found by id. Slots 0 to 3 hold the bound views, whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_container, 4);
        sViewsWithIds.put(R.id.label_intervention_time, 5);
        sViewsWithIds.put(R.id.separator, 6);
        sViewsWithIds.put(R.id.assignment_state, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentAssignmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentAssignmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.view.View) bindings[6]
            );
        this.assignmentTitle.setTag(null);
        this.assignmentType.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.reportButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of both masks, 0x9 and 0xc, so the next pass recomputes every bound
                // view.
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
        // 20: reportCreated, 21: stateIcon, 2: assignment
        if (20 == variableId) {
            // Ids other than 20, 21 and 2 return false. A value of the wrong type fails its cast
            // with ClassCastException.
            setReportCreated((java.lang.Boolean) variable);
        }
        else if (21 == variableId) {
            setStateIcon((java.lang.Integer) variable);
        }
        else if (2 == variableId) {
            setAssignment((com.calmeno.mj_fleet.model.entities.Assignment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAssignment(@Nullable com.calmeno.mj_fleet.model.entities.Assignment Assignment) {
        this.mAssignment = Assignment;
        synchronized(this) {
            // Bit 0x4 joins 0x8 in mask 0xc, which refreshes the title and type texts.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setReportCreated(@Nullable java.lang.Boolean ReportCreated) {
        this.mReportCreated = ReportCreated;
        synchronized(this) {
            // Bit 0x1 joins 0x8 in mask 0x9, which recomputes the report button's visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setStateIcon(@Nullable java.lang.Integer StateIcon) {
        // Only stored: no dirty bit, notification or rebind follows, and executeBindings never
        // reads mStateIcon.
        this.mStateIcon = StateIcon;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock, so setters called during this pass set bits for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean reportCreated = mReportCreated;
        com.calmeno.mj_fleet.model.entities.Assignment assignment = mAssignment;
        // These defaults stay unused when their mask bit is clear, because the writes below test
        // the same masks.
        int reportButtonVISIBILITYVisibleGONE = 0;
        InterventionType assignmentType = null;
        java.lang.String assignmentTypeToString = null;
        java.lang.String assignmentReference = null;

        if ((dirtyFlags & 0x9L) != 0) {

                // read reportCreated, null counts as false
                boolean reportCreatedJavaLangObjectNull = false;
                // safeUnbox turns a null Boolean into false. For example, TRUE gives VISIBLE,
                // while FALSE or null gives GONE.
                reportCreatedJavaLangObjectNull = ViewDataBinding.safeUnbox(reportCreated);
                if ((dirtyFlags & 0x9L) != 0) {
                    if (reportCreatedJavaLangObjectNull) {
                            // Bits 0x20 and 0x10 record which visibility branch was taken; nothing
                            // later in this method reads them.
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read reportCreated ? View.VISIBLE : View.GONE
                    reportButtonVISIBILITYVisibleGONE = ((reportCreatedJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {



                // A null assignment leaves both strings null, so both TextViews then receive null
                // text.
                if (assignment != null) {
                    // read assignment.type
                    assignmentType = assignment.getType();
                    // read assignment.reference
                    assignmentReference = assignment.getReference();
                }


                // read (assignment.type).toString()
                assignmentTypeToString = (assignmentType) != null ? (assignmentType).toString() : null;
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assignmentTitle, assignmentReference);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assignmentType, assignmentTypeToString);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.reportButton.setVisibility(reportButtonVISIBILITYVisibleGONE);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces the value with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): reportCreated
        flag 1 (0x2L): stateIcon
        flag 2 (0x4L): assignment
        flag 3 (0x8L): null
        flag 4 (0x10L): reportCreated ? View.VISIBLE : View.GONE
        flag 5 (0x20L): reportCreated ? View.VISIBLE : View.GONE
    flag mapping end*/
}
