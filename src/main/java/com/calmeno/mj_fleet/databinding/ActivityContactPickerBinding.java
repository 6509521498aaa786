/*
 * Exposes the contact picker screen's nine views as final public fields, so code holding the
 * binding can reach the search, list, count, progress and button views directly. No view model or
 * other variable is declared. The constructor only passes the binding component, root and
 * observed-field count to ViewDataBinding and stores each view.
 */
package com.calmeno.mj_fleet.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class ActivityContactPickerBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button bottomValidate;

  @NonNull
  public final MaterialButton buttonAdd;

  @NonNull
  public final TextView contactsCount;

  @NonNull
  public final RecyclerView contactsList;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The views arrive already cast by the subclass from the mapped bindings array. They are
   * assigned as given, with no checks.
   */
  public ActivityContactPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, Button bottomValidate, MaterialButton buttonAdd,
      TextView contactsCount, RecyclerView contactsList, LinearLayout content,
      LinearProgressIndicator progressIndicator, SearchView searchView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bottomValidate = bottomValidate;
    this.buttonAdd = buttonAdd;
    this.contactsCount = contactsCount;
    this.contactsList = contactsList;
    this.content = content;
    this.progressIndicator = progressIndicator;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }
}
