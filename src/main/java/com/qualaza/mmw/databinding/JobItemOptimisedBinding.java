package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CircularProgressBar;
import com.qualaza.mmw.ui.custom.IconView;

public final class JobItemOptimisedBinding implements ViewBinding {
  /**
   * The bound root, returned by getRoot; it is the same object as the public layout field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton attachments;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final CircularProgressBar circularprogressbar1;

  @NonNull
  public final ImageButton info;

  @NonNull
  public final TextView jobCreated;

  /**
   * Typed as a plain View, so any view class carrying the jobCreatedDivider id satisfies the
   * lookup.
   */
  @NonNull
  public final View jobCreatedDivider;

  @NonNull
  public final TextView jobFirstLine;

  @NonNull
  public final LinearLayout jobItem;

  /**
   * Found by the job_item_container id inside the tree, so it is a RelativeLayout below the root,
   * not the root itself.
   */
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

  /**
   * The table row that holds jobNavDistance; both are required, so callers can toggle the whole
   * row as well as set its text.
   */
  @NonNull
  public final TableRow jobNavDistanceTableRow;

  @NonNull
  public final TextView jobNavDuration;

  @NonNull
  public final TableRow jobNavDurationTableRow;

  @NonNull
  public final TextView jobPostcode;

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
   * Not looked up by id: bind assigns the root view itself here, so this and getRoot() are the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageButton locationIconButton;

  @NonNull
  public final LinearLayout lytBonusShift;

  @NonNull
  public final RelativeLayout lytSecondaryJob;

  @NonNull
  public final RelativeLayout pieColumn;

  @NonNull
  public final TextView txtBonusShift;

  /**
   * Private; reached only from bind after all lookups returned non-null, so none of the stored
   * references is ever null.
   */
  private JobItemOptimisedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton attachments, @NonNull LinearLayout buttonRow,
      @NonNull CircularProgressBar circularprogressbar1, @NonNull ImageButton info,
      @NonNull TextView jobCreated, @NonNull View jobCreatedDivider,
      @NonNull TextView jobFirstLine, @NonNull LinearLayout jobItem,
      @NonNull RelativeLayout jobItemContainer, @NonNull TextView jobItemCustomerName,
      @NonNull TextView jobItemJobNumber, @NonNull TextView jobItemStatus,
      @NonNull TextView jobItemTimeslot, @NonNull TextView jobNavDistance,
      @NonNull TableRow jobNavDistanceTableRow, @NonNull TextView jobNavDuration,
      @NonNull TableRow jobNavDurationTableRow, @NonNull TextView jobPostcode,
      @NonNull IconView jobPriorityColourCircle, @NonNull TextView jobPriorityTextView,
      @NonNull TextView jobProjects, @NonNull TextView jobType, @NonNull IconView jobTypeIcon,
      @NonNull TextView jobViewCustomer, @NonNull LinearLayout layout,
      @NonNull ImageButton locationIconButton, @NonNull LinearLayout lytBonusShift,
      @NonNull RelativeLayout lytSecondaryJob, @NonNull RelativeLayout pieColumn,
      @NonNull TextView txtBonusShift) {
    this.rootView = rootView;
    this.attachments = attachments;
    this.buttonRow = buttonRow;
    this.circularprogressbar1 = circularprogressbar1;
    this.info = info;
    this.jobCreated = jobCreated;
    this.jobCreatedDivider = jobCreatedDivider;
    this.jobFirstLine = jobFirstLine;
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
    this.jobPriorityColourCircle = jobPriorityColourCircle;
    this.jobPriorityTextView = jobPriorityTextView;
    this.jobProjects = jobProjects;
    this.jobType = jobType;
    this.jobTypeIcon = jobTypeIcon;
    this.jobViewCustomer = jobViewCustomer;
    this.layout = layout;
    this.locationIconButton = locationIconButton;
    this.lytBonusShift = lytBonusShift;
    this.lytSecondaryJob = lytSecondaryJob;
    this.pieColumn = pieColumn;
    this.txtBonusShift = txtBonusShift;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attach, so the returned root has no layout params from a parent
   * until the caller adds it somewhere.
   */
  @NonNull
  public static JobItemOptimisedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws NullPointerException at addView; false accepts a
   * null parent.
   */
  @NonNull
  public static JobItemOptimisedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return this layout's root, which bind needs.
    // Passing the parent still lets it create matching layout params for that root.
    View root = inflater.inflate(R.layout.job_item_optimised, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a root inflated elsewhere, as long as it is a LinearLayout and its subtree holds
   * every required id. A view found under a required id but of the wrong class fails with
   * ClassCastException, not with the missing-view exception below.
   */
  @NonNull
  public static JobItemOptimisedBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a break occurs it still holds the id that returned null.
    int id;
    // Every break out of this labelled block skips the return and goes to the throw after it. The
    // holder is built only when no lookup failed.
    missingId: {
      id = R.id.attachments;
      ImageButton attachments = rootView.findViewById(id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.buttonRow;
      LinearLayout buttonRow = rootView.findViewById(id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.circularprogressbar1;
      CircularProgressBar circularprogressbar1 = rootView.findViewById(id);
      if (circularprogressbar1 == null) {
        break missingId;
      }

      id = R.id.info;
      ImageButton info = rootView.findViewById(id);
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

      // The job_item and job_item_container ids are separate views; each is required and checked
      // on its own.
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

      // Unchecked cast with no lookup. A root of another class passes the earlier lookups and then
      // fails here with ClassCastException.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.locationIconButton;
      ImageButton locationIconButton = rootView.findViewById(id);
      if (locationIconButton == null) {
        break missingId;
      }

      // Bonus-shift and secondary-job sections are required like every other view. The layout must
      // declare them even when a job has nothing to show there.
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

      id = R.id.pieColumn;
      RelativeLayout pieColumn = rootView.findViewById(id);
      if (pieColumn == null) {
        break missingId;
      }

      id = R.id.txt_bonus_shift;
      TextView txtBonusShift = rootView.findViewById(id);
      if (txtBonusShift == null) {
        break missingId;
      }

      // The order of arguments must match the constructor's parameter order. Several neighbours
      // share a type (many TextViews and RelativeLayouts), so a swap would still compile but bind
      // the wrong views.
      return new JobItemOptimisedBinding((LinearLayout) rootView, attachments, buttonRow,
          circularprogressbar1, info, jobCreated, jobCreatedDivider, jobFirstLine, jobItem,
          jobItemContainer, jobItemCustomerName, jobItemJobNumber, jobItemStatus, jobItemTimeslot,
          jobNavDistance, jobNavDistanceTableRow, jobNavDuration, jobNavDurationTableRow,
          jobPostcode, jobPriorityColourCircle, jobPriorityTextView, jobProjects, jobType,
          jobTypeIcon, jobViewCustomer, layout, locationIconButton, lytBonusShift, lytSecondaryJob,
          pieColumn, txtBonusShift);
    }
    // Reports only the first failure in lookup order. If both jobType and txt_bonus_shift are
    // absent, the message names jobType, because its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying the full resource name, for example one ending in
    // ":id/jobType".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
