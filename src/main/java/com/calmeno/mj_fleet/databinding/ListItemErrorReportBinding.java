/*
 * Declares the view fields and the error-report variable for the error-report list item layout,
 * leaving setError to a concrete binding. The static bind methods hand the view and
 * R.layout.list_item_error_report to ViewDataBinding's lookup, which supplies the concrete
 * instance. getError returns whatever the last setError stored.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dandan.jsonhandleview.library.JsonViewLayout;
import com.mj_fleet.positif.R;
import com.calmeno.mj_fleet.model.ErrorReport;

public abstract class ListItemErrorReportBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton deleteErrorButton;

  @NonNull
  public final Button deleteReportButton;

  @NonNull
  public final JsonViewLayout errorData;

  @NonNull
  public final LinearLayout errorDataContainer;

  @NonNull
  public final TextView errorDate;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final CardView itemContainer;

  @NonNull
  public final Button shareErrorButton;

  @NonNull
  public final LinearLayout topRow;

  /**
   * Written only by the subclass's setError; it stays null until a report is set.
   */
  protected ErrorReport mError;

  /**
   * _localFieldCount goes to the base class as the number of observed fields; the view arguments
   * are stored unchanged.
   */
  public ListItemErrorReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton deleteErrorButton, Button deleteReportButton, JsonViewLayout errorData,
      LinearLayout errorDataContainer, TextView errorDate, TextView errorMessage,
      CardView itemContainer, Button shareErrorButton, LinearLayout topRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteErrorButton = deleteErrorButton;
    this.deleteReportButton = deleteReportButton;
    this.errorData = errorData;
    this.errorDataContainer = errorDataContainer;
    this.errorDate = errorDate;
    this.errorMessage = errorMessage;
    this.itemContainer = itemContainer;
    this.shareErrorButton = shareErrorButton;
    this.topRow = topRow;
  }

  public abstract void setError(@Nullable ErrorReport Error);

  @Nullable
  public ErrorReport getError() {
    return mError;
  }

  public static ListItemErrorReportBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component to the two-argument bind.
    return bind(view, null);
  }

  @Deprecated
  public static ListItemErrorReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the base lookup returns a binding for this layout id.
    return (ListItemErrorReportBinding)bind(component, view, R.layout.list_item_error_report);
  }
}
