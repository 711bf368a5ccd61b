/*
 * Holds typed references to the views of the job_item_repair_extended layout, whose root is a
 * LinearLayout. Both inflate overloads inflate that layout and pass its root to bind, and bind is
 * the only path to the private constructor. bind looks up every view by ID under the root. Seven
 * of those lookups are optional and store null when the view is absent. Every other lookup is
 * required, and bind throws NullPointerException naming the first required view it cannot find, so
 * a returned binding always has its non-null fields filled from one view tree.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CircularProgressBar;
import com.qualaza.mmw.ui.custom.CustomButtonLayout;
import com.qualaza.mmw.ui.custom.IconView;

/**
 * Implements ViewBinding so callers can reach the root through getRoot(), and every public field
 * points into the tree under that root.
 */
public final class JobItemRepairExtendedBinding implements ViewBinding {
  /**
   * The root of the bound tree. bind fills both this and the public layout field by casting the
   * same rootView, so the two refer to one object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nullable fields are filled by optional lookups in bind and hold null when the inflated layout
   * has no view with that ID, so callers must check them before use. This holds for addressLabel1,
   * addressLabel2, jobFirstLine2, jobPostcode2, jobViewAddress, jobViewAddress2 and longArrow.
   */
  @Nullable
  public final TextView addressLabel1;

  @Nullable
  public final TextView addressLabel2;

  /**
   * Fields marked NonNull can be used without checks, because bind throws instead of building a
   * binding when any of them is missing.
   */
  @NonNull
  public final IconView attachments;

  @NonNull
  public final CustomButtonLayout buttonRow;

  @NonNull
  public final CircularProgressBar circularprogressbar1;

  @NonNull
  public final TextView destination;

  @NonNull
  public final LinearLayout destinationLayout;

  @NonNull
  public final TextView destinationTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final IconView info;

  @NonNull
  public final TextView jobCreated;

  @NonNull
  public final View jobCreatedDivider;

  @NonNull
  public final TextView jobFirstLine;

  @Nullable
  public final TextView jobFirstLine2;

  @NonNull
  public final LinearLayout jobItem;

  @NonNull
  public final RelativeLayout jobItemContainer;

  @NonNull
  public final TextView jobItemCustomerName;

  @NonNull
  public final TextView jobItemJobNumber;

  @NonNull
  public final TextView jobItemStatus;

  @NonNull
  public final TextView jobItemTimeslot;

  @NonNull
  public final TextView jobPostcode;

  @Nullable
  public final TextView jobPostcode2;

  @NonNull
  public final IconView jobPriorityColourCircle;

  @NonNull
  public final TextView jobPriorityTextView;

  @NonNull
  public final TextView jobProduct;

  @NonNull
  public final TextView jobProjects;

  @NonNull
  public final WebView jobSpecialInstructions;

  @NonNull
  public final TextView jobTask;

  @NonNull
  public final TextView jobType;

  @NonNull
  public final IconView jobTypeIcon;

  @Nullable
  public final TextView jobViewAddress;

  @Nullable
  public final TextView jobViewAddress2;

  @NonNull
  public final TextView jobViewCustomer;

