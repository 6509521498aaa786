/*
 * Declares the views and variables of an assignment list row. The views arrive through the
 * constructor as public final fields. The variables are protected fields that a subclass fills
 * through abstract setters, and each getter returns the stored field as is. Title and subtitle are
 * held as LiveData objects, while the other values are plain boxed values or strings. Only bind is
 * offered to obtain an instance, so rows are attached to views that already exist rather than
 * inflated here.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.mj_fleet.positif.R;
import com.calmeno.mj_fleet.model.entities.Assignment;

public abstract class ListItemAssignmentBinding extends ViewDataBinding {
  public final TextView address;

  public final LinearLayout addressContainer;

  public final MaterialButton addressIcon;

  public final ConstraintLayout assignmentContainer;

  public final TextView assignmentRef;

  public final MaterialButton assignmentState;

  public final TextView assignmentTitle;

  public final LinearLayout bottomRow;

  public final LinearLayout constraintContainer;

  public final TextView constraintContainerContent;

  public final TextView emptyingAddress;

  public final LinearLayout emptyingAddressContainer;

  public final ImageButton emptyingAddressIcon;

  public final LinearLayout emptyingContainer;

  public final CardView itemContainer;

  public final TextView labelDuration;

  public final TextView labelInterventionTime;

  public final LinearLayout layoutEmptyingDate;

  public final LinearLayout layoutEmptyingSector;

  public final LinearLayout markerCategory;

  public final LinearLayout markerContainer;

  public final ImageButton menuButton;

  public final LinearLayout networkContainer;

  public final LinearLayout paymentRequired;

  public final ConstraintLayout refreshingLayout;

  public final MaterialButton reportButton;

  public final LinearLayout stateContainer;

  public final LinearLayout topRow;

  public final TextView typeLabel;

  public final TextView valueCategory;

  public final TextView valuePaymentRequired;

  /**
   * The whole assignment object is held alongside separately passed strings such as reference and
   * intervention time, so the row can receive values that are already formatted.
   */
  protected Assignment mAssignment;

  protected String mInterventionDuration;

  protected String mInterventionPeriod;

  protected String mInterventionTime;

  protected String mReference;

  /**
   * Boxed, so unset reads as null. Code that unboxes getReportCreated() must expect that.
   */
  protected Boolean mReportCreated;

  /**
   * A boxed Integer; it reads as null until set, not 0.
   */
  protected Integer mStateIcon;

  /**
   * Holds the LiveData object itself, not its current value, and getSubtitle returns that same
   * object.
   */
  protected LiveData<String> mSubtitle;

  protected Boolean mSubtitleVisible;

  protected LiveData<String> mTitle;

  /**
   * This class declares no setter or getter for this field; only a subclass or code in this
   * package can assign it.
   */
  protected LiveData<Float> mDistance;

  /**
   * Views are taken by position in alphabetical order of their field names. Callers must keep
   * exactly this sequence, because swapping two neighbours of the same type, such as the many
   * LinearLayouts, would still compile.
   */
  public ListItemAssignmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address, LinearLayout addressContainer, MaterialButton addressIcon,
      ConstraintLayout assignmentContainer, TextView assignmentRef, MaterialButton assignmentState,
      TextView assignmentTitle, LinearLayout bottomRow, LinearLayout constraintContainer,
      TextView constraintContainerContent, TextView emptyingAddress,
      LinearLayout emptyingAddressContainer, ImageButton emptyingAddressIcon,
      LinearLayout emptyingContainer, CardView itemContainer, TextView labelDuration,
      TextView labelInterventionTime, LinearLayout layoutEmptyingDate,
      LinearLayout layoutEmptyingSector, LinearLayout markerCategory, LinearLayout markerContainer,
      ImageButton menuButton, LinearLayout networkContainer, LinearLayout paymentRequired,
      ConstraintLayout refreshingLayout, MaterialButton reportButton, LinearLayout stateContainer,
      LinearLayout topRow, TextView typeLabel, TextView valueCategory,
      TextView valuePaymentRequired) {
    // _localFieldCount tells the base class how many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.addressContainer = addressContainer;
    this.addressIcon = addressIcon;
    this.assignmentContainer = assignmentContainer;
    this.assignmentRef = assignmentRef;
    this.assignmentState = assignmentState;
    this.assignmentTitle = assignmentTitle;
    this.bottomRow = bottomRow;
    this.constraintContainer = constraintContainer;
    this.constraintContainerContent = constraintContainerContent;
    this.emptyingAddress = emptyingAddress;
    this.emptyingAddressContainer = emptyingAddressContainer;
    this.emptyingAddressIcon = emptyingAddressIcon;
    this.emptyingContainer = emptyingContainer;
    this.itemContainer = itemContainer;
    this.labelDuration = labelDuration;
    this.labelInterventionTime = labelInterventionTime;
    this.layoutEmptyingDate = layoutEmptyingDate;
    this.layoutEmptyingSector = layoutEmptyingSector;
    this.markerCategory = markerCategory;
    this.markerContainer = markerContainer;
    this.menuButton = menuButton;
    this.networkContainer = networkContainer;
    this.paymentRequired = paymentRequired;
    this.refreshingLayout = refreshingLayout;
    this.reportButton = reportButton;
    this.stateContainer = stateContainer;
    this.topRow = topRow;
    this.typeLabel = typeLabel;
    this.valueCategory = valueCategory;
    this.valuePaymentRequired = valuePaymentRequired;
  }

  /**
   * The subclass decides how the value reaches the views; getAssignment returns whatever it
   * stored.
   */
  public abstract void setAssignment(Assignment assignment);

  public Assignment getAssignment() {
    return mAssignment;
  }

  public abstract void setInterventionDuration(String interventionDuration);

  public String getInterventionDuration() {
    return mInterventionDuration;
  }

  public abstract void setInterventionPeriod(String interventionPeriod);

  public String getInterventionPeriod() {
    return mInterventionPeriod;
  }

  public abstract void setInterventionTime(String interventionTime);

  public String getInterventionTime() {
    return mInterventionTime;
  }

  public abstract void setReference(String reference);

  public String getReference() {
    return mReference;
  }

  public abstract void setReportCreated(Boolean reportCreated);

  public Boolean getReportCreated() {
    return mReportCreated;
  }

  public abstract void setStateIcon(Integer stateIcon);

  public Integer getStateIcon() {
    return mStateIcon;
  }

  public abstract void setSubtitle(LiveData<String> subtitle);

  public LiveData<String> getSubtitle() {
    return mSubtitle;
  }

  /**
   * A Boolean that can be null, so a subclass has to choose what an unset value means for
   * visibility.
   */
  public abstract void setSubtitleVisible(Boolean subtitleVisible);

  public Boolean getSubtitleVisible() {
    return mSubtitleVisible;
  }

  public abstract void setTitle(LiveData<String> title);

  public LiveData<String> getTitle() {
    return mTitle;
  }

  /**
   * The default component is fetched and discarded, and null is passed to the long form.
   */
  public static ListItemAssignmentBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ListItemAssignmentBinding bind(View view, Object component) {
    // The base bind looks up the binding for R.layout.list_item_assignment; the cast assumes that
    // layout maps to this type.
    return (ListItemAssignmentBinding)bind(component, view, R.layout.list_item_assignment);
  }
}
