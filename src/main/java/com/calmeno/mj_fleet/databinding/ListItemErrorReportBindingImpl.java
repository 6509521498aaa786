/*
 * Fills the error-report card's four text views from one ErrorReport. setError stores the report,
 * sets bit 0x1, notifies and requests a rebind, and invalidateAll sets bit 0x2. executeBindings
 * takes and clears the mask under the lock, and when either bit is set it reads message, method,
 * date and endpoint and writes them all, with the date formatted by getShortDateTimeString. No
 * LiveData is observed, so onFieldChange always returns false, and changes made inside a report
 * appear only after setError or invalidateAll.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemErrorReportBindingImpl extends ListItemErrorReportBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 to 10 are found by id; slots 0 to 4 hold the root card and the four text views
        // bound to the report.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.mj_fleet.positif.R.id.top_row, 5);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.delete_error_button, 6);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.error_data_container, 7);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.error_data, 8);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.share_error_button, 9);
        sViewsWithIds.put(com.mj_fleet.positif.R.id.delete_report_button, 10);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ListItemErrorReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, slots 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ListItemErrorReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, because the only variable is a plain object.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.Button) bindings[10]
            , (com.dandan.jsonhandleview.library.JsonViewLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.errorDate.setTag(null);
        this.errorMessage.setTag(null);
        this.itemContainer.setTag(null);
        // Slot 2 has no public field and receives the report's method.
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Slot 3 has no public field and receives the report's endpoint.
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the refresh-all bit; assigning it replaces any pending bits.
                mDirtyFlags = 0x2L;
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
        // Variable id 10 is the error report; any other id returns false.
        if (10 == variableId) {
            setError((com.calmeno.mj_fleet.model.ErrorReport) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setError(@Nullable com.calmeno.mj_fleet.model.ErrorReport Error) {
        this.mError = Error;
        synchronized(this) {
            // Bit 0x1 marks the report as changed for executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: nothing is registered through updateLiveDataRegistration.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps a concurrent setError's bit for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String message = null;
        java.lang.String method = null;
        java.lang.String shortDateTimeString = null;
        java.lang.String endpoint = null;
        com.calmeno.mj_fleet.model.ErrorReport error = mError;
        java.util.Date date = null;

        // 0x3 is the report bit or the refresh-all bit; both lead to the same full read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null report, all four values stay null, and date is still passed to
                // getShortDateTimeString.
                if (error != null) {
                    // read error.message
                    message = error.getMessage();
                    // read error.method
                    method = error.getMethod();
                    // read error.date
                    date = error.getDate();
                    // read error.endpoint
                    endpoint = error.getEndpoint();
                }


                // read com.calmeno.mj_fleet.utils.Date_utilsKt.getShortDateTimeString(error.date)
                shortDateTimeString = com.calmeno.mj_fleet.utils.Date_utilsKt.getShortDateTimeString(date);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // All four views are rewritten together, since a single bit covers the whole report.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorDate, shortDateTimeString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorMessage, message);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, method);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, endpoint);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): error
        flag 1 (0x2L): null
    flag mapping end*/
}
