/*
 * Maps Android layout resource ids to data-binding classes, and maps root-view tags and BR ids to
 * layout ids and names. The data-binding runtime calls these overrides. getDataBinder turns a
 * layout id into a dense number from 1 to 74, uses that number to pick a case, checks that the
 * root view's tag is the exact string for that layout, and returns a new binding object.
 * getLayoutId goes the other way, from a root tag string back to the layout id.
 * convertBrIdToString names a BR id, and collectDependencies hands the runtime one more mapper to
 * consult. The three lookup tables are filled in static initializers and only read afterwards. For
 * any one layout, the resource id, the dense number, the case and the tag string must all agree.
 */
package com.calmeno.mj_fleet;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mj_fleet.positif.R;
import com.calmeno.mj_fleet.databinding.ActivityAccountActivationBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityAccountVerificationBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityAssignmentBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityAssignmentsFiltersBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityAssignmentsListBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityCampaignAssignmentsListBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityCauseSelectionBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityChangePasswordBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityCheckpointInspectionBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityClearanceBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityContactPickerBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityCustomerPickerBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityDiameterBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityErrorReportsBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityExploitationFilterBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityGenericDetailBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityLoginBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityMainBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityMapsBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityMarkdownViewerBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityMarkerLogItemDetailBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityMarkerPickerBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityMarkersFiltersBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityMarkersListBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityMarkersMapBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityNewCustomerBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityNewPlaceBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityOperatingConstraintEditorBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityPasswordUpdateSuccessBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityPhotoViewerBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityPlaceBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityPlacesListBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityPlacesMapBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityReportBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityReportCheckpointBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityReportMarkerBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityReportProductBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityReportTimeIntervalEditorBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityReportValuesBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivitySignatureInputBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityStartingBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityTreatmentCenterListBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityVehicleListBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityVehicleRecommendationBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityVehicleStateBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityWebViewBindingImpl;
import com.calmeno.mj_fleet.databinding.ActivityWorkBindingImpl;
import com.calmeno.mj_fleet.databinding.AppBarMainBindingImpl;
import com.calmeno.mj_fleet.databinding.ContentAccountBindingImpl;
import com.calmeno.mj_fleet.databinding.DialogRadioPlayerBindingImpl;
import com.calmeno.mj_fleet.databinding.FragmentAccountBindingImpl;
import com.calmeno.mj_fleet.databinding.FragmentAssignmentBindingImpl;
import com.calmeno.mj_fleet.databinding.FragmentContactBindingImpl;
import com.calmeno.mj_fleet.databinding.FragmentMarkerBindingImpl;
import com.calmeno.mj_fleet.databinding.FragmentMessengerBindingImpl;
import com.calmeno.mj_fleet.databinding.FragmentRadioListBindingImpl;
import com.calmeno.mj_fleet.databinding.FragmentRadioPlayerBindingImpl;
import com.calmeno.mj_fleet.databinding.FragmentReleveCompteurBindingImpl;
import com.calmeno.mj_fleet.databinding.ItemAssignmentPlaceBindingImpl;
import com.calmeno.mj_fleet.databinding.ItemAssignmentTitleBindingImpl;
import com.calmeno.mj_fleet.databinding.ItemAssignmentWorkBindingImpl;
import com.calmeno.mj_fleet.databinding.ItemAudioRecorder2BindingImpl;
import com.calmeno.mj_fleet.databinding.ItemNoticeBindingImpl;
import com.calmeno.mj_fleet.databinding.ItemPhotoPicker2BindingImpl;
import com.calmeno.mj_fleet.databinding.ItemPhotoPickerBindingImpl;
import com.calmeno.mj_fleet.databinding.ItemPlace2BindingImpl;
import com.calmeno.mj_fleet.databinding.ItemPlaceBindingImpl;
import com.calmeno.mj_fleet.databinding.ItemWorkBindingImpl;
import com.calmeno.mj_fleet.databinding.ListItemAssignmentBindingImpl;
import com.calmeno.mj_fleet.databinding.ListItemCampaignBindingImpl;
import com.calmeno.mj_fleet.databinding.ListItemErrorReportBindingImpl;
import com.calmeno.mj_fleet.databinding.ListItemMarkerBindingImpl;
import com.calmeno.mj_fleet.databinding.ListItemPlaceBindingImpl;
import com.calmeno.mj_fleet.databinding.NavHeaderMainBindingImpl;

