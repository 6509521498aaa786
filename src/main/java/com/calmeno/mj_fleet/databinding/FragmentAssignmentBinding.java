/*
 * Declares the views and the bindable values for an assignment item: an Assignment, a Boolean
 * report flag and an Integer state icon. An instance is attached to an already inflated view
 * through bind, and the subclass decides which of these values reach the views.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.mj_fleet.positif.R;
import com.calmeno.mj_fleet.model.entities.Assignment;

abstract public class FragmentAssignmentBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton assignmentState;

    @NonNull
    public final TextView assignmentTitle;

    @NonNull
    public final TextView assignmentType;

    @NonNull
    public final CardView itemContainer;

    @NonNull
    public final TextView labelInterventionTime;

    @NonNull
    public final MaterialButton reportButton;

    @NonNull
    public final View separator;

    @Bindable
    protected Assignment mAssignment;

    /**
     * A nullable Boolean; the subclass treats null as false when it picks the report button's
     * visibility.
     */
    @Bindable
    protected Boolean mReportCreated;

    /**
     * Has no getter or abstract setter here, so only subclass code writes it.
     */
    @Bindable
    protected Integer mStateIcon;

    /**
     * The subclass passes 0 for _localFieldCount because this layout observes no fields.
     */
    public FragmentAssignmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialButton assignmentState, TextView assignmentTitle, TextView assignmentType,
        CardView itemContainer, TextView labelInterventionTime, MaterialButton reportButton,
        View separator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.assignmentState = assignmentState;
        this.assignmentTitle = assignmentTitle;
        this.assignmentType = assignmentType;
        this.itemContainer = itemContainer;
        this.labelInterventionTime = labelInterventionTime;
        this.reportButton = reportButton;
        this.separator = separator;
    }

    public abstract void setAssignment(@Nullable Assignment assignment);

    @Nullable
    public Assignment getAssignment() {
        return mAssignment;
    }

    public abstract void setReportCreated(@Nullable Boolean reportCreated);

    @Nullable
    public Boolean getReportCreated() {
        return mReportCreated;
    }

    @NonNull
    public static FragmentAssignmentBinding bind(@NonNull View view) {
        // The default component is looked up but not used, and null goes to the two-argument bind.
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    @NonNull
    public static FragmentAssignmentBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds an existing view against R.layout.fragment_assignment; the cast expects the base
        // lookup to return this binding type.
        return (FragmentAssignmentBinding)bind(component, view, R.layout.fragment_assignment);
    }
}