  /**
   * This is the root LinearLayout itself, not a child. bind sets it by casting rootView, so layout
   * and getRoot() return the same view.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final IconView locationIconButton;

  @Nullable
  public final IconView longArrow;

  @NonNull
  public final LinearLayout lytBonusShift;

  @NonNull
  public final RelativeLayout lytSecondaryJob;

  @NonNull
  public final TextView origin;

  @NonNull
  public final LinearLayout originLayout;

  @NonNull
  public final TextView originTitle;

  @NonNull
  public final RelativeLayout pieColumn;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final LinearLayout repairDetails;

  @NonNull
  public final TextView specialInstructionsTitle;

  @NonNull
  public final TextView taskTitle;

  @NonNull
  public final TextView travelDetailsDes;

  @NonNull
  public final TextView travelDetailsOrigin;

  @NonNull
  public final TextView txtBonusShift;

  @NonNull
  public final IconView vehicles;

  /**
   * Private, so a binding is only built by bind after every required view has been found. It
   * stores each argument as given, with no checks of its own.
   */
  private JobItemRepairExtendedBinding(@NonNull LinearLayout rootView,
      @Nullable TextView addressLabel1, @Nullable TextView addressLabel2,
      @NonNull IconView attachments, @NonNull CustomButtonLayout buttonRow,
      @NonNull CircularProgressBar circularprogressbar1, @NonNull TextView destination,
      @NonNull LinearLayout destinationLayout, @NonNull TextView destinationTitle,
      @NonNull View divider, @NonNull IconView info, @NonNull TextView jobCreated,
      @NonNull View jobCreatedDivider, @NonNull TextView jobFirstLine,
      @Nullable TextView jobFirstLine2, @NonNull LinearLayout jobItem,
      @NonNull RelativeLayout jobItemContainer, @NonNull TextView jobItemCustomerName,
      @NonNull TextView jobItemJobNumber, @NonNull TextView jobItemStatus,
      @NonNull TextView jobItemTimeslot, @NonNull TextView jobPostcode,
      @Nullable TextView jobPostcode2, @NonNull IconView jobPriorityColourCircle,
      @NonNull TextView jobPriorityTextView, @NonNull TextView jobProduct,
      @NonNull TextView jobProjects, @NonNull WebView jobSpecialInstructions,
      @NonNull TextView jobTask, @NonNull TextView jobType, @NonNull IconView jobTypeIcon,
      @Nullable TextView jobViewAddress, @Nullable TextView jobViewAddress2,
      @NonNull TextView jobViewCustomer, @NonNull LinearLayout layout,
      @NonNull IconView locationIconButton, @Nullable IconView longArrow,
      @NonNull LinearLayout lytBonusShift, @NonNull RelativeLayout lytSecondaryJob,
      @NonNull TextView origin, @NonNull LinearLayout originLayout, @NonNull TextView originTitle,
      @NonNull RelativeLayout pieColumn, @NonNull TextView productTitle,
      @NonNull LinearLayout repairDetails, @NonNull TextView specialInstructionsTitle,
      @NonNull TextView taskTitle, @NonNull TextView travelDetailsDes,
      @NonNull TextView travelDetailsOrigin, @NonNull TextView txtBonusShift,
      @NonNull IconView vehicles) {
    this.rootView = rootView;
    this.addressLabel1 = addressLabel1;
    this.addressLabel2 = addressLabel2;
    this.attachments = attachments;
    this.buttonRow = buttonRow;
    this.circularprogressbar1 = circularprogressbar1;
    this.destination = destination;
    this.destinationLayout = destinationLayout;
    this.destinationTitle = destinationTitle;
    this.divider = divider;
    this.info = info;
    this.jobCreated = jobCreated;
    this.jobCreatedDivider = jobCreatedDivider;
    this.jobFirstLine = jobFirstLine;
    this.jobFirstLine2 = jobFirstLine2;
    this.jobItem = jobItem;
    this.jobItemContainer = jobItemContainer;
    this.jobItemCustomerName = jobItemCustomerName;
    this.jobItemJobNumber = jobItemJobNumber;
    this.jobItemStatus = jobItemStatus;
    this.jobItemTimeslot = jobItemTimeslot;
    this.jobPostcode = jobPostcode;
    this.jobPostcode2 = jobPostcode2;
    this.jobPriorityColourCircle = jobPriorityColourCircle;
    this.jobPriorityTextView = jobPriorityTextView;
    this.jobProduct = jobProduct;
    this.jobProjects = jobProjects;
    this.jobSpecialInstructions = jobSpecialInstructions;
    this.jobTask = jobTask;
    this.jobType = jobType;
    this.jobTypeIcon = jobTypeIcon;
    this.jobViewAddress = jobViewAddress;
    this.jobViewAddress2 = jobViewAddress2;
    this.jobViewCustomer = jobViewCustomer;
    this.layout = layout;
    this.locationIconButton = locationIconButton;
    this.longArrow = longArrow;
    this.lytBonusShift = lytBonusShift;
    this.lytSecondaryJob = lytSecondaryJob;
    this.origin = origin;
    this.originLayout = originLayout;
    this.originTitle = originTitle;
    this.pieColumn = pieColumn;
    this.productTitle = productTitle;
    this.repairDetails = repairDetails;
    this.specialInstructionsTitle = specialInstructionsTitle;
    this.taskTitle = taskTitle;
    this.travelDetailsDes = travelDetailsDes;
    this.travelDetailsOrigin = travelDetailsOrigin;
    this.txtBonusShift = txtBonusShift;
    this.vehicles = vehicles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobItemRepairExtendedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobItemRepairExtendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root. With true, inflate would return
    // parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.job_item_repair_extended, parent, false);
    // The view is attached before bind runs, so if bind throws, the root has already been added to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobItemRepairExtendedBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Each required lookup writes its ID into id before searching and breaks out on null, so after
    // the block id names the view that failed. For example, if attachments is found but buttonRow
    // is not, the break leaves id equal to R.id.buttonRow, and views after it are never checked.
    missingId: {
      // Not required; may be null.
      TextView addressLabel1 = rootView.findViewById(R.id.address_label_1);

      // Also optional. It passes its ID directly and does not change id, so it can never be the ID
      // named in the exception.
      TextView addressLabel2 = rootView.findViewById(R.id.address_label_2);

      id = R.id.attachments;
      IconView attachments = rootView.findViewById(id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.buttonRow;
      CustomButtonLayout buttonRow = rootView.findViewById(id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.circularprogressbar1;
      CircularProgressBar circularprogressbar1 = rootView.findViewById(id);
      if (circularprogressbar1 == null) {
        break missingId;
      }

      id = R.id.destination;
      TextView destination = rootView.findViewById(id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.destination_layout;
      LinearLayout destinationLayout = rootView.findViewById(id);
      if (destinationLayout == null) {
        break missingId;
      }

      id = R.id.destination_title;
      TextView destinationTitle = rootView.findViewById(id);
      if (destinationTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.info;
      IconView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.jobCreated;
      TextView jobCreated = rootView.findViewById(id);
      if (jobCreated == null) {
        break missingId;
      }

      id = R.id.jobCreatedDivider;
      View jobCreatedDivider = rootView.findViewById(id);
      if (jobCreatedDivider == null) {
        break missingId;
      }

      id = R.id.jobFirstLine;
      TextView jobFirstLine = rootView.findViewById(id);
      if (jobFirstLine == null) {
        break missingId;
      }

      // An optional lookup between required ones, so a missing jobFirstLine2 does not end the
      // block.
      TextView jobFirstLine2 = rootView.findViewById(R.id.jobFirstLine2);

      id = R.id.job_item;
      LinearLayout jobItem = rootView.findViewById(id);
      if (jobItem == null) {
        break missingId;
      }

      id = R.id.job_item_container;
      RelativeLayout jobItemContainer = rootView.findViewById(id);
      if (jobItemContainer == null) {
        break missingId;
      }

      id = R.id.jobItemCustomerName;
      TextView jobItemCustomerName = rootView.findViewById(id);
      if (jobItemCustomerName == null) {
        break missingId;
      }

      id = R.id.jobItemJobNumber;
      TextView jobItemJobNumber = rootView.findViewById(id);
      if (jobItemJobNumber == null) {
        break missingId;
      }

      id = R.id.jobItemStatus;
      TextView jobItemStatus = rootView.findViewById(id);
      if (jobItemStatus == null) {
        break missingId;
      }

      id = R.id.jobItemTimeslot;
      TextView jobItemTimeslot = rootView.findViewById(id);
      if (jobItemTimeslot == null) {
        break missingId;
      }

      id = R.id.jobPostcode;
      TextView jobPostcode = rootView.findViewById(id);
      if (jobPostcode == null) {
        break missingId;
      }

      // Optional like jobFirstLine2; null is kept and passed on to the constructor.
      TextView jobPostcode2 = rootView.findViewById(R.id.jobPostcode2);

      id = R.id.jobPriorityColourCircle;
      IconView jobPriorityColourCircle = rootView.findViewById(id);
      if (jobPriorityColourCircle == null) {
        break missingId;
      }

      id = R.id.jobPriorityTextView;
      TextView jobPriorityTextView = rootView.findViewById(id);
      if (jobPriorityTextView == null) {
        break missingId;
      }

      id = R.id.jobProduct;
      TextView jobProduct = rootView.findViewById(id);
      if (jobProduct == null) {
        break missingId;
      }

      id = R.id.jobProjects;
      TextView jobProjects = rootView.findViewById(id);
      if (jobProjects == null) {
        break missingId;
      }

      id = R.id.jobSpecialInstructions;
      WebView jobSpecialInstructions = rootView.findViewById(id);
      if (jobSpecialInstructions == null) {
        break missingId;
      }

      id = R.id.jobTask;
      TextView jobTask = rootView.findViewById(id);
      if (jobTask == null) {
        break missingId;
      }

      id = R.id.jobType;
      TextView jobType = rootView.findViewById(id);
      if (jobType == null) {
        break missingId;
      }

      id = R.id.jobTypeIcon;
      IconView jobTypeIcon = rootView.findViewById(id);
      if (jobTypeIcon == null) {
        break missingId;
      }

      // Both address views are optional, and either one may be null while the other is present.
      TextView jobViewAddress = rootView.findViewById(R.id.jobViewAddress);

      TextView jobViewAddress2 = rootView.findViewById(R.id.jobViewAddress2);

      id = R.id.jobViewCustomer;
      TextView jobViewCustomer = rootView.findViewById(id);
      if (jobViewCustomer == null) {
        break missingId;
      }

      // No search is needed for the root itself, so there is no null check here. The cast throws
      // ClassCastException before any later lookup runs if the root is not a LinearLayout.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.locationIconButton;
      IconView locationIconButton = rootView.findViewById(id);
      if (locationIconButton == null) {
        break missingId;
      }

      // longArrow is the only optional IconView; every other IconView lookup in this method is
      // required.
      IconView longArrow = rootView.findViewById(R.id.long_arrow);

      id = R.id.lyt_bonus_shift;
      LinearLayout lytBonusShift = rootView.findViewById(id);
      if (lytBonusShift == null) {
        break missingId;
      }

      id = R.id.lyt_secondary_job;
      RelativeLayout lytSecondaryJob = rootView.findViewById(id);
      if (lytSecondaryJob == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = rootView.findViewById(id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.origin_layout;
      LinearLayout originLayout = rootView.findViewById(id);
      if (originLayout == null) {
        break missingId;
      }

      id = R.id.origin_title;
      TextView originTitle = rootView.findViewById(id);
      if (originTitle == null) {
        break missingId;
      }

      id = R.id.pieColumn;
      RelativeLayout pieColumn = rootView.findViewById(id);
      if (pieColumn == null) {
        break missingId;
      }

      id = R.id.productTitle;
      TextView productTitle = rootView.findViewById(id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.repairDetails;
      LinearLayout repairDetails = rootView.findViewById(id);
      if (repairDetails == null) {
        break missingId;
      }

      id = R.id.specialInstructionsTitle;
      TextView specialInstructionsTitle = rootView.findViewById(id);
      if (specialInstructionsTitle == null) {
        break missingId;
      }

      id = R.id.taskTitle;
      TextView taskTitle = rootView.findViewById(id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.travel_details_des;
      TextView travelDetailsDes = rootView.findViewById(id);
      if (travelDetailsDes == null) {
        break missingId;
      }

      id = R.id.travel_details_origin;
      TextView travelDetailsOrigin = rootView.findViewById(id);
      if (travelDetailsOrigin == null) {
        break missingId;
      }

      id = R.id.txt_bonus_shift;
      TextView txtBonusShift = rootView.findViewById(id);
      if (txtBonusShift == null) {
        break missingId;
      }

      id = R.id.vehicles;
      IconView vehicles = rootView.findViewById(id);
      if (vehicles == null) {
        break missingId;
      }

      // Reached only when every required lookup has succeeded. Optional values are passed through
      // as found, null included.
      return new JobItemRepairExtendedBinding((LinearLayout) rootView, addressLabel1, addressLabel2,
          attachments, buttonRow, circularprogressbar1, destination, destinationLayout,
          destinationTitle, divider, info, jobCreated, jobCreatedDivider, jobFirstLine,
          jobFirstLine2, jobItem, jobItemContainer, jobItemCustomerName, jobItemJobNumber,
          jobItemStatus, jobItemTimeslot, jobPostcode, jobPostcode2, jobPriorityColourCircle,
          jobPriorityTextView, jobProduct, jobProjects, jobSpecialInstructions, jobTask, jobType,
          jobTypeIcon, jobViewAddress, jobViewAddress2, jobViewCustomer, layout, locationIconButton,
          longArrow, lytBonusShift, lytSecondaryJob, origin, originLayout, originTitle, pieColumn,
          productTitle, repairDetails, specialInstructionsTitle, taskTitle, travelDetailsDes,
          travelDetailsOrigin, txtBonusShift, vehicles);
    }
    // getResourceName gives the full name in package:type/entry form, for example ending in
    // id/buttonRow. It throws Resources.NotFoundException if id is not a valid resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null is what lets callers use the NonNull fields without
    // checking them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
