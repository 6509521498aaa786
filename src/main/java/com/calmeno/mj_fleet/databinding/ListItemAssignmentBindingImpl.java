/*
 * Binds one assignment list item to its views. Each setter stores a value, raises a bit in
 * mDirtyFlags under the instance lock and requests a rebind. executeBindings later copies and
 * clears those bits and writes only the affected views. Three LiveData slots (distance, subtitle,
 * title) are observed through onFieldChange, which raises the same kind of bits when their value
 * changes. The assignment feeds several views at once: its status string resource, the marker
 * reference, the emptying schedule time, the emptying sector, and a network label that prefers the
 * marker's network over the assignment's.
 */
package com.calmeno.mj_fleet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.mj_fleet.positif.R;
import com.calmeno.mj_fleet.model.EmptyingSector;
import com.calmeno.mj_fleet.model.entities.Assignment;
import com.calmeno.mj_fleet.model.entities.AssignmentStatus;
import com.calmeno.mj_fleet.model.entities.Marker;
import com.calmeno.mj_fleet.model.entities.MarkerNetwork;
import com.calmeno.mj_fleet.model.entities.MarkerProperties;
import com.calmeno.mj_fleet.utils.Date_utilsKt;

import java.util.Date;

public class ListItemAssignmentBindingImpl extends ListItemAssignmentBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have an id but no bound expression, and each is mapped to a slot from 13 to
        // 37 in the 38-entry array filled by mapBindings. Slots 0 to 12 are left for the root and
        // the views with expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.assignment_container, 13);
        sViewsWithIds.put(R.id.top_row, 14);
        sViewsWithIds.put(R.id.menu_button, 15);
        sViewsWithIds.put(R.id.address_container, 16);
        sViewsWithIds.put(R.id.address, 17);
        sViewsWithIds.put(R.id.address_icon, 18);
        sViewsWithIds.put(R.id.constraint_container, 19);
        sViewsWithIds.put(R.id.constraint_container_content, 20);
        sViewsWithIds.put(R.id.emptying_container, 21);
        sViewsWithIds.put(R.id.layout_emptying_date, 22);
        sViewsWithIds.put(R.id.layout_emptying_sector, 23);
        sViewsWithIds.put(R.id.emptying_address_container, 24);
        sViewsWithIds.put(R.id.emptying_address, 25);
        sViewsWithIds.put(R.id.type_label, 26);
        sViewsWithIds.put(R.id.emptying_address_icon, 27);
        sViewsWithIds.put(R.id.state_container, 28);
        sViewsWithIds.put(R.id.label_duration, 29);
        sViewsWithIds.put(R.id.bottom_row, 30);
        sViewsWithIds.put(R.id.marker_container, 31);
        sViewsWithIds.put(R.id.marker_category, 32);
        sViewsWithIds.put(R.id.value_category, 33);
        sViewsWithIds.put(R.id.network_container, 34);
        sViewsWithIds.put(R.id.payment_required, 35);
        sViewsWithIds.put(R.id.value_payment_required, 36);
        sViewsWithIds.put(R.id.refreshing_layout, 37);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;

    public ListItemAssignmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills 38 slots, one per view, finding the
        // id-only views through sViewsWithIds. The private constructor then casts each slot to its
        // view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private ListItemAssignmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields, matching the LiveData slots 0 to 2 used
        // by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (com.google.android.material.button.MaterialButton) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ImageButton) bindings[27]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[36]
            );
        // Tags placed on bound views for lookup are cleared once each view has been cast into its
        // field.
        this.assignmentRef.setTag(null);
        this.assignmentState.setTag(null);
        this.assignmentTitle.setTag(null);
        this.itemContainer.setTag(null);
        this.labelInterventionTime.setTag(null);
        // Bound views without an id have no field in the superclass, so they are kept here under
        // their slot number.
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.reportButton.setTag(null);
        // setRootTag links this binding to the root view so it can be found from that view later.
        // invalidateAll then schedules a first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is part of every mask tested in executeBindings, so this single bit makes
                // every block run. It replaces, rather than adds to, any bits already pending.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit from a setter, a LiveData change or invalidateAll has not yet
            // been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a numeric variable id to its typed setter and returns false for ids this layout
     * does not handle, so the caller can tell the value was ignored. A value of the wrong type for
     * its id fails with a ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (24 == variableId) {
            setSubtitleVisible((Boolean) variable);
        }
        else if (21 == variableId) {
            setStateIcon((Integer) variable);
        }
        else if (2 == variableId) {
            setAssignment((Assignment) variable);
        }
        else if (14 == variableId) {
            setInterventionPeriod((String) variable);
        }
        else if (20 == variableId) {
            setReportCreated((Boolean) variable);
        }
        else if (19 == variableId) {
            setReference((String) variable);
        }
        else if (13 == variableId) {
            setInterventionDuration((String) variable);
        }
        else if (9 == variableId) {
            setDistance((LiveData<Float>) variable);
        }
        else if (23 == variableId) {
            setSubtitle((LiveData<String>) variable);
        }
        else if (25 == variableId) {
            setTitle((LiveData<String>) variable);
        }
        else if (15 == variableId) {
            setInterventionTime((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAssignment(@Nullable Assignment assignment) {
        // Flagging setters follow one order: store the value, raise its bit under the lock, notify
        // the property id, then request a rebind. Bit 0x20 gates the status, reference, time,
        // sector and network views.
        this.mAssignment = assignment;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Uses the same id, 2, that setVariable maps to setAssignment.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setDistance(@Nullable LiveData<Float> distance) {
        this.mDistance = distance;
    }

    @Override
    public void setInterventionDuration(@Nullable String interventionDuration) {
        this.mInterventionDuration = interventionDuration;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setInterventionPeriod(@Nullable String interventionPeriod) {
        this.mInterventionPeriod = interventionPeriod;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setInterventionTime(@Nullable String interventionTime) {
        this.mInterventionTime = interventionTime;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setReference(@Nullable String reference) {
        this.mReference = reference;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setReportCreated(@Nullable Boolean reportCreated) {
        this.mReportCreated = reportCreated;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setStateIcon(@Nullable Integer stateIcon) {
        this.mStateIcon = stateIcon;
    }

    @Override
    public void setSubtitle(@Nullable LiveData<String> subtitle) {
        // Moves observation in slot 1 to this LiveData, so its later value changes reach
        // onChangeSubtitle through onFieldChange.
        updateLiveDataRegistration(1, subtitle);
        this.mSubtitle = subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setSubtitleVisible(@Nullable Boolean subtitleVisible) {
        this.mSubtitleVisible = subtitleVisible;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable LiveData<String> title) {
        // Slot 2 observation, routed to onChangeTitle. Bit 0x4 gates only the title text.
        updateLiveDataRegistration(2, title);
        this.mTitle = title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called with the slot number given to updateLiveDataRegistration. The result says whether
        // a bit was raised, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDistance((LiveData<Float>) object, fieldId);
            case 1 :
                return onChangeSubtitle((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeTitle((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDistance(LiveData<Float> Distance, int fieldId) {
        // fieldId 0 means the observed value as a whole changed. Any other id is reported as no
        // change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(LiveData<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(LiveData<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter called while the views are being
            // written raises bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read into locals once, so a setter running meanwhile does not change values
        // halfway through the pass.
        Boolean subtitleVisible = mSubtitleVisible;
        Assignment assignment = mAssignment;
        String interventionPeriod = mInterventionPeriod;
        Boolean reportCreated = mReportCreated;
        String reference = mReference;
        String interventionDuration = mInterventionDuration;
        LiveData<String> subtitle = mSubtitle;
        LiveData<String> title = mTitle;
        String interventionTime = mInterventionTime;
        // Locals start at zero, false or null. A block that is not dirty leaves them that way, and
        // the matching view write below is skipped by the same mask.
        int visibilitySubtitleVisible = 0;
        int statusStringRes = 0;
        int reportButtonVisibility = 0;
        boolean markerNetworkMissing = false;
        boolean networkMissing = false;
        Marker marker = null;
        MarkerProperties markerProperties = null;
        MarkerNetwork markerNetwork = null;
        String markerNetworkToString = null;
        String formattedRef = null;
        String shortTimeString = null;
        String emptyingSectorToString = null;
        String assignmentNetworkToString = null;
        String networkText = null;
        String subtitleValue = null;
        String titleValue = null;

        if ((dirtyFlags & 0x808L) != 0) {
            // safeUnbox turns a null Boolean into false, so a missing flag makes the reference and
            // subtitle views GONE instead of failing.
            boolean safeUnboxSubtitleVisible = ViewDataBinding.safeUnbox(subtitleVisible);
            if ((dirtyFlags & 0x808L) != 0) {
                dirtyFlags |= safeUnboxSubtitleVisible ? 0x8000L : 0x4000L;
            }
            visibilitySubtitleVisible = safeUnboxSubtitleVisible ? View.VISIBLE : View.GONE;
        }

        // Mask 0x820 means a new assignment or a full pass, and everything derived from the
        // assignment is recomputed together.
        if ((dirtyFlags & 0x820L) != 0) {
            AssignmentStatus status = null;
            Date emptyingScheduleAt = null;
            EmptyingSector emptyingSector = null;
            // With a null assignment, marker, status, schedule and sector all stay null, so the
            // dependent views receive null text.
            if (assignment != null) {
                marker = assignment.getMarker();
                status = assignment.getStatus();
                emptyingScheduleAt = assignment.getEmptyingScheduleAt();
                emptyingSector = assignment.getEmptyingSector();
            }
            if (marker != null) {
                formattedRef = marker.getFormattedRef();
                markerProperties = marker.getProperties();
            }
            statusStringRes = status != null ? status.getStringRes() : 0;
            shortTimeString = Date_utilsKt.getShortTimeString(emptyingScheduleAt);
            emptyingSectorToString = emptyingSector != null ? emptyingSector.toString() : null;
            if (markerProperties != null) {
                markerNetwork = markerProperties.getNetwork();
            }
            if (markerNetwork != null) {
                markerNetworkToString = markerNetwork.toString();
            }
            // Decides which source the network label uses. When there is no marker network text,
            // the assignment's own network is looked up below.
            markerNetworkMissing = markerNetworkToString == null;
            if ((dirtyFlags & 0x40820L) != 0) {
                // 0x10000 means the marker has a network and 0x20000 means it has none. The block
                // below reads these bits so it fetches only the source it needs.
                dirtyFlags |= markerNetworkMissing ? 0x20000L : 0x10000L;
            }
        }

        if ((dirtyFlags & 0x880L) != 0) {
            // A null reportCreated counts as false, so the report button is GONE unless the value
            // is explicitly true.
            boolean safeUnboxReportCreated = ViewDataBinding.safeUnbox(reportCreated);
            if ((dirtyFlags & 0x880L) != 0) {
                dirtyFlags |= safeUnboxReportCreated ? 0x2000L : 0x1000L;
            }
            reportButtonVisibility = safeUnboxReportCreated ? View.VISIBLE : View.GONE;
        }

        // Reads the LiveData's current value at bind time. A null LiveData leaves the subtitle
        // text null.
        if ((dirtyFlags & 0x802L) != 0 && subtitle != null) {
            subtitleValue = subtitle.getValue();
        }

        if ((dirtyFlags & 0x804L) != 0 && title != null) {
            titleValue = title.getValue();
        }

        // Bits 0x10000 and 0x20000 are raised only by the assignment block above, so this block
        // runs only after that block ran.
        if ((dirtyFlags & 0x30000L) != 0) {
            // When the marker has a network, this path repeats the reads from the assignment block
            // and yields the same markerNetworkToString.
            if ((dirtyFlags & 0x10000L) != 0) {
                if (assignment != null) {
                    marker = assignment.getMarker();
                }
                if (marker != null) {
                    markerProperties = marker.getProperties();
                }
                if (markerProperties != null) {
                    markerNetwork = markerProperties.getNetwork();
                }
                if (markerNetwork != null) {
                    markerNetworkToString = markerNetwork.toString();
                }
            }
            if ((dirtyFlags & 0x20000L) != 0) {
                // Reached only when the marker has no network, so the assignment's network is read
                // just for the fallback.
                MarkerNetwork assignmentNetwork = assignment != null ? assignment.getNetwork() : null;
                if (assignmentNetwork != null) {
                    assignmentNetworkToString = assignmentNetwork.toString();
                }
            }
        }

        if ((dirtyFlags & 0x820L) != 0) {
            // the marker's own network wins, the assignment's network is the fallback
            networkText = markerNetworkMissing ? assignmentNetworkToString : markerNetworkToString;
            // Example: a null marker network with an assignment network present gives the
            // assignment network's text. If both are null, networkText stays null and
            // networkMissing is true.
            networkMissing = networkText == null;
            if ((dirtyFlags & 0x820L) != 0) {
                dirtyFlags |= networkMissing ? 0x80000L : 0x40000L;
            }
        }
        // A missing network is shown as "-". The value is used only when the assignment block ran,
        // and is null otherwise.
        String displayedNetwork = (dirtyFlags & 0x820L) != 0 ? (networkMissing ? "-" : networkText) : null;

        // batch finished
        if ((dirtyFlags & 0x900L) != 0) {
            // Each view is written only when its own bit or the 0x800 full-pass bit is set. For
            // example, 0x900 is 0x800 | 0x100, the bit raised by setReference.
            TextViewBindingAdapter.setText(this.assignmentRef, reference);
        }
        if ((dirtyFlags & 0x808L) != 0) {
            // The reference and subtitle views share one visibility, driven by subtitleVisible.
            this.assignmentRef.setVisibility(visibilitySubtitleVisible);
            this.mboundView2.setVisibility(visibilitySubtitleVisible);
        }
        if ((dirtyFlags & 0x820L) != 0) {
            // The int overload of setText looks up a string resource whose id comes from
            // status.getStringRes().
            this.assignmentState.setText(statusStringRes);
            TextViewBindingAdapter.setText(this.mboundView10, formattedRef);
            TextViewBindingAdapter.setText(this.mboundView11, displayedNetwork);
            TextViewBindingAdapter.setText(this.mboundView4, shortTimeString);
            TextViewBindingAdapter.setText(this.mboundView5, emptyingSectorToString);
        }
        if ((dirtyFlags & 0x804L) != 0) {
            TextViewBindingAdapter.setText(this.assignmentTitle, titleValue);
        }
        // 0xc00 is 0x800 | 0x400, the bit raised by setInterventionTime. In the same way, 0xa00
        // pairs with setInterventionDuration and 0x840 with setInterventionPeriod.
        if ((dirtyFlags & 0xc00L) != 0) {
            TextViewBindingAdapter.setText(this.labelInterventionTime, interventionTime);
        }
        if ((dirtyFlags & 0x802L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, subtitleValue);
        }
        if ((dirtyFlags & 0x840L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, interventionPeriod);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView9, interventionDuration);
        }
        if ((dirtyFlags & 0x880L) != 0) {
            this.reportButton.setVisibility(reportButtonVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
