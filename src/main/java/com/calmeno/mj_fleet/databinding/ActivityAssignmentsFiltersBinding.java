/*
 * Holds typed references to the views of the assignments filter layout. The subclass passes each
 * view, found in the inflated tree, to the constructor, which stores it once in a final field; no
 * model variable is declared.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.materialswitch.MaterialSwitch;

public abstract class ActivityAssignmentsFiltersBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final ImageButton arrowRightButton;

  public final TextView sumup;

  public final MaterialSwitch switchButton;

  public final Toolbar toolbar;

  public final Button validateButton;

  public ActivityAssignmentsFiltersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, ImageButton arrowRightButton, TextView sumup,
      MaterialSwitch switchButton, Toolbar toolbar, Button validateButton) {
    // The parent gets the component, the root and the observed-slot count before the view fields
    // are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.arrowRightButton = arrowRightButton;
    this.sumup = sumup;
    this.switchButton = switchButton;
    this.toolbar = toolbar;
    this.validateButton = validateButton;
  }
}
