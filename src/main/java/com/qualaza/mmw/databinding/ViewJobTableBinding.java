/*
 * Holds typed references to the views of the view_job_table layout, whose root is a LinearLayout,
 * so callers reach the job's buttons, text views, table rows and nested layouts without looking
 * each one up. A caller gets an instance in one of two ways: inflate the layout through either
 * inflate method, which ends in bind, or call bind directly on a view already inflated from that
 * layout. bind looks every view up by id under the root in a fixed order and stops at the first
 * absent one with a NullPointerException that names it. Only when all are found does it call the
 * private constructor, which stores each view once in a final field.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ViewJobTableBinding implements ViewBinding {
  /**
   * The layout's outermost view, typed as LinearLayout because bind casts the passed root to that
   * type; getRoot hands back this same object, so it is the view callers attach to a parent or set
   * as content.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field below, this reference is final, set once by the constructor and never
   * null on a built instance, because bind calls the constructor only after each lookup has come
   * back non-null.
   */
  @NonNull
  public final FontAwesomeButton buttonCallPrimary;

  @NonNull
  public final FontAwesomeButton buttonCallSecondary;

  @NonNull
  public final FontAwesomeButton buttonCallThird;

  @NonNull
  public final FontAwesomeButton buttonEditContactNumber1;

  @NonNull
  public final FontAwesomeButton buttonEditContactNumber2;

  @NonNull
  public final FontAwesomeButton buttonEditContactNumber3;

  @NonNull
  public final FontAwesomeButton buttonEditCustomerName;

  @NonNull
  public final FontAwesomeButton buttonViewMap;

  @NonNull
  public final LinearLayout customfieldsAddressLayout;

  @NonNull
  public final TextView dataTitle;

  @NonNull
  public final TextView jobEmailAddress;

  @NonNull
  public final TextView jobEmailAddressLabel;

  @NonNull
  public final TextView jobViewAddress;

  @NonNull
  public final TextView jobViewContactName;

  /**
   * The three contact rows are required alike, so a layout that lacks any one of them fails in
   * bind even when the other two are present.
   */
  @NonNull
  public final TableRow jobViewContactNum1TableRow;

  @NonNull
  public final TableRow jobViewContactNum2TableRow;

  @NonNull
  public final TableRow jobViewContactNum3TableRow;

  @NonNull
  public final TextView jobViewCustomerLabel;

  @NonNull
  public final TextView jobViewCustomerName;

  @NonNull
  public final TextView jobViewPrimaryContact;

  @NonNull
  public final TextView jobViewRouteCode;

  @NonNull
  public final TextView jobViewRouteCodeLable;

  @NonNull
  public final TextView jobViewSecondContact;

  @NonNull
  public final TextView jobViewThirdContact;

  @NonNull
  public final TextView jobViewTimeslot;

  @NonNull
  public final TableRow seconUserTitle;

  @NonNull
  public final LinearLayout seconUsersLayout;

  @NonNull
  public final TableRow secondaryUser1;

  @NonNull
  public final TextView timeslotHeader;

  /**
   * Private, so bind is the only way to build an instance; it takes views that have already been
   * found and checked, in the same order as the fields, and does no lookups or checks of its own.
   */
  private ViewJobTableBinding(@NonNull LinearLayout rootView,
      @NonNull FontAwesomeButton buttonCallPrimary, @NonNull FontAwesomeButton buttonCallSecondary,
      @NonNull FontAwesomeButton buttonCallThird, @NonNull FontAwesomeButton buttonEditContactNumber1,
      @NonNull FontAwesomeButton buttonEditContactNumber2,
      @NonNull FontAwesomeButton buttonEditContactNumber3,
      @NonNull FontAwesomeButton buttonEditCustomerName, @NonNull FontAwesomeButton buttonViewMap,
      @NonNull LinearLayout customfieldsAddressLayout, @NonNull TextView dataTitle,
      @NonNull TextView jobEmailAddress, @NonNull TextView jobEmailAddressLabel,
      @NonNull TextView jobViewAddress, @NonNull TextView jobViewContactName,
      @NonNull TableRow jobViewContactNum1TableRow, @NonNull TableRow jobViewContactNum2TableRow,
      @NonNull TableRow jobViewContactNum3TableRow, @NonNull TextView jobViewCustomerLabel,
      @NonNull TextView jobViewCustomerName, @NonNull TextView jobViewPrimaryContact,
      @NonNull TextView jobViewRouteCode, @NonNull TextView jobViewRouteCodeLable,
      @NonNull TextView jobViewSecondContact, @NonNull TextView jobViewThirdContact,
      @NonNull TextView jobViewTimeslot, @NonNull TableRow seconUserTitle,
      @NonNull LinearLayout seconUsersLayout, @NonNull TableRow secondaryUser1,
      @NonNull TextView timeslotHeader) {
    this.rootView = rootView;
    this.buttonCallPrimary = buttonCallPrimary;
    this.buttonCallSecondary = buttonCallSecondary;
    this.buttonCallThird = buttonCallThird;
    this.buttonEditContactNumber1 = buttonEditContactNumber1;
    this.buttonEditContactNumber2 = buttonEditContactNumber2;
    this.buttonEditContactNumber3 = buttonEditContactNumber3;
    this.buttonEditCustomerName = buttonEditCustomerName;
    this.buttonViewMap = buttonViewMap;
    this.customfieldsAddressLayout = customfieldsAddressLayout;
    this.dataTitle = dataTitle;
    this.jobEmailAddress = jobEmailAddress;
    this.jobEmailAddressLabel = jobEmailAddressLabel;
    this.jobViewAddress = jobViewAddress;
    this.jobViewContactName = jobViewContactName;
    this.jobViewContactNum1TableRow = jobViewContactNum1TableRow;
    this.jobViewContactNum2TableRow = jobViewContactNum2TableRow;
    this.jobViewContactNum3TableRow = jobViewContactNum3TableRow;
    this.jobViewCustomerLabel = jobViewCustomerLabel;
    this.jobViewCustomerName = jobViewCustomerName;
    this.jobViewPrimaryContact = jobViewPrimaryContact;
    this.jobViewRouteCode = jobViewRouteCode;
    this.jobViewRouteCodeLable = jobViewRouteCodeLable;
    this.jobViewSecondContact = jobViewSecondContact;
    this.jobViewThirdContact = jobViewThirdContact;
    this.jobViewTimeslot = jobViewTimeslot;
    this.seconUserTitle = seconUserTitle;
    this.seconUsersLayout = seconUsersLayout;
    this.secondaryUser1 = secondaryUser1;
    this.timeslotHeader = timeslotHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object on every call, never a new inflation.
    return rootView;
  }

  @NonNull
  public static ViewJobTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes in the XML have no parent to build
    // LayoutParams from, and the view is left unattached; this is the same as calling the
    // three-argument form with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewJobTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, even when attachToParent is true. The parent
    // is passed only so the root's layout parameters are built for it, and attaching is done by
    // hand below, so the returned view is the inflated root and not the parent.
    View root = inflater.inflate(R.layout.view_job_table, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this call throws NullPointerException;
      // attaching happens before bind, so a root that then fails to bind stays added to the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJobTableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before every lookup and left as it is when the lookup succeeds, so at a break it
      // still holds the id that was not found; e.g. if buttonCallThird is absent, the first two
      // lookups pass, id equals R.id.buttonCallThird, and the error message names that entry.
      id = R.id.buttonCallPrimary;
      // findViewById checks the root itself and then its descendants; the assignment casts the
      // result to FontAwesomeButton, so a view with this id but of another type throws
      // ClassCastException here instead of producing the missing-view message.
      FontAwesomeButton buttonCallPrimary = rootView.findViewById(id);
      if (buttonCallPrimary == null) {
        break missingId;
      }

      id = R.id.buttonCallSecondary;
      FontAwesomeButton buttonCallSecondary = rootView.findViewById(id);
      if (buttonCallSecondary == null) {
        break missingId;
      }

      id = R.id.buttonCallThird;
      FontAwesomeButton buttonCallThird = rootView.findViewById(id);
      if (buttonCallThird == null) {
        break missingId;
      }

      id = R.id.buttonEditContactNumber1;
      FontAwesomeButton buttonEditContactNumber1 = rootView.findViewById(id);
      if (buttonEditContactNumber1 == null) {
        break missingId;
      }

      id = R.id.buttonEditContactNumber2;
      FontAwesomeButton buttonEditContactNumber2 = rootView.findViewById(id);
      if (buttonEditContactNumber2 == null) {
        break missingId;
      }

      id = R.id.buttonEditContactNumber3;
      FontAwesomeButton buttonEditContactNumber3 = rootView.findViewById(id);
      if (buttonEditContactNumber3 == null) {
        break missingId;
      }

      id = R.id.buttonEditCustomerName;
      FontAwesomeButton buttonEditCustomerName = rootView.findViewById(id);
      if (buttonEditCustomerName == null) {
        break missingId;
      }

      id = R.id.buttonViewMap;
      FontAwesomeButton buttonViewMap = rootView.findViewById(id);
      if (buttonViewMap == null) {
        break missingId;
      }

      // The lookups run in a fixed order and the first missing view ends the block, so when
      // several views are absent only the earliest one in this sequence is reported.
      id = R.id.customfields_address_layout;
      LinearLayout customfieldsAddressLayout = rootView.findViewById(id);
      if (customfieldsAddressLayout == null) {
        break missingId;
      }

      id = R.id.data_title;
      TextView dataTitle = rootView.findViewById(id);
      if (dataTitle == null) {
        break missingId;
      }

      id = R.id.jobEmailAddress;
      TextView jobEmailAddress = rootView.findViewById(id);
      if (jobEmailAddress == null) {
        break missingId;
      }

      id = R.id.jobEmailAddressLabel;
      TextView jobEmailAddressLabel = rootView.findViewById(id);
      if (jobEmailAddressLabel == null) {
        break missingId;
      }

      id = R.id.jobViewAddress;
      TextView jobViewAddress = rootView.findViewById(id);
      if (jobViewAddress == null) {
        break missingId;
      }

      id = R.id.jobViewContactName;
      TextView jobViewContactName = rootView.findViewById(id);
      if (jobViewContactName == null) {
        break missingId;
      }

      id = R.id.jobViewContactNum1TableRow;
      TableRow jobViewContactNum1TableRow = rootView.findViewById(id);
      if (jobViewContactNum1TableRow == null) {
        break missingId;
      }

      id = R.id.jobViewContactNum2TableRow;
      TableRow jobViewContactNum2TableRow = rootView.findViewById(id);
      if (jobViewContactNum2TableRow == null) {
        break missingId;
      }

      id = R.id.jobViewContactNum3TableRow;
      TableRow jobViewContactNum3TableRow = rootView.findViewById(id);
      if (jobViewContactNum3TableRow == null) {
        break missingId;
      }

      id = R.id.jobViewCustomerLabel;
      TextView jobViewCustomerLabel = rootView.findViewById(id);
      if (jobViewCustomerLabel == null) {
        break missingId;
      }

      id = R.id.jobViewCustomerName;
      TextView jobViewCustomerName = rootView.findViewById(id);
      if (jobViewCustomerName == null) {
        break missingId;
      }

      id = R.id.jobViewPrimaryContact;
      TextView jobViewPrimaryContact = rootView.findViewById(id);
      if (jobViewPrimaryContact == null) {
        break missingId;
      }

      id = R.id.jobViewRouteCode;
      TextView jobViewRouteCode = rootView.findViewById(id);
      if (jobViewRouteCode == null) {
        break missingId;
      }

      id = R.id.jobViewRouteCodeLable;
      TextView jobViewRouteCodeLable = rootView.findViewById(id);
      if (jobViewRouteCodeLable == null) {
        break missingId;
      }

      id = R.id.jobViewSecondContact;
      TextView jobViewSecondContact = rootView.findViewById(id);
      if (jobViewSecondContact == null) {
        break missingId;
      }

      id = R.id.jobViewThirdContact;
      TextView jobViewThirdContact = rootView.findViewById(id);
      if (jobViewThirdContact == null) {
        break missingId;
      }

      id = R.id.jobViewTimeslot;
      TextView jobViewTimeslot = rootView.findViewById(id);
      if (jobViewTimeslot == null) {
        break missingId;
      }

      // The ids here use underscores while the fields use camelCase, so searching the layout for
      // secon_user_title finds the view that this class holds in seconUserTitle.
      id = R.id.secon_user_title;
      TableRow seconUserTitle = rootView.findViewById(id);
      if (seconUserTitle == null) {
        break missingId;
      }

      id = R.id.secon_users_layout;
      LinearLayout seconUsersLayout = rootView.findViewById(id);
      if (seconUsersLayout == null) {
        break missingId;
      }

      id = R.id.secondary_user_1;
      TableRow secondaryUser1 = rootView.findViewById(id);
      if (secondaryUser1 == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means every earlier check passed.
      id = R.id.timeslotHeader;
      TextView timeslotHeader = rootView.findViewById(id);
      if (timeslotHeader == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another type throws ClassCastException here,
      // after all the child lookups have already succeeded.
      return new ViewJobTableBinding((LinearLayout) rootView, buttonCallPrimary,
          buttonCallSecondary, buttonCallThird, buttonEditContactNumber1, buttonEditContactNumber2,
          buttonEditContactNumber3, buttonEditCustomerName, buttonViewMap, customfieldsAddressLayout,
          dataTitle, jobEmailAddress, jobEmailAddressLabel, jobViewAddress, jobViewContactName,
          jobViewContactNum1TableRow, jobViewContactNum2TableRow, jobViewContactNum3TableRow,
          jobViewCustomerLabel, jobViewCustomerName, jobViewPrimaryContact, jobViewRouteCode,
          jobViewRouteCodeLable, jobViewSecondContact, jobViewThirdContact, jobViewTimeslot,
          seconUserTitle, seconUsersLayout, secondaryUser1, timeslotHeader);
    }
    // Reached only through a break, with id still set to the lookup that failed; getResourceName
    // gives the full package:type/entry name and itself throws Resources.NotFoundException if the
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying that name, so a caller that
    // catches it can tell which id the layout lacks; bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
