/*
 * Gives typed, direct access to the views of the job_item layout, so callers can fill and wire one
 * job row without repeated lookups. inflate builds the layout from resources, optionally attaches
 * it to a parent, and passes the root to bind. bind can also be called on its own with a view
 * already inflated from the same layout. bind looks up each required ID under that root and hands
 * every result to the private constructor, which stores them once in final fields. If any ID is
 * absent, bind throws a NullPointerException naming that resource, so no half-filled binding is
 * ever returned.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CircularProgressBar;
import com.qualaza.mmw.ui.custom.CustomButtonLayout;
import com.qualaza.mmw.ui.custom.IconView;

/**
 * Instances only come from bind, so every field is non-null and all refer to one inflated
 * hierarchy; a fresh binding is needed for each new inflation.
 */
public final class JobItemBinding implements ViewBinding {
  /**
   * Same object as the public layout field, because bind casts the root view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field below holds the result of findViewById for the matching R.id in bind,
   * searched within the root's subtree.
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

  /**
   * Typed as plain View, so any widget class carrying this ID in the layout satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final IconView info;

  @NonNull
  public final TextView jobCreated;

  /**
   * Also a plain View, accepted whatever widget class the layout uses for this ID.
   */
  @NonNull
  public final View jobCreatedDivider;

  @NonNull
  public final TextView jobFirstLine;

  @NonNull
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
  public final TextView jobNavDistance;

  @NonNull
  public final TableRow jobNavDistanceTableRow;

  @NonNull
  public final TextView jobNavDuration;

  @NonNull
  public final TableRow jobNavDurationTableRow;

  @NonNull
  public final TextView jobPostcode;

  @NonNull
  public final TextView jobPostcode2;

  @NonNull
  public final IconView jobPriorityColourCircle;

  @NonNull
  public final TextView jobPriorityTextView;

  @NonNull
  public final TextView jobProjects;

  @NonNull
  public final TextView jobType;

  @NonNull
  public final IconView jobTypeIcon;

  @NonNull
  public final TextView jobViewCustomer;

  /**
   * Not found by ID: bind casts the root itself into this field, so it is identical to what
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final IconView locationIconButton;

  @NonNull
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
  public final TextView travelDetailsDes;

  @NonNull
  public final TextView travelDetailsOrigin;

  @NonNull
  public final TextView txtBonusShift;

  @NonNull
  public final IconView vehicles;

  /**
   * Private so the only path in is bind, which calls it only after every lookup has succeeded.
   */
  private JobItemBinding(@NonNull LinearLayout rootView, @NonNull IconView attachments,
      @NonNull CustomButtonLayout buttonRow, @NonNull CircularProgressBar circularprogressbar1,
      @NonNull TextView destination, @NonNull LinearLayout destinationLayout,
      @NonNull TextView destinationTitle, @NonNull View divider, @NonNull IconView info,
      @NonNull TextView jobCreated, @NonNull View jobCreatedDivider, @NonNull TextView jobFirstLine,
      @NonNull TextView jobFirstLine2, @NonNull LinearLayout jobItem,
      @NonNull RelativeLayout jobItemContainer, @NonNull TextView jobItemCustomerName,
      @NonNull TextView jobItemJobNumber, @NonNull TextView jobItemStatus,
      @NonNull TextView jobItemTimeslot, @NonNull TextView jobNavDistance,
      @NonNull TableRow jobNavDistanceTableRow, @NonNull TextView jobNavDuration,
      @NonNull TableRow jobNavDurationTableRow, @NonNull TextView jobPostcode,
      @NonNull TextView jobPostcode2, @NonNull IconView jobPriorityColourCircle,
      @NonNull TextView jobPriorityTextView, @NonNull TextView jobProjects, @NonNull TextView jobType,
      @NonNull IconView jobTypeIcon, @NonNull TextView jobViewCustomer,
      @NonNull LinearLayout layout, @NonNull IconView locationIconButton,
      @NonNull IconView longArrow, @NonNull LinearLayout lytBonusShift,
      @NonNull RelativeLayout lytSecondaryJob, @NonNull TextView origin,
      @NonNull LinearLayout originLayout, @NonNull TextView originTitle,
      @NonNull RelativeLayout pieColumn, @NonNull TextView travelDetailsDes,
      @NonNull TextView travelDetailsOrigin, @NonNull TextView txtBonusShift,
      @NonNull IconView vehicles) {
    this.rootView = rootView;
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
    this.jobNavDistance = jobNavDistance;
    this.jobNavDistanceTableRow = jobNavDistanceTableRow;
    this.jobNavDuration = jobNavDuration;
    this.jobNavDurationTableRow = jobNavDurationTableRow;
    this.jobPostcode = jobPostcode;
    this.jobPostcode2 = jobPostcode2;
    this.jobPriorityColourCircle = jobPriorityColourCircle;
    this.jobPriorityTextView = jobPriorityTextView;
    this.jobProjects = jobProjects;
    this.jobType = jobType;
    this.jobTypeIcon = jobTypeIcon;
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
    this.travelDetailsDes = travelDetailsDes;
    this.travelDetailsOrigin = travelDetailsOrigin;
    this.txtBonusShift = txtBonusShift;
    this.vehicles = vehicles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the outermost view of the inflated layout, the one a caller adds to a container or
    // displays.
    return rootView;
  }