import com.calmeno.mj_fleet.utils.StringFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for every data-bound layout listed here; a layout id absent from
 * INTERNAL_LAYOUT_ID_LOOKUP yields null from getDataBinder and 0 from getLayoutId.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps R.layout ids, which are large resource integers, to the dense case numbers 1 to 74 that
   * the switch in getDataBinder uses. The capacity of 74 equals the number of put calls below, so
   * the array never has to grow while it is filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(74);

  static {
    // Numbering starts at 1 because SparseIntArray.get returns 0 for a missing key; 0 must stay
    // free to mean "not one of these layouts".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_activation, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_verification, 2);
    // The dense numbers follow the alphabetical order of the layout names, so activity_assignment
    // (3) comes just before activity_assignments_filters (4). A new layout needs a fresh number
    // here and a case with that same number below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_assignment, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_assignments_filters, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_assignments_list, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_campaign_assignments_list, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cause_selection, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_password, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_checkpoint_inspection, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_clearance, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_picker, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_customer_picker, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_diameter, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_error_reports, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exploitation_filter, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_generic_detail, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_maps, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_markdown_viewer, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_marker_log_item_detail, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_marker_picker, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_markers_filters, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_markers_list, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_markers_map, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_customer, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_place, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_operating_constraint_editor, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_password_update_success, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_viewer, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_place, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_places_list, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_places_map, 33);
    // activity_report is 34, and its longer-named siblings take 35 to 39. Each has its own entry
    // because the lookup is by resource id, not by name prefix.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_checkpoint, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_marker, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_product, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_time_interval_editor, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_values, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_signature_input, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_starting, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_treatment_center_list, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vehicle_list, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vehicle_recommendation, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vehicle_state, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_work, 47);
    // The alphabetical run continues past the activity_ names, so app_bar_main takes 48 and
    // content_account 49.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_main, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_account, 49);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_radio_player, 50);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_assignment, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_marker, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_messenger, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_radio_list, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_radio_player, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_releve_compteur, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assignment_place, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assignment_title, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assignment_work, 61);
    // The trailing digit is part of the layout name, and it stays in the tag string checked in
    // case 62.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_audio_recorder2, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notice, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo_picker, 64);
    // item_photo_picker2 sorts after item_photo_picker, so it takes 65; the two are separate
    // layouts with separate binding classes.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo_picker2, 65);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_place, 66);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_place2, 67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_work, 68);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_assignment, 69);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_campaign, 70);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_error_report, 71);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_marker, 72);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_place, 73);
    // 74 is the last and highest number. It matches the table's capacity and the last case of the
    // switch, so adding a layout means 75 here, a case 75 and a matching tag in
    // InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_header_main, 74);
  }

  /**
   * Builds the binding for one inflated root view. The layout id picks a case, the view's tag must
   * equal that layout's tag string, and a new binding class instance wrapping component and view
   * is returned. Example: layoutId R.layout.activity_login gives 17, and a tag of
   * "layout/activity_login_0" returns a new ActivityLoginBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that was never put in the table comes back as 0, which skips the whole block and ends
    // at the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so an untagged view with an unknown layout id
      // still returns null instead of throwing. A null view with a known layout id throws
      // NullPointerException here.
      final Object tag = view.getTag();
      if(tag == null) {
        // Every known layout needs a tagged root view, so this check runs before any case is
        // chosen.
        throw new RuntimeException("view must have a tag");
      }
      // No default branch: every value the lookup can return (1 to 74) has a case, and 0 never
      // reaches the switch.
      switch(localizedLayoutId) {
        case  1: {
          // equals is called on the string literal, so a tag that is not a String, such as an
          // Integer, simply fails the match and reaches the throw below instead of raising
          // ClassCastException.
          if ("layout/activity_account_activation_0".equals(tag)) {
            // A new binding is built on each call; nothing here caches or reuses it.
            return new ActivityAccountActivationBindingImpl(component, view);
          }
          // The message is built by StringFormatter.format from a fixed text naming the expected
          // layout and the received tag, so the log shows which root view carried the wrong tag.
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_account_activation is invalid. Received: ", tag));
        }
        case  2: {
          if ("layout/activity_account_verification_0".equals(tag)) {
            return new ActivityAccountVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_account_verification is invalid. Received: ", tag));
        }
        case  3: {
          if ("layout/activity_assignment_0".equals(tag)) {
            return new ActivityAssignmentBindingImpl(component, view);
          }
          // The match is exact, so passing R.layout.activity_assignment with a view tagged
          // "layout/activity_assignments_list_0" lands here and throws rather than building either
          // binding.
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_assignment is invalid. Received: ", tag));
        }
        case  4: {
          if ("layout/activity_assignments_filters_0".equals(tag)) {
            // This name shares the activity_assignment prefix, but the layout id has already fixed
            // case 4, so only this exact tag is accepted.
            return new ActivityAssignmentsFiltersBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_assignments_filters is invalid. Received: ", tag));
        }
        case  5: {
          if ("layout/activity_assignments_list_0".equals(tag)) {
            return new ActivityAssignmentsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_assignments_list is invalid. Received: ", tag));
        }
        case  6: {
          if ("layout/activity_campaign_assignments_list_0".equals(tag)) {
            return new ActivityCampaignAssignmentsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_campaign_assignments_list is invalid. Received: ", tag));
        }
        case  7: {
          if ("layout/activity_cause_selection_0".equals(tag)) {
            return new ActivityCauseSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_cause_selection is invalid. Received: ", tag));
        }
        case  8: {
          if ("layout/activity_change_password_0".equals(tag)) {
            return new ActivityChangePasswordBindingImpl(component, view);
          }
          // A mismatch is treated as a caller error and thrown, never answered with null; null is
          // returned only for layout ids outside the table.
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_change_password is invalid. Received: ", tag));
        }
        case  9: {
          if ("layout/activity_checkpoint_inspection_0".equals(tag)) {
            return new ActivityCheckpointInspectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_checkpoint_inspection is invalid. Received: ", tag));
        }
        case  10: {
          if ("layout/activity_clearance_0".equals(tag)) {
            return new ActivityClearanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_clearance is invalid. Received: ", tag));
        }
        case  11: {
          if ("layout/activity_contact_picker_0".equals(tag)) {
            return new ActivityContactPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_contact_picker is invalid. Received: ", tag));
        }
        case  12: {
          if ("layout/activity_customer_picker_0".equals(tag)) {
            return new ActivityCustomerPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_customer_picker is invalid. Received: ", tag));
        }
        case  13: {
          if ("layout/activity_diameter_0".equals(tag)) {
            return new ActivityDiameterBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_diameter is invalid. Received: ", tag));
        }
        case  14: {
          if ("layout/activity_error_reports_0".equals(tag)) {
            return new ActivityErrorReportsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_error_reports is invalid. Received: ", tag));
        }
        case  15: {
          if ("layout/activity_exploitation_filter_0".equals(tag)) {
            return new ActivityExploitationFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_exploitation_filter is invalid. Received: ", tag));
        }
        case  16: {
          if ("layout/activity_generic_detail_0".equals(tag)) {
            return new ActivityGenericDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_generic_detail is invalid. Received: ", tag));
        }
        case  17: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          // Example of a mismatch: layoutId R.layout.activity_login with a view tagged
          // "layout/activity_main_0" selects case 17, fails this equals, and throws with that tag
          // in the message.
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_login is invalid. Received: ", tag));
        }
        case  18: {
          if ("layout/activity_main_0".equals(tag)) {
            // activity_main is case 18, reached only when the lookup maps R.layout.activity_main
            // to 18 in the static block.
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_main is invalid. Received: ", tag));
        }
        case  19: {
          if ("layout/activity_maps_0".equals(tag)) {
            return new ActivityMapsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_maps is invalid. Received: ", tag));
        }
        case  20: {
          if ("layout/activity_markdown_viewer_0".equals(tag)) {
            return new ActivityMarkdownViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_markdown_viewer is invalid. Received: ", tag));
        }
        case  21: {
          if ("layout/activity_marker_log_item_detail_0".equals(tag)) {
            return new ActivityMarkerLogItemDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_marker_log_item_detail is invalid. Received: ", tag));
        }
        case  22: {
          if ("layout/activity_marker_picker_0".equals(tag)) {
            return new ActivityMarkerPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_marker_picker is invalid. Received: ", tag));
        }
        case  23: {
          if ("layout/activity_markers_filters_0".equals(tag)) {
            return new ActivityMarkersFiltersBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_markers_filters is invalid. Received: ", tag));
        }
        case  24: {
          if ("layout/activity_markers_list_0".equals(tag)) {
            return new ActivityMarkersListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_markers_list is invalid. Received: ", tag));
        }
        case  25: {
          if ("layout/activity_markers_map_0".equals(tag)) {
            // Cases 19, 24 and 25 are three separate layouts with three separate binding classes;
            // each case checks its own tag.
            return new ActivityMarkersMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_markers_map is invalid. Received: ", tag));
        }
        case  26: {
          if ("layout/activity_new_customer_0".equals(tag)) {
            return new ActivityNewCustomerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_new_customer is invalid. Received: ", tag));
        }
        case  27: {
          if ("layout/activity_new_place_0".equals(tag)) {
            return new ActivityNewPlaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_new_place is invalid. Received: ", tag));
        }
        case  28: {
          if ("layout/activity_operating_constraint_editor_0".equals(tag)) {
            return new ActivityOperatingConstraintEditorBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_operating_constraint_editor is invalid. Received: ", tag));
        }
        case  29: {
          if ("layout/activity_password_update_success_0".equals(tag)) {
            return new ActivityPasswordUpdateSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_password_update_success is invalid. Received: ", tag));
        }
        case  30: {
          if ("layout/activity_photo_viewer_0".equals(tag)) {
            return new ActivityPhotoViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_photo_viewer is invalid. Received: ", tag));
        }
        case  31: {
          if ("layout/activity_place_0".equals(tag)) {
            // activity_place and activity_places_list differ only by a suffix, so each case
            // compares the whole tag string, never a prefix.
            return new ActivityPlaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_place is invalid. Received: ", tag));
        }
        case  32: {
          if ("layout/activity_places_list_0".equals(tag)) {
            return new ActivityPlacesListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_places_list is invalid. Received: ", tag));
        }
        case  33: {
          if ("layout/activity_places_map_0".equals(tag)) {
            return new ActivityPlacesMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_places_map is invalid. Received: ", tag));
        }
        case  34: {
          if ("layout/activity_report_0".equals(tag)) {
            // Case 34 accepts only "layout/activity_report_0"; a root tagged for
            // activity_report_values, for example, fails here even though the names share a
            // prefix.
            return new ActivityReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_report is invalid. Received: ", tag));
        }
        case  35: {
          if ("layout/activity_report_checkpoint_0".equals(tag)) {
            return new ActivityReportCheckpointBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_report_checkpoint is invalid. Received: ", tag));
        }
        case  36: {
          if ("layout/activity_report_marker_0".equals(tag)) {
            return new ActivityReportMarkerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_report_marker is invalid. Received: ", tag));
        }
        case  37: {
          if ("layout/activity_report_product_0".equals(tag)) {
            return new ActivityReportProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_report_product is invalid. Received: ", tag));
        }
        case  38: {
          if ("layout/activity_report_time_interval_editor_0".equals(tag)) {
            return new ActivityReportTimeIntervalEditorBindingImpl(component, view);
          }
          // The layout name inside the message matches the case's own layout, which helps trace a
          // bad tag back to the inflated file.
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_report_time_interval_editor is invalid. Received: ", tag));
        }
        case  39: {
          if ("layout/activity_report_values_0".equals(tag)) {
            return new ActivityReportValuesBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_report_values is invalid. Received: ", tag));
        }
        case  40: {
          if ("layout/activity_signature_input_0".equals(tag)) {
            return new ActivitySignatureInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_signature_input is invalid. Received: ", tag));
        }
        case  41: {
          if ("layout/activity_starting_0".equals(tag)) {
            return new ActivityStartingBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_starting is invalid. Received: ", tag));
        }
        case  42: {
          if ("layout/activity_treatment_center_list_0".equals(tag)) {
            return new ActivityTreatmentCenterListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_treatment_center_list is invalid. Received: ", tag));
        }
        case  43: {
          if ("layout/activity_vehicle_list_0".equals(tag)) {
            return new ActivityVehicleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_vehicle_list is invalid. Received: ", tag));
        }
        case  44: {
          if ("layout/activity_vehicle_recommendation_0".equals(tag)) {
            return new ActivityVehicleRecommendationBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_vehicle_recommendation is invalid. Received: ", tag));
        }
        case  45: {
          if ("layout/activity_vehicle_state_0".equals(tag)) {
            return new ActivityVehicleStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_vehicle_state is invalid. Received: ", tag));
        }
        case  46: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_web_view is invalid. Received: ", tag));
        }
        case  47: {
          if ("layout/activity_work_0".equals(tag)) {
            // Case 47 is the last activity_ layout; the cases after it keep the same shape for the
            // remaining layouts.
            return new ActivityWorkBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for activity_work is invalid. Received: ", tag));
        }
        case  48: {
          if ("layout/app_bar_main_0".equals(tag)) {
            // The check and construction here work the same way as for the activity_ layouts.
            return new AppBarMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for app_bar_main is invalid. Received: ", tag));
        }
        case  49: {
          if ("layout/content_account_0".equals(tag)) {
            return new ContentAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for content_account is invalid. Received: ", tag));
        }
        case  50: {
          if ("layout/dialog_radio_player_0".equals(tag)) {
            // Built the same way as the other layouts: match the exact tag, then construct with
            // the same two arguments.
            return new DialogRadioPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for dialog_radio_player is invalid. Received: ", tag));
        }
        case  51: {
          if ("layout/fragment_account_0".equals(tag)) {
            return new FragmentAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for fragment_account is invalid. Received: ", tag));
        }
        case  52: {
          if ("layout/fragment_assignment_0".equals(tag)) {
            return new FragmentAssignmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for fragment_assignment is invalid. Received: ", tag));
        }
        case  53: {
          if ("layout/fragment_contact_0".equals(tag)) {
            return new FragmentContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for fragment_contact is invalid. Received: ", tag));
        }
        case  54: {
          if ("layout/fragment_marker_0".equals(tag)) {
            return new FragmentMarkerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for fragment_marker is invalid. Received: ", tag));
        }
        case  55: {
          if ("layout/fragment_messenger_0".equals(tag)) {
            return new FragmentMessengerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for fragment_messenger is invalid. Received: ", tag));
        }
        case  56: {
          if ("layout/fragment_radio_list_0".equals(tag)) {
            return new FragmentRadioListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for fragment_radio_list is invalid. Received: ", tag));
        }
        case  57: {
          if ("layout/fragment_radio_player_0".equals(tag)) {
            return new FragmentRadioPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for fragment_radio_player is invalid. Received: ", tag));
        }
        case  58: {
          if ("layout/fragment_releve_compteur_0".equals(tag)) {
            // The tag string keeps the layout name exactly as written, including the words releve
            // and compteur.
            return new FragmentReleveCompteurBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for fragment_releve_compteur is invalid. Received: ", tag));
        }
        case  59: {
          if ("layout/item_assignment_place_0".equals(tag)) {
            return new ItemAssignmentPlaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for item_assignment_place is invalid. Received: ", tag));
        }
        case  60: {
          if ("layout/item_assignment_title_0".equals(tag)) {
            return new ItemAssignmentTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for item_assignment_title is invalid. Received: ", tag));
        }
        case  61: {
          if ("layout/item_assignment_work_0".equals(tag)) {
            return new ItemAssignmentWorkBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for item_assignment_work is invalid. Received: ", tag));
        }
        case  62: {
          if ("layout/item_audio_recorder2_0".equals(tag)) {
            // The digit 2 belongs to the name, so the expected tag is
            // "layout/item_audio_recorder2_0", and a view tagged "layout/item_audio_recorder_0"
            // would throw.
            return new ItemAudioRecorder2BindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for item_audio_recorder2 is invalid. Received: ", tag));
        }
        case  63: {
          if ("layout/item_notice_0".equals(tag)) {
            return new ItemNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for item_notice is invalid. Received: ", tag));
        }
        case  64: {
          if ("layout/item_photo_picker_0".equals(tag)) {
            // item_photo_picker (64) and item_photo_picker2 (65) must not share a tag; each case
            // accepts only its own string.
            return new ItemPhotoPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for item_photo_picker is invalid. Received: ", tag));
        }
        case  65: {
          if ("layout/item_photo_picker2_0".equals(tag)) {
            return new ItemPhotoPicker2BindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for item_photo_picker2 is invalid. Received: ", tag));
        }
        case  66: {
          if ("layout/item_place_0".equals(tag)) {
            return new ItemPlaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for item_place is invalid. Received: ", tag));
        }
        case  67: {
          if ("layout/item_place2_0".equals(tag)) {
            // item_place2 is distinct from item_place in case 66, each with its own binding class.
            return new ItemPlace2BindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for item_place2 is invalid. Received: ", tag));
        }
        case  68: {
          if ("layout/item_work_0".equals(tag)) {
            return new ItemWorkBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for item_work is invalid. Received: ", tag));
        }
        case  69: {
          if ("layout/list_item_assignment_0".equals(tag)) {
            return new ListItemAssignmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for list_item_assignment is invalid. Received: ", tag));
        }
        case  70: {
          if ("layout/list_item_campaign_0".equals(tag)) {
            return new ListItemCampaignBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for list_item_campaign is invalid. Received: ", tag));
        }
        case  71: {
          if ("layout/list_item_error_report_0".equals(tag)) {
            // Cases 69 to 73 cover the list_item_ layouts, each with its own tag and binding
            // class.
            return new ListItemErrorReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for list_item_error_report is invalid. Received: ", tag));
        }
        case  72: {
          if ("layout/list_item_marker_0".equals(tag)) {
            return new ListItemMarkerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for list_item_marker is invalid. Received: ", tag));
        }
        case  73: {
          if ("layout/list_item_place_0".equals(tag)) {
            return new ListItemPlaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringFormatter.format("The tag for list_item_place is invalid. Received: ", tag));
        }
        case  74: {
          if ("layout/nav_header_main_0".equals(tag)) {
            // Last case, 74, matching the highest value put into INTERNAL_LAYOUT_ID_LOOKUP.
            return new NavHeaderMainBindingImpl(component, view);
          }
          // Like every other case, a wrong tag ends in this throw, so no case falls through to the
          // return null below.
          throw new IllegalArgumentException(StringFormatter.format("The tag for nav_header_main is invalid. Received: ", tag));
        }
      }
    }
    // Reached only when the layout id is not in the table, since every case above either returns a
    // binding or throws.
    return null;
  }

  /**
   * Variant for a layout with several root views. It checks the arguments and the first view's
   * tag, but none of the paths below build a binding, so it returns null in every case that does
   * not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same dense numbers as the single-view method; 0 means the layout is not in the
    // table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. An untagged first view of a known layout throws,
      // while the other views are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for unknown layouts and for known layouts whose first view is tagged.
    return null;
  }

  /**
   * Gives the runtime the extra mappers it should also consult. The list is new on each call and
   * holds exactly one mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single add below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A fresh instance of the base adapters library's mapper is created on every call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Gives the layout id for a root tag such as "layout/activity_login_0", or 0 for a tag that is
   * not one of this module's layouts.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag maps straight to 0, the same result as an unknown tag, so callers test a single
    // value.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys here is what first initializes that nested class, so its
    // table is filled on the first call and not when the outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the Integer. A missing key gives null, which becomes 0 instead of a
    // NullPointerException from unboxing. Example: "layout/activity_login_0" gives
    // R.layout.activity_login, which getDataBinder then turns into case 17.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name of a BR id, or null for an id this module does not know.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key that was never put, so any id outside 0 to 28 comes
    // back null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the BR id names in a nested class whose static table is filled on the first
   * convertBrIdToString call.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 29 equals the entries put below, keys 0 through 28 with no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(29);

    static {
      // Key 0 holds "_all"; the remaining keys take the property names in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "artist");
      sKeys.put(2, "assignment");
      sKeys.put(3, "blurryCover");
      sKeys.put(4, "campaign");
      sKeys.put(5, "campaignPeriodValue");
      sKeys.put(6, "campaignTimeSlotValue");
      sKeys.put(7, "contact");
      sKeys.put(8, "cover");
      sKeys.put(9, "distance");
      sKeys.put(10, "error");
      sKeys.put(11, "icon");
      sKeys.put(12, "iconTint");
      sKeys.put(13, "interventionDuration");
      sKeys.put(14, "interventionPeriod");
      sKeys.put(15, "interventionTime");
      sKeys.put(16, "marker");
      sKeys.put(17, "place");
      sKeys.put(18, "product");
      sKeys.put(19, "reference");
      sKeys.put(20, "reportCreated");
      sKeys.put(21, "stateIcon");
      // stateIcon (21) sorts before status (22) because their first difference is e against u.
      sKeys.put(22, "status");
      sKeys.put(23, "subtitle");
      sKeys.put(24, "subtitleVisible");
      sKeys.put(25, "title");
      sKeys.put(26, "viewModel");
      sKeys.put(27, "visibleMarkers");
      // 28 is the highest key; a new name needs the next key and a larger capacity to avoid
      // growing the array.
      sKeys.put(28, "visiblePlaces");
    }
  }

  /**
   * Maps each root tag string to its layout resource id for getLayoutId. Each tag must be the same
   * literal that the matching case in getDataBinder compares against, or a tag could resolve here
   * but fail there.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With HashMap's default load factor of 0.75, a requested capacity of 74 rounds up to 128
     * buckets with a resize threshold of 96, so the 74 entries below never trigger a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(74);

    static {
      // Each key has the form "layout/" plus the layout name plus "_0", the same form the switch
      // cases test.
      sKeys.put("layout/activity_account_activation_0", R.layout.activity_account_activation);
      sKeys.put("layout/activity_account_verification_0", R.layout.activity_account_verification);
      sKeys.put("layout/activity_assignment_0", R.layout.activity_assignment);
      sKeys.put("layout/activity_assignments_filters_0", R.layout.activity_assignments_filters);
      sKeys.put("layout/activity_assignments_list_0", R.layout.activity_assignments_list);
      sKeys.put("layout/activity_campaign_assignments_list_0", R.layout.activity_campaign_assignments_list);
      sKeys.put("layout/activity_cause_selection_0", R.layout.activity_cause_selection);
      sKeys.put("layout/activity_change_password_0", R.layout.activity_change_password);
      sKeys.put("layout/activity_checkpoint_inspection_0", R.layout.activity_checkpoint_inspection);
      sKeys.put("layout/activity_clearance_0", R.layout.activity_clearance);
      sKeys.put("layout/activity_contact_picker_0", R.layout.activity_contact_picker);
      sKeys.put("layout/activity_customer_picker_0", R.layout.activity_customer_picker);
      sKeys.put("layout/activity_diameter_0", R.layout.activity_diameter);
      sKeys.put("layout/activity_error_reports_0", R.layout.activity_error_reports);
      sKeys.put("layout/activity_exploitation_filter_0", R.layout.activity_exploitation_filter);
      sKeys.put("layout/activity_generic_detail_0", R.layout.activity_generic_detail);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_maps_0", R.layout.activity_maps);
      sKeys.put("layout/activity_markdown_viewer_0", R.layout.activity_markdown_viewer);
      sKeys.put("layout/activity_marker_log_item_detail_0", R.layout.activity_marker_log_item_detail);
      sKeys.put("layout/activity_marker_picker_0", R.layout.activity_marker_picker);
      sKeys.put("layout/activity_markers_filters_0", R.layout.activity_markers_filters);
      sKeys.put("layout/activity_markers_list_0", R.layout.activity_markers_list);
      sKeys.put("layout/activity_markers_map_0", R.layout.activity_markers_map);
      sKeys.put("layout/activity_new_customer_0", R.layout.activity_new_customer);
      sKeys.put("layout/activity_new_place_0", R.layout.activity_new_place);
      sKeys.put("layout/activity_operating_constraint_editor_0", R.layout.activity_operating_constraint_editor);
      sKeys.put("layout/activity_password_update_success_0", R.layout.activity_password_update_success);
      sKeys.put("layout/activity_photo_viewer_0", R.layout.activity_photo_viewer);
      sKeys.put("layout/activity_place_0", R.layout.activity_place);
      sKeys.put("layout/activity_places_list_0", R.layout.activity_places_list);
      sKeys.put("layout/activity_places_map_0", R.layout.activity_places_map);
      sKeys.put("layout/activity_report_0", R.layout.activity_report);
      sKeys.put("layout/activity_report_checkpoint_0", R.layout.activity_report_checkpoint);
      sKeys.put("layout/activity_report_marker_0", R.layout.activity_report_marker);
      sKeys.put("layout/activity_report_product_0", R.layout.activity_report_product);
      sKeys.put("layout/activity_report_time_interval_editor_0", R.layout.activity_report_time_interval_editor);
      sKeys.put("layout/activity_report_values_0", R.layout.activity_report_values);
      sKeys.put("layout/activity_signature_input_0", R.layout.activity_signature_input);
      sKeys.put("layout/activity_starting_0", R.layout.activity_starting);
      sKeys.put("layout/activity_treatment_center_list_0", R.layout.activity_treatment_center_list);
      sKeys.put("layout/activity_vehicle_list_0", R.layout.activity_vehicle_list);
      sKeys.put("layout/activity_vehicle_recommendation_0", R.layout.activity_vehicle_recommendation);
      sKeys.put("layout/activity_vehicle_state_0", R.layout.activity_vehicle_state);
      sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
      sKeys.put("layout/activity_work_0", R.layout.activity_work);
      sKeys.put("layout/app_bar_main_0", R.layout.app_bar_main);
      sKeys.put("layout/content_account_0", R.layout.content_account);
      sKeys.put("layout/dialog_radio_player_0", R.layout.dialog_radio_player);
      sKeys.put("layout/fragment_account_0", R.layout.fragment_account);
      sKeys.put("layout/fragment_assignment_0", R.layout.fragment_assignment);
      sKeys.put("layout/fragment_contact_0", R.layout.fragment_contact);
      sKeys.put("layout/fragment_marker_0", R.layout.fragment_marker);
      sKeys.put("layout/fragment_messenger_0", R.layout.fragment_messenger);
      sKeys.put("layout/fragment_radio_list_0", R.layout.fragment_radio_list);
      sKeys.put("layout/fragment_radio_player_0", R.layout.fragment_radio_player);
      sKeys.put("layout/fragment_releve_compteur_0", R.layout.fragment_releve_compteur);
      sKeys.put("layout/item_assignment_place_0", R.layout.item_assignment_place);
      sKeys.put("layout/item_assignment_title_0", R.layout.item_assignment_title);
      sKeys.put("layout/item_assignment_work_0", R.layout.item_assignment_work);
      sKeys.put("layout/item_audio_recorder2_0", R.layout.item_audio_recorder2);
      sKeys.put("layout/item_notice_0", R.layout.item_notice);
      sKeys.put("layout/item_photo_picker_0", R.layout.item_photo_picker);
      sKeys.put("layout/item_photo_picker2_0", R.layout.item_photo_picker2);
      sKeys.put("layout/item_place_0", R.layout.item_place);
      sKeys.put("layout/item_place2_0", R.layout.item_place2);
      sKeys.put("layout/item_work_0", R.layout.item_work);
      sKeys.put("layout/list_item_assignment_0", R.layout.list_item_assignment);
      sKeys.put("layout/list_item_campaign_0", R.layout.list_item_campaign);
      sKeys.put("layout/list_item_error_report_0", R.layout.list_item_error_report);
      sKeys.put("layout/list_item_marker_0", R.layout.list_item_marker);
      sKeys.put("layout/list_item_place_0", R.layout.list_item_place);
      // Last of the 74 keys, matching case 74 and the last entry of INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/nav_header_main_0", R.layout.nav_header_main);
    }
  }
}