  @NonNull
  public static JobItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params derived from a
    // parent; the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the returned view is
    // always the layout's own root rather than the parent; the parent is still passed so
    // LayoutInflater can build layout params for the root from it.
    View root = inflater.inflate(R.layout.job_item, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after any attachment, but findViewById starts at root, so they only see the
    // inflated subtree, not the parent's other children.
    return bind(root);
  }

  /**
   * rootView must be the root of a job_item layout and a LinearLayout; any other root class fails
   * with a ClassCastException at the cast into layout. Lookups run in a fixed order, and the first
   * missing ID stops the search, so only that one is reported.
   */
  @NonNull
  public static JobItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that was not found;
    // a full success returns from inside the block, so reaching the code after it always means a
    // view is missing.
    missingId: {
      // id is set before each lookup so that, on a break, it names exactly the view that failed.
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

      id = R.id.jobFirstLine2;
      TextView jobFirstLine2 = rootView.findViewById(id);
      if (jobFirstLine2 == null) {
        break missingId;
      }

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

      id = R.id.jobNavDistance;
      TextView jobNavDistance = rootView.findViewById(id);
      if (jobNavDistance == null) {
        break missingId;
      }

      id = R.id.jobNavDistanceTableRow;
      TableRow jobNavDistanceTableRow = rootView.findViewById(id);
      if (jobNavDistanceTableRow == null) {
        break missingId;
      }

      id = R.id.jobNavDuration;
      TextView jobNavDuration = rootView.findViewById(id);
      if (jobNavDuration == null) {
        break missingId;
      }

      id = R.id.jobNavDurationTableRow;
      TableRow jobNavDurationTableRow = rootView.findViewById(id);
      if (jobNavDurationTableRow == null) {
        break missingId;
      }

      id = R.id.jobPostcode;
      TextView jobPostcode = rootView.findViewById(id);
      if (jobPostcode == null) {
        break missingId;
      }

      id = R.id.jobPostcode2;
      TextView jobPostcode2 = rootView.findViewById(id);
      if (jobPostcode2 == null) {
        break missingId;
      }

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

      id = R.id.jobProjects;
      TextView jobProjects = rootView.findViewById(id);
      if (jobProjects == null) {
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

      id = R.id.jobViewCustomer;
      TextView jobViewCustomer = rootView.findViewById(id);
      if (jobViewCustomer == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly. If it is not a LinearLayout this throws
      // ClassCastException, and any later IDs are never checked.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.locationIconButton;
      IconView locationIconButton = rootView.findViewById(id);
      if (locationIconButton == null) {
        break missingId;
      }

      id = R.id.long_arrow;
      IconView longArrow = rootView.findViewById(id);
      if (longArrow == null) {
        break missingId;
      }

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

      // Every local is non-null at this point, since each was tested before control could get
      // here.
      return new JobItemBinding((LinearLayout) rootView, attachments, buttonRow, circularprogressbar1,
          destination, destinationLayout, destinationTitle, divider, info, jobCreated,
          jobCreatedDivider, jobFirstLine, jobFirstLine2, jobItem, jobItemContainer,
          jobItemCustomerName, jobItemJobNumber, jobItemStatus, jobItemTimeslot, jobNavDistance,
          jobNavDistanceTableRow, jobNavDuration, jobNavDurationTableRow, jobPostcode, jobPostcode2,
          jobPriorityColourCircle, jobPriorityTextView, jobProjects, jobType, jobTypeIcon,
          jobViewCustomer, layout, locationIconButton, longArrow, lytBonusShift, lytSecondaryJob,
          origin, originLayout, originTitle, pieColumn, travelDetailsDes, travelDetailsOrigin,
          txtBonusShift, vehicles);
    }
    // getResourceName turns the numeric ID into its full resource name. For example, if the info
    // view is missing, id equals R.id.info at the break and the message ends with a name of the
    // form package:id/info.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is raised as an exception instead of returning null, so callers either get a
    // fully populated binding or nothing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
